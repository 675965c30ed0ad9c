/*
 * Binds the tickets list bottom sheet. Its root is a CoordinatorLayout with an AppBarLayout, a
 * CollapsingToolbarLayout, an extended floating send button, a ProgressBar and a RecyclerView,
 * plus two included error layouts exposed as their own binding objects. Both inflate methods
 * funnel into bind, which resolves the views in a fixed order. It wraps the included roots in
 * ErrorEmptyResultBinding and ErrorNoConnectionBinding, and then the constructor stores
 * everything.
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
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ir.ixsanex.R;

public final class BottomSheetTicketsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Holds a nested binding instead of a View, so the included layout's children are reached
   * through this field; its root is the view found under the id error_empty_result.
   */
  @NonNull
  public final ErrorEmptyResultBinding errorEmptyResult;

  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  @NonNull
  public final ExtendedFloatingActionButton fabSendNewTicket;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView recyclerView;

  private BottomSheetTicketsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ErrorEmptyResultBinding errorEmptyResult,
      @NonNull ErrorNoConnectionBinding errorNoConnection,
      @NonNull ExtendedFloatingActionButton fabSendNewTicket, @NonNull ProgressBar progressbar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.errorEmptyResult = errorEmptyResult;
    this.errorNoConnection = errorNoConnection;
    this.fabSendNewTicket = fabSendNewTicket;
    this.progressbar = progressbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the CoordinatorLayout root that bind casts; the
    // parent, if any, only supplies its LayoutParams, and a null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetTicketsBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // For an included layout only the include's root is checked here; its children are left to
      // the nested binding's bind.
      id = R.id.error_empty_result;
      View errorEmptyResult = rootView.findViewById(id);
      if (errorEmptyResult == null) {
        break missingId;
      }
      // Built before the remaining lookups run, so whatever this bind call does happens before
      // fabSendNewTicket, progressbar and recycler_view are checked.
      ErrorEmptyResultBinding binding_errorEmptyResult = ErrorEmptyResultBinding.bind(errorEmptyResult);

      id = R.id.error_no_connection;
      View errorNoConnection = rootView.findViewById(id);
      if (errorNoConnection == null) {
        break missingId;
      }
      ErrorNoConnectionBinding binding_errorNoConnection = ErrorNoConnectionBinding.bind(errorNoConnection);

      id = R.id.fabSendNewTicket;
      ExtendedFloatingActionButton fabSendNewTicket = (ExtendedFloatingActionButton) rootView.findViewById(id);
      if (fabSendNewTicket == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = (ProgressBar) rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      // The field recyclerView comes from the id recycler_view, and the two error layouts likewise
      // use snake_case ids while their fields are camelCase.
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new BottomSheetTicketsBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar,
          binding_errorEmptyResult, binding_errorNoConnection, fabSendNewTicket, progressbar,
          recyclerView);
    }
    // A layout without the no-connection include, for example, reports a name ending in
    // id/error_no_connection.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
