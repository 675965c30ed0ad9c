/*
 * Holds direct references to the views of the finalize-purchase screen so callers use fields
 * instead of repeated lookups. Either inflate method builds the view tree from
 * R.layout.activity_finalize_purchase and hands it to bind. bind looks up each required id in turn
 * and wraps the two included error layouts in their own binding objects. Only then does it call
 * the private constructor. If the layout lacks any of these ids, construction stops with a
 * NullPointerException naming that id, so each directly looked-up view field of a built instance
 * is non-null.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.ixsanex.R;

public final class ActivityFinalizePurchaseBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind fills it with the view it was given, cast to
   * NestedScrollView, so the layout's top element must be of that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardViewClose;

  @NonNull
  public final CardView cardViewSelectedPayment;

  @NonNull
  public final TextInputEditText editTextCouponCode;

  /**
   * Built by passing the view found under R.id.error_empty_result to ErrorEmptyResultBinding.bind,
   * not stored as a plain View.
   */
  @NonNull
  public final ErrorEmptyResultBinding errorEmptyResult;

  /**
   * Same pattern as errorEmptyResult, using the view under R.id.error_no_connection and
   * ErrorNoConnectionBinding.bind.
   */
  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  @NonNull
  public final FloatingActionButton fabPay;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final LinearLayout layoutChargingWallet;

  @NonNull
  public final LinearLayout layoutTrackingCode;

  @NonNull
  public final ProgressBar progressPay;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputLayout textInputCouponCode;

  @NonNull
  public final TextView textViewDiscountName;

  @NonNull
  public final TextView textViewError;

  @NonNull
  public final TextView textViewPayment;

  @NonNull
  public final TextView textViewTotalDiscount;

  @NonNull
  public final TextView textViewTotalName;

  @NonNull
  public final TextView textViewTotalPrice;

  @NonNull
  public final TextView textViewTrackingCode;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null; each argument is stored unchanged.
   */
  private ActivityFinalizePurchaseBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView cardView, @NonNull CardView cardViewClose,
      @NonNull CardView cardViewSelectedPayment, @NonNull TextInputEditText editTextCouponCode,
      @NonNull ErrorEmptyResultBinding errorEmptyResult,
      @NonNull ErrorNoConnectionBinding errorNoConnection, @NonNull FloatingActionButton fabPay,
      @NonNull ImageView image, @NonNull ImageButton imageButtonClose,
      @NonNull LinearLayout layoutChargingWallet, @NonNull LinearLayout layoutTrackingCode,
      @NonNull ProgressBar progressPay, @NonNull ProgressBar progressbar,
      @NonNull RecyclerView recyclerView, @NonNull TextInputLayout textInputCouponCode,
      @NonNull TextView textViewDiscountName, @NonNull TextView textViewError,
      @NonNull TextView textViewPayment, @NonNull TextView textViewTotalDiscount,
      @NonNull TextView textViewTotalName, @NonNull TextView textViewTotalPrice,
      @NonNull TextView textViewTrackingCode) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardViewClose = cardViewClose;
    this.cardViewSelectedPayment = cardViewSelectedPayment;
    this.editTextCouponCode = editTextCouponCode;
    this.errorEmptyResult = errorEmptyResult;
    this.errorNoConnection = errorNoConnection;
    this.fabPay = fabPay;
    this.image = image;
    this.imageButtonClose = imageButtonClose;
    this.layoutChargingWallet = layoutChargingWallet;
    this.layoutTrackingCode = layoutTrackingCode;
    this.progressPay = progressPay;
    this.progressbar = progressbar;
    this.recyclerView = recyclerView;
    this.textInputCouponCode = textInputCouponCode;
    this.textViewDiscountName = textViewDiscountName;
    this.textViewError = textViewError;
    this.textViewPayment = textViewPayment;
    this.textViewTotalDiscount = textViewTotalDiscount;
    this.textViewTotalName = textViewTotalName;
    this.textViewTotalPrice = textViewTotalPrice;
    this.textViewTrackingCode = textViewTrackingCode;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent, so the root is neither attached anywhere nor given layout params by
   * a container.
   */
  @NonNull
  public static ActivityFinalizePurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so a given parent only supplies layout params for the root;
   * attaching is then done by addView when attachToParent is true. Passing true with a null parent
   * throws NullPointerException at addView. Either way the result goes through bind, so a layout
   * lacking a required id fails here.
   */
  @NonNull
  public static ActivityFinalizePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_finalize_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Sets id before each lookup so that, when a lookup returns null and break leaves the labeled
   * block, id still names the missing view. Lookups run in a fixed order, so if several ids are
   * missing only the first is reported. A view found with the wrong type fails its cast with
   * ClassCastException instead.
   */
  @NonNull
  public static ActivityFinalizePurchaseBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as the single exit for every failed lookup. Success returns from inside
    // it; falling out reaches the throw below.
    missingId: {
      id = R.id.card_view;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardViewClose;
      CardView cardViewClose = (CardView) rootView.findViewById(id);
      if (cardViewClose == null) {
        break missingId;
      }

      id = R.id.cardViewSelectedPayment;
      CardView cardViewSelectedPayment = (CardView) rootView.findViewById(id);
      if (cardViewSelectedPayment == null) {
        break missingId;
      }

      id = R.id.editTextCouponCode;
      TextInputEditText editTextCouponCode = (TextInputEditText) rootView.findViewById(id);
      if (editTextCouponCode == null) {
        break missingId;
      }

      // For an included layout, the found view is null-checked before ErrorEmptyResultBinding.bind
      // is called, so that call never receives null.
      id = R.id.error_empty_result;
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

      id = R.id.fabPay;
      FloatingActionButton fabPay = (FloatingActionButton) rootView.findViewById(id);
      if (fabPay == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = (ImageButton) rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.layoutChargingWallet;
      LinearLayout layoutChargingWallet = (LinearLayout) rootView.findViewById(id);
      if (layoutChargingWallet == null) {
        break missingId;
      }

      id = R.id.layoutTrackingCode;
      LinearLayout layoutTrackingCode = (LinearLayout) rootView.findViewById(id);
      if (layoutTrackingCode == null) {
        break missingId;
      }

      id = R.id.progressPay;
      ProgressBar progressPay = (ProgressBar) rootView.findViewById(id);
      if (progressPay == null) {
        break missingId;
      }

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

      id = R.id.textInputCouponCode;
      TextInputLayout textInputCouponCode = (TextInputLayout) rootView.findViewById(id);
      if (textInputCouponCode == null) {
        break missingId;
      }

      id = R.id.textViewDiscountName;
      TextView textViewDiscountName = (TextView) rootView.findViewById(id);
      if (textViewDiscountName == null) {
        break missingId;
      }

      id = R.id.text_view_error;
      TextView textViewError = (TextView) rootView.findViewById(id);
      if (textViewError == null) {
        break missingId;
      }

      id = R.id.text_view_payment;
      TextView textViewPayment = (TextView) rootView.findViewById(id);
      if (textViewPayment == null) {
        break missingId;
      }

      id = R.id.text_view_total_discount;
      TextView textViewTotalDiscount = (TextView) rootView.findViewById(id);
      if (textViewTotalDiscount == null) {
        break missingId;
      }

      id = R.id.textViewTotalName;
      TextView textViewTotalName = (TextView) rootView.findViewById(id);
      if (textViewTotalName == null) {
        break missingId;
      }

      id = R.id.text_view_total_price;
      TextView textViewTotalPrice = (TextView) rootView.findViewById(id);
      if (textViewTotalPrice == null) {
        break missingId;
      }

      id = R.id.text_view_tracking_code;
      TextView textViewTrackingCode = (TextView) rootView.findViewById(id);
      if (textViewTrackingCode == null) {
        break missingId;
      }

      // The root cast runs only after every lookup has succeeded, so a missing id is reported
      // before a root of the wrong type can raise ClassCastException.
      return new ActivityFinalizePurchaseBinding((NestedScrollView) rootView, cardView,
          cardViewClose, cardViewSelectedPayment, editTextCouponCode, binding_errorEmptyResult,
          binding_errorNoConnection, fabPay, image, imageButtonClose, layoutChargingWallet,
          layoutTrackingCode, progressPay, progressbar, recyclerView, textInputCouponCode,
          textViewDiscountName, textViewError, textViewPayment, textViewTotalDiscount,
          textViewTotalName, textViewTotalPrice, textViewTrackingCode);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry. For example,
    // if the layout lacks progressPay, id still holds R.id.progressPay and the message ends with
    // its id/progressPay name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
