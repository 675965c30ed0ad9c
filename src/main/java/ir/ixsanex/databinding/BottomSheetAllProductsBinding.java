/*
 * Wraps R.layout.bottom_sheet_all_products, whose root LinearLayout is also its only bound view.
 * bind looks up no children: it checks for null and casts the root.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class BottomSheetAllProductsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout object as rootView, because bind assigns the root to both
   * fields.
   */
  @NonNull
  public final LinearLayout layoutBottomSheetMyDownloads;

  private BottomSheetAllProductsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutBottomSheetMyDownloads) {
    this.rootView = rootView;
    this.layoutBottomSheetMyDownloads = layoutBottomSheetMyDownloads;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAllProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAllProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_all_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAllProductsBinding bind(@NonNull View rootView) {
    // Unlike the other bindings, this method reads no resources. A null argument fails here with
    // the message rootView instead of on a later call.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a LinearLayout; any other view type throws
    // ClassCastException.
    LinearLayout layoutBottomSheetMyDownloads = (LinearLayout) rootView;

    return new BottomSheetAllProductsBinding((LinearLayout) rootView,
        layoutBottomSheetMyDownloads);
  }
}
