/*
 * Binds the bottom_sheet_my_orders layout to typed fields. inflate turns the layout resource into
 * a view tree and passes its root to bind. bind looks up each required child by id and builds the
 * instance through the private constructor. The two included panels get their own binding objects,
 * so callers reach their children through errorEmptyResult and errorNoConnection. After
 * construction the object only holds these references and keeps no other state.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ir.ixsanex.R;

/**
 * Every field is final and set once from bind, so each reference stays fixed for the life of the
 * binding even if the view tree is changed later.
 */
public final class BottomSheetMyOrdersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ErrorEmptyResultBinding errorEmptyResult;

  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView recyclerView;

  private BottomSheetMyOrdersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ErrorEmptyResultBinding errorEmptyResult,
      @NonNull ErrorNoConnectionBinding errorNoConnection, @NonNull ProgressBar progressbar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.errorEmptyResult = errorEmptyResult;
    this.errorNoConnection = errorNoConnection;
    this.progressbar = progressbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMyOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMyOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Passing parent only lets the root take layout params
    // that suit that container, and the attach is done by hand just below.
    View root = inflater.inflate(R.layout.bottom_sheet_my_orders, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMyOrdersBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, if both progressbar
    // and recycler_view are absent, id still holds R.id.progressbar, so only that name is
    // reported.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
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
      // The included panel's root is wrapped in its own binding, and its children are reached
      // through that object.
      ErrorEmptyResultBinding binding_errorEmptyResult = ErrorEmptyResultBinding.bind(errorEmptyResult);

      id = R.id.error_no_connection;
      View errorNoConnection = rootView.findViewById(id);
      if (errorNoConnection == null) {
        break missingId;
      }
      ErrorNoConnectionBinding binding_errorNoConnection = ErrorNoConnectionBinding.bind(errorNoConnection);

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

      // The cast needs the layout root to be a CoordinatorLayout. Any other root type fails here
      // with ClassCastException, and only after every lookup has passed.
      return new BottomSheetMyOrdersBinding((CoordinatorLayout) rootView, appBar,
          collapsingToolbar, binding_errorEmptyResult, binding_errorNoConnection, progressbar,
          recyclerView);
    }
    // Only reached through a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
