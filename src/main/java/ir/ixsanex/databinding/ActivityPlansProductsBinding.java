/*
 * Gives typed, final references to the views of the activity_plans_products layout, so callers use
 * fields instead of repeated id lookups. Both inflate overloads inflate the layout and pass its
 * root to bind. bind finds every required view by id, wraps the two included error views in their
 * own binding objects, and gives everything to the private constructor. Fields are set once there
 * and never change; getRoot returns the view bind was given. If any required view is absent, bind
 * throws instead of returning a partly filled binding.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ir.ixsanex.R;

public final class ActivityPlansProductsBinding implements ViewBinding {
  /**
   * The exact view handed to bind, cast to CoordinatorLayout; callers reach it only through
   * getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CardView cardViewClose;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Holds a nested binding built from the view under R.id.error_empty_result, not that view
   * itself, so its inner views are reached through this object.
   */
  @NonNull
  public final ErrorEmptyResultBinding errorEmptyResult;

  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewPlansName;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final FrameLayout view;

  /**
   * Only bind calls this, and only after every lookup succeeded, so none of these arguments is
   * null here.
   */
  private ActivityPlansProductsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CardView cardViewClose,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ErrorEmptyResultBinding errorEmptyResult,
      @NonNull ErrorNoConnectionBinding errorNoConnection,
      @NonNull ImageButton imageButtonClose, @NonNull ProgressBar progressbar,
      @NonNull RecyclerView recyclerView, @NonNull TextView textViewPlansName,
      @NonNull TextView textViewTitle, @NonNull FrameLayout view) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cardViewClose = cardViewClose;
    this.collapsingToolbar = collapsingToolbar;
    this.errorEmptyResult = errorEmptyResult;
    this.errorNoConnection = errorNoConnection;
    this.imageButtonClose = imageButtonClose;
    this.progressbar = progressbar;
    this.recyclerView = recyclerView;
    this.textViewPlansName = textViewPlansName;
    this.textViewTitle = textViewTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlansProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes get no container to build layout params
    // from, and the result is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlansProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent only supplies layout params, and attaching is done
    // by the explicit addView below, so inflate returns the layout's own root rather than the
    // parent and bind receives the right view.
    View root = inflater.inflate(R.layout.activity_plans_products, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view, in a fixed order, in rootView and its descendants. Results go
   * into typed locals, so a view that has the right id but a different class raises
   * ClassCastException instead of being skipped.
   */
  @NonNull
  public static ActivityPlansProductsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // For example, if appBar and cardViewClose are found but collapsingToolbar is not, the break
    // leaves id at R.id.collapsingToolbar and no later lookup runs.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cardViewClose;
      CardView cardViewClose = rootView.findViewById(id);
      if (cardViewClose == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.error_empty_result;
      View errorEmptyResult = rootView.findViewById(id);
      if (errorEmptyResult == null) {
        break missingId;
      }
      // The included view is wrapped only after its null check, so the nested bind never receives
      // null.
      ErrorEmptyResultBinding binderrorEmptyResult = ErrorEmptyResultBinding.bind(errorEmptyResult);

      id = R.id.error_no_connection;
      View errorNoConnection = rootView.findViewById(id);
      if (errorNoConnection == null) {
        break missingId;
      }
      ErrorNoConnectionBinding binderrorNoConnection = ErrorNoConnectionBinding.bind(errorNoConnection);

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textViewPlansName;
      TextView textViewPlansName = rootView.findViewById(id);
      if (textViewPlansName == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.view;
      FrameLayout view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if the
      // layout root is not a CoordinatorLayout.
      return new ActivityPlansProductsBinding((CoordinatorLayout) rootView, appBar, cardViewClose,
          collapsingToolbar, binderrorEmptyResult, binderrorNoConnection, imageButtonClose,
          progressbar, recyclerView, textViewPlansName, textViewTitle, view);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into its
    // package:type/entry name, so the message names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
