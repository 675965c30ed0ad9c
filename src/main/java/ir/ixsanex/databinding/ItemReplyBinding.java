/*
 * Holds typed references to the five child views of one inflated item_reply layout, including a
 * WebView under textViewDescription. The inflate overloads pass the new root to bind. bind throws
 * a NullPointerException naming the first id it cannot find, and otherwise builds the binding
 * through the private constructor.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class ItemReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView sendReply;

  @NonNull
  public final TextView textViewDate;

  /**
   * Typed as WebView, not TextView, so callers fill it through WebView methods; a view of another
   * class under this id makes bind throw ClassCastException.
   */
  @NonNull
  public final WebView textViewDescription;

  @NonNull
  public final TextView textViewSender;

  private ItemReplyBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout content,
      @NonNull TextView sendReply, @NonNull TextView textViewDate,
      @NonNull WebView textViewDescription, @NonNull TextView textViewSender) {
    this.rootView = rootView;
    this.content = content;
    this.sendReply = sendReply;
    this.textViewDate = textViewDate;
    this.textViewDescription = textViewDescription;
    this.textViewSender = textViewSender;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the new root is returned; attaching happens only through addView
    // below.
    View root = inflater.inflate(R.layout.item_reply, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReplyBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Example: if content and sendReply are found but textViewDate is null, the break skips the
    // return with id at R.id.textViewDate, and the two later lookups never run.
    missingId: {
      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.sendReply;
      TextView sendReply = rootView.findViewById(id);
      if (sendReply == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = rootView.findViewById(id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      WebView textViewDescription = rootView.findViewById(id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewSender;
      TextView textViewSender = rootView.findViewById(id);
      if (textViewSender == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemReplyBinding((ConstraintLayout) rootView, content, sendReply, textViewDate,
          textViewDescription, textViewSender);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
