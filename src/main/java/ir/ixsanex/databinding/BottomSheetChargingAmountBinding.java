/*
 * Looks up the views of the charging-amount sheet once and keeps them in final fields, so callers
 * need no repeated findViewById calls. Callers get an instance from inflate, which builds the
 * layout and hands its root to bind, or from bind directly on a view that already holds the
 * layout. Both paths end in bind's checked lookups. bind throws a NullPointerException naming the
 * first absent id, so a returned object has every field set.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import ir.ixsanex.R;

/**
 * Holds the views of bottom_sheet_charging_amount, the sheet that takes the amount for charging
 * the wallet.
 */
public final class BottomSheetChargingAmountBinding implements ViewBinding {
  /**
   * The layout's top view, which getRoot returns. bind casts the view it is given to this type, so
   * a root of another class fails with ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button buttonChargingWallet;

  @NonNull
  public final TextInputEditText editeTextAlphabet;

  @NonNull
  public final TextInputEditText editeTextAmount;

  @NonNull
  public final ProgressBar progressbar;

  private BottomSheetChargingAmountBinding(@NonNull NestedScrollView rootView,
      @NonNull Button buttonChargingWallet, @NonNull TextInputEditText editeTextAlphabet,
      @NonNull TextInputEditText editeTextAmount, @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.buttonChargingWallet = buttonChargingWallet;
    this.editeTextAlphabet = editeTextAlphabet;
    this.editeTextAmount = editeTextAmount;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetChargingAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetChargingAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true the inflater returns the
    // parent instead of the new root, and bind would search the wrong view. The parent is still
    // passed so the root gets matching layout params. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_charging_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetChargingAmountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonChargingWallet;
      Button buttonChargingWallet = (Button) rootView.findViewById(id);
      if (buttonChargingWallet == null) {
        break missingId;
      }

      id = R.id.editeTextAlphabet;
      TextInputEditText editeTextAlphabet = (TextInputEditText) rootView.findViewById(id);
      if (editeTextAlphabet == null) {
        break missingId;
      }

      id = R.id.editeTextAmount;
      TextInputEditText editeTextAmount = (TextInputEditText) rootView.findViewById(id);
      if (editeTextAmount == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = (ProgressBar) rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      return new BottomSheetChargingAmountBinding((NestedScrollView) rootView, buttonChargingWallet,
          editeTextAlphabet, editeTextAmount, progressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
