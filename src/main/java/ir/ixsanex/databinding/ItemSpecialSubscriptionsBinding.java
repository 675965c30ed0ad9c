/*
 * Binds the subscription-card layout R.layout.item_special_subscriptions, whose root is a
 * CardView. inflate builds the tree, optionally attaches it, and passes the root to bind. bind
 * resolves eight child views by id and takes the root itself as cardViewLearning. The constructor
 * is private, so bind is the only source of instances and each field in one is non-null. Lookups
 * run in a fixed order, and the first missing id ends binding with a NullPointerException that
 * names it.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ir.ixsanex.R;

public final class ItemSpecialSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Declared as Button; in bind, a view with this id that is not a Button makes the assignment
   * throw a ClassCastException.
   */
  @NonNull
  public final Button buttonBuy;

  @NonNull
  public final MaterialButton buttonShowProducts;

  /**
   * Refers to the same object as the private root, so getRoot and this field return the one
   * CardView.
   */
  @NonNull
  public final CardView cardViewLearning;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView textViewActive;

  @NonNull
  public final TextView textViewDays;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewTitle;

  private ItemSpecialSubscriptionsBinding(@NonNull CardView rootView, @NonNull Button buttonBuy,
      @NonNull MaterialButton buttonShowProducts, @NonNull CardView cardViewLearning,
      @NonNull ProgressBar progressCircular, @NonNull TextView textViewActive,
      @NonNull TextView textViewDays, @NonNull TextView textViewDescription,
      @NonNull TextView textViewPrice, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonBuy = buttonBuy;
    this.buttonShowProducts = buttonShowProducts;
    this.cardViewLearning = cardViewLearning;
    this.progressCircular = progressCircular;
    this.textViewActive = textViewActive;
    this.textViewDays = textViewDays;
    this.textViewDescription = textViewDescription;
    this.textViewPrice = textViewPrice;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so bind receives the CardView root and not the parent.
    View root = inflater.inflate(R.layout.item_special_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialSubscriptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttonBuy;
      Button buttonBuy = rootView.findViewById(id);
      if (buttonBuy == null) {
        break missingId;
      }

      id = R.id.buttonShowProducts;
      MaterialButton buttonShowProducts = rootView.findViewById(id);
      if (buttonShowProducts == null) {
        break missingId;
      }

      // There is no lookup here because the root is reused. id is not updated, so this view can
      // never be reported as missing, and the cast throws a ClassCastException if the root is not
      // a CardView.
      CardView cardViewLearning = (CardView) rootView;

      // The resource id is progress_circular, while the field is progressCircular.
      id = R.id.progress_circular;
      ProgressBar progressCircular = rootView.findViewById(id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.textViewActive;
      TextView textViewActive = rootView.findViewById(id);
      if (textViewActive == null) {
        break missingId;
      }

      id = R.id.textViewDays;
      TextView textViewDays = rootView.findViewById(id);
      if (textViewDays == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = rootView.findViewById(id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewPrice;
      TextView textViewPrice = rootView.findViewById(id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // rootView is cast to CardView a second time; both casts yield the same object that is
      // stored in cardViewLearning.
      return new ItemSpecialSubscriptionsBinding((CardView) rootView, buttonBuy, buttonShowProducts,
          cardViewLearning, progressCircular, textViewActive, textViewDays, textViewDescription,
          textViewPrice, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
