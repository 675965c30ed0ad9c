/*
 * Gathers the downloads sheet's list, progress bar and two included error blocks into one object,
 * so callers reach them through fields rather than repeated lookups. Its views and order of
 * lookups match the membership sheet; only the inflated layout differs. bind stops at the first
 * missing id and throws a NullPointerException with that id's resource name, so a returned binding
 * holds no null view.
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

import ir.ixsanex.R;

/**
 * Holds the views of bottom_sheet_my_downloads, the list of the user's downloads.
 */
public final class BottomSheetMyDownloadsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ErrorEmptyResultBinding errorEmptyResult;

  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView recyclerView;

  private BottomSheetMyDownloadsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ErrorEmptyResultBinding errorEmptyResult,
      @NonNull ErrorNoConnectionBinding errorNoConnection, @NonNull ProgressBar progressbar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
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
  public static BottomSheetMyDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMyDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, is what bind receives. When
    // attachToParent is true, the parent must be non-null, and the root is added afterwards.
    View root = inflater.inflate(R.layout.bottom_sheet_my_downloads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMyDownloadsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error_empty_result;
      // An include's id replaces its layout's root id, so this finds the included block's root,
      // which ErrorEmptyResultBinding.bind then reads.
      View errorEmptyResult = rootView.findViewById(id);
      if (errorEmptyResult == null) {
        break missingId;
      }
      ErrorEmptyResultBinding binding_errorEmptyResult = ErrorEmptyResultBinding.bind(errorEmptyResult);

      id = R.id.error_no_connection;
      View errorNoConnection = rootView.findViewById(id);
      if (errorNoConnection == null) {
        break missingId;
      }
      ErrorNoConnectionBinding binding_errorNoConnection = ErrorNoConnectionBinding.bind(errorNoConnection);

      id = R.id.progressbar;
      ProgressBar progressbar = (ProgressBar) rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast assumes the layout's top view is a
      // CoordinatorLayout.
      return new BottomSheetMyDownloadsBinding((CoordinatorLayout) rootView,
          binding_errorEmptyResult, binding_errorNoConnection, progressbar, recyclerView);
    }
    // The id variable still holds the last id tried, which is the missing one. For example,
    // R.id.progressbar yields "<package>:id/progressbar" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
