/*
 * Binds the bottom_sheet_order_details layout, whose root is a NestedScrollView, to a card, one
 * LinearLayout and six TextViews. inflate creates the view tree and hands its root to bind. bind
 * resolves the eight children by id in declaration order and passes them to the private
 * constructor. A missing child stops the process with a NullPointerException that names it, so
 * callers never get a partly filled binding. The class holds only these view references.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

/**
 * All nine references are final and non-null once constructed, so callers can set text on any of
 * the TextViews without a null check.
 */
public final class BottomSheetOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout layoutChargingWallet;

  @NonNull
  public final TextView textViewDiscountName;

  @NonNull
  public final TextView textViewPayment;

  @NonNull
  public final TextView textViewStatus;

  @NonNull
  public final TextView textViewTotalDiscount;

  @NonNull
  public final TextView textViewTotalName;

  @NonNull
  public final TextView textViewTotalPrice;

  private BottomSheetOrderDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView cardView, @NonNull LinearLayout layoutChargingWallet,
      @NonNull TextView textViewDiscountName, @NonNull TextView textViewPayment,
      @NonNull TextView textViewStatus, @NonNull TextView textViewTotalDiscount,
      @NonNull TextView textViewTotalName, @NonNull TextView textViewTotalPrice) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.layoutChargingWallet = layoutChargingWallet;
    this.textViewDiscountName = textViewDiscountName;
    this.textViewPayment = textViewPayment;
    this.textViewStatus = textViewStatus;
    this.textViewTotalDiscount = textViewTotalDiscount;
    this.textViewTotalName = textViewTotalName;
    this.textViewTotalPrice = textViewTotalPrice;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. The parent only supplies layout params, and the optional
    // attach follows by hand so the layout root itself reaches bind.
    View root = inflater.inflate(R.layout.bottom_sheet_order_details, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetOrderDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Eight lookups run in order, and the first miss stops the block. For example, if
    // text_view_payment and text_view_total_price are both absent, id is left at
    // R.id.text_view_payment, and that is the only name reported.
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // Some ids here use camel case and others use underscores. Each constant must match its
      // layout id exactly as written, or the lookup returns null.
      id = R.id.layoutChargingWallet;
      LinearLayout layoutChargingWallet = rootView.findViewById(id);
      if (layoutChargingWallet == null) {
        break missingId;
      }

      id = R.id.textViewDiscountName;
      TextView textViewDiscountName = rootView.findViewById(id);
      if (textViewDiscountName == null) {
        break missingId;
      }

      id = R.id.text_view_payment;
      TextView textViewPayment = rootView.findViewById(id);
      if (textViewPayment == null) {
        break missingId;
      }

      id = R.id.textViewStatus;
      TextView textViewStatus = rootView.findViewById(id);
      if (textViewStatus == null) {
        break missingId;
      }

      id = R.id.text_view_total_discount;
      TextView textViewTotalDiscount = rootView.findViewById(id);
      if (textViewTotalDiscount == null) {
        break missingId;
      }

      id = R.id.textViewTotalName;
      TextView textViewTotalName = rootView.findViewById(id);
      if (textViewTotalName == null) {
        break missingId;
      }

      id = R.id.text_view_total_price;
      TextView textViewTotalPrice = rootView.findViewById(id);
      if (textViewTotalPrice == null) {
        break missingId;
      }

      // The cast requires a NestedScrollView root. Any other root type throws ClassCastException
      // at this point rather than the missing-view error.
      return new BottomSheetOrderDetailsBinding((NestedScrollView) rootView, cardView,
          layoutChargingWallet, textViewDiscountName, textViewPayment, textViewStatus,
          textViewTotalDiscount, textViewTotalName, textViewTotalPrice);
    }
    // Reached only through a break, so id always names a view that findViewById did not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
