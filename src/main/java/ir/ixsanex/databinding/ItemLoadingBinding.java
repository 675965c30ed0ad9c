/*
 * Binds the loading row layout, a RelativeLayout root holding one ProgressBar. The inflate
 * overloads inflate the layout and hand the root to bind, which finds the bar by ID and builds the
 * instance.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class ItemLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressList;

  private ItemLoadingBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressList) {
    this.rootView = rootView;
    this.progressList = progressList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so that root remains the inflated layout and not the parent,
    // which bind could not cast to RelativeLayout.
    View root = inflater.inflate(R.layout.item_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The ID is read from the R class of ir.sarzaminfile, not this package's R, so the lookup
      // succeeds only if the inflated bar carries that same integer.
      id = ir.sarzaminfile.R.id.progressList;
      ProgressBar progressList = rootView.findViewById(id);
      if (progressList == null) {
        break missingId;
      }

      // Reached only once the bar is found; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ItemLoadingBinding((RelativeLayout) rootView, progressList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
