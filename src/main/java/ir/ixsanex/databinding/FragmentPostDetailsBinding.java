/*
 * Wraps the view tree of R.layout.fragment_post_details in an object with typed references to its
 * children, among them two extended floating action buttons, a WebView, text views and a
 * similar-items list with its progress bar. inflate builds the tree and hands the root to bind,
 * which resolves each child by id and fills final fields through the private constructor. Unlike
 * the other children, layout is not searched for but taken to be the root itself. bind throws
 * NullPointerException naming the first id it cannot find, so no partly filled binding is
 * returned.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ir.ixsanex.R;

public final class FragmentPostDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ExtendedFloatingActionButton fabTimeAgo;

  @NonNull
  public final ExtendedFloatingActionButton fabViewCount;

  /**
   * Set in bind from the cast root, so this field and getRoot() return the same NestedScrollView
   * object.
   */
  @NonNull
  public final NestedScrollView layout;

  @NonNull
  public final LinearLayout layoutSimilarProduct;

  @NonNull
  public final ProgressBar progressbarSimilarPost;

  @NonNull
  public final RecyclerView recyclerViewSimilarPost;

  @NonNull
  public final TextView textViewAuthorName;

  /**
   * This is a WebView, so its content is loaded through WebView calls, not setText.
   */
  @NonNull
  public final WebView textViewDescription;

  @NonNull
  public final TextView textViewTitle;

  private FragmentPostDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull ExtendedFloatingActionButton fabTimeAgo,
      @NonNull ExtendedFloatingActionButton fabViewCount, @NonNull NestedScrollView layout,
      @NonNull LinearLayout layoutSimilarProduct, @NonNull ProgressBar progressbarSimilarPost,
      @NonNull RecyclerView recyclerViewSimilarPost, @NonNull TextView textViewAuthorName,
      @NonNull WebView textViewDescription, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.fabTimeAgo = fabTimeAgo;
    this.fabViewCount = fabViewCount;
    this.layout = layout;
    this.layoutSimilarProduct = layoutSimilarProduct;
    this.progressbarSimilarPost = progressbarSimilarPost;
    this.recyclerViewSimilarPost = recyclerViewSimilarPost;
    this.textViewAuthorName = textViewAuthorName;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root because false is passed, and the parent only
    // shapes layout params. attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_post_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.fabTimeAgo;
      // Example: if fabTimeAgo is found but fabViewCount is not, the next check breaks out with id
      // equal to R.id.fabViewCount, and that resource name goes into the exception.
      ExtendedFloatingActionButton fabTimeAgo = (ExtendedFloatingActionButton) rootView.findViewById(id);
      if (fabTimeAgo == null) {
        break missingId;
      }

      id = R.id.fabViewCount;
      ExtendedFloatingActionButton fabViewCount = (ExtendedFloatingActionButton) rootView.findViewById(id);
      if (fabViewCount == null) {
        break missingId;
      }

      // No lookup and no null check, so this step cannot break out. id still holds
      // R.id.fabViewCount here, which does no harm because the next step overwrites it before any
      // later check.
      NestedScrollView layout = (NestedScrollView) rootView;

      id = R.id.layoutSimilarProduct;
      LinearLayout layoutSimilarProduct = (LinearLayout) rootView.findViewById(id);
      if (layoutSimilarProduct == null) {
        break missingId;
      }

      id = R.id.progressbarSimilarPost;
      ProgressBar progressbarSimilarPost = (ProgressBar) rootView.findViewById(id);
      if (progressbarSimilarPost == null) {
        break missingId;
      }

      id = R.id.recycler_view_similar_post;
      RecyclerView recyclerViewSimilarPost = (RecyclerView) rootView.findViewById(id);
      if (recyclerViewSimilarPost == null) {
        break missingId;
      }

      id = R.id.textViewAuthorName;
      TextView textViewAuthorName = (TextView) rootView.findViewById(id);
      if (textViewAuthorName == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      WebView textViewDescription = (WebView) rootView.findViewById(id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = (TextView) rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast repeats the one made for layout and yields the same object, so a root that is not
      // a NestedScrollView has already failed at that earlier cast.
      return new FragmentPostDetailsBinding((NestedScrollView) rootView, fabTimeAgo, fabViewCount,
          layout, layoutSimilarProduct, progressbarSimilarPost, recyclerViewSimilarPost,
          textViewAuthorName, textViewDescription, textViewTitle);
    }
    // id is the value set just before the failed check. getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
