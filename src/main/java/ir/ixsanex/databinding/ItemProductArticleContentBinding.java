/*
 * Binds the item_product_article_content layout to three text views and a WebView under a
 * ConstraintLayout root. inflate builds the tree and hands it to bind. bind resolves the four
 * children in order and throws a NullPointerException naming the first missing id. The holder
 * stores only those references, so it is tied to the single view tree passed to bind.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class ItemProductArticleContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewNotAccess;

  @NonNull
  public final TextView textViewText;

  @NonNull
  public final TextView textViewTitle;

  /**
   * The WebView is looked up like any other child. The holder neither configures it nor loads
   * anything into it, so settings and content are left to the caller.
   */
  @NonNull
  public final WebView webViewContent;

  private ItemProductArticleContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textViewNotAccess, @NonNull TextView textViewText,
      @NonNull TextView textViewTitle, @NonNull WebView webViewContent) {
    this.rootView = rootView;
    this.textViewNotAccess = textViewNotAccess;
    this.textViewText = textViewText;
    this.textViewTitle = textViewTitle;
    this.webViewContent = webViewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductArticleContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from its own layout attributes, and the
    // caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductArticleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView, so the inflater never adds the root itself. attachToParent
    // true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_product_article_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductArticleContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.textViewNotAccess;
      TextView textViewNotAccess = rootView.findViewById(id);
      if (textViewNotAccess == null) {
        break missingId;
      }

      id = R.id.textViewText;
      TextView textViewText = rootView.findViewById(id);
      if (textViewText == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.webViewContent;
      WebView webViewContent = rootView.findViewById(id);
      if (webViewContent == null) {
        break missingId;
      }

      return new ItemProductArticleContentBinding((ConstraintLayout) rootView, textViewNotAccess,
          textViewText, textViewTitle, webViewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
