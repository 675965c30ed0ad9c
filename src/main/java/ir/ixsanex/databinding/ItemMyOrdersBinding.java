/*
 * Binds an order list card: a CardView root with three MaterialButtons, an action LinearLayout, a
 * ProgressBar, and four text views. The inflate overloads inflate the layout and pass the root to
 * bind, which looks up the children in field order, casts the root between the button and layout
 * lookups, and builds the instance only when all are present.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ir.ixsanex.R;

public final class ItemMyOrdersBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final MaterialButton buttonPay;

  @NonNull
  public final MaterialButton buttonView;

  /**
   * Holds the same object as rootView; bind passes the cast root for both.
   */
  @NonNull
  public final CardView cardViewLearning;

  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView textViewAmount;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewOrderTrack;

  @NonNull
  public final TextView textViewStatus;

  private ItemMyOrdersBinding(@NonNull CardView rootView, @NonNull MaterialButton buttonCancel,
      @NonNull MaterialButton buttonPay, @NonNull MaterialButton buttonView,
      @NonNull CardView cardViewLearning, @NonNull LinearLayout layoutActions,
      @NonNull ProgressBar progressbar, @NonNull TextView textViewAmount,
      @NonNull TextView textViewDate, @NonNull TextView textViewOrderTrack,
      @NonNull TextView textViewStatus) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonPay = buttonPay;
    this.buttonView = buttonView;
    this.cardViewLearning = cardViewLearning;
    this.layoutActions = layoutActions;
    this.progressbar = progressbar;
    this.textViewAmount = textViewAmount;
    this.textViewDate = textViewDate;
    this.textViewOrderTrack = textViewOrderTrack;
    this.textViewStatus = textViewStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root stays the card and can be cast in bind.
    View root = inflater.inflate(R.layout.item_my_orders, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyOrdersBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The three buttons are checked before the root is cast, so the order of failures matters. A
      // root that is not a CardView and lacks buttonPay throws the missing-view exception naming
      // buttonPay, while one with all three buttons throws ClassCastException at the cast below.
      id = R.id.buttonCancel;
      MaterialButton buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonPay;
      MaterialButton buttonPay = rootView.findViewById(id);
      if (buttonPay == null) {
        break missingId;
      }

      id = R.id.buttonView;
      MaterialButton buttonView = rootView.findViewById(id);
      if (buttonView == null) {
        break missingId;
      }

      // The root doubles as cardViewLearning, so no lookup or ID is checked for it.
      CardView cardViewLearning = (CardView) rootView;

      id = R.id.layoutActions;
      LinearLayout layoutActions = rootView.findViewById(id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.progressbar;
      // findViewById assigns to the ProgressBar type, so a view with this ID of another class
      // throws ClassCastException here.
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.textViewAmount;
      TextView textViewAmount = rootView.findViewById(id);
      if (textViewAmount == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = rootView.findViewById(id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewOrderTrack;
      TextView textViewOrderTrack = rootView.findViewById(id);
      if (textViewOrderTrack == null) {
        break missingId;
      }

      id = R.id.textViewStatus;
      TextView textViewStatus = rootView.findViewById(id);
      if (textViewStatus == null) {
        break missingId;
      }

      return new ItemMyOrdersBinding((CardView) rootView, buttonCancel, buttonPay, buttonView,
          cardViewLearning, layoutActions, progressbar, textViewAmount, textViewDate,
          textViewOrderTrack, textViewStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
