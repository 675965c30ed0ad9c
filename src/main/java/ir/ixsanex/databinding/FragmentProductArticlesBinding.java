/*
 * Wraps the view tree of R.layout.fragment_product_articles: an ExpandableListView, a progress
 * bar, an empty-result text and two included error blocks, each held as its own nested binding.
 * inflate builds the tree and passes its root to bind. bind resolves each child by id in a fixed
 * order and uses the root itself as layout. If a lookup fails, bind throws NullPointerException
 * naming the missing id. Otherwise it returns a binding whose final fields the caller reads, with
 * getRoot giving the scroll view to display.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class FragmentProductArticlesBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView errorEmptyResult;

  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  /**
   * A second included block, resolved the same way as errorNoConnection: its include root is found
   * by id and handed to ErrorYouNotRegisterBinding.bind.
   */
  @NonNull
  public final ErrorYouNotRegisterBinding errorYouNotRegister;

  @NonNull
  public final ExpandableListView expandableListView;

  @NonNull
  public final NestedScrollView layout;

  @NonNull
  public final ProgressBar progressbar;

  private FragmentProductArticlesBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView errorEmptyResult, @NonNull ErrorNoConnectionBinding errorNoConnection,
      @NonNull ErrorYouNotRegisterBinding errorYouNotRegister,
      @NonNull ExpandableListView expandableListView, @NonNull NestedScrollView layout,
      @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.errorEmptyResult = errorEmptyResult;
    this.errorNoConnection = errorNoConnection;
    this.errorYouNotRegister = errorYouNotRegister;
    this.expandableListView = expandableListView;
    this.layout = layout;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductArticlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the returned view is the layout's root. The
    // optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_product_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductArticlesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.error_empty_result;
      TextView errorEmptyResult = (TextView) rootView.findViewById(id);
      if (errorEmptyResult == null) {
        break missingId;
      }

      id = R.id.error_no_connection;
      View error_no_connection = rootView.findViewById(id);
      if (error_no_connection == null) {
        break missingId;
      }
      // The nested bind runs only after the include root was found here; the views inside that
      // block are checked by that class, not by this one.
      ErrorNoConnectionBinding errorNoConnection = ErrorNoConnectionBinding.bind(error_no_connection);

      id = R.id.error_you_not_register;
      View error_you_not_register = rootView.findViewById(id);
      if (error_you_not_register == null) {
        break missingId;
      }
      ErrorYouNotRegisterBinding errorYouNotRegister = ErrorYouNotRegisterBinding.bind(error_you_not_register);

      id = R.id.expandableListView;
      ExpandableListView expandableListView = (ExpandableListView) rootView.findViewById(id);
      if (expandableListView == null) {
        break missingId;
      }

      // The root itself, not a searched child, so there is no null check. The cast throws
      // ClassCastException if the root is some other view type.
      NestedScrollView layout = (NestedScrollView) rootView;

      id = R.id.progressbar;
      ProgressBar progressbar = (ProgressBar) rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      return new FragmentProductArticlesBinding((NestedScrollView) rootView, errorEmptyResult,
          errorNoConnection, errorYouNotRegister, expandableListView, layout, progressbar);
    }
    // Example: if expandableListView is absent, the check breaks out with id equal to
    // R.id.expandableListView, and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
