/*
 * Binds a card-shaped list item whose root is a CardView, exposing five text views plus the root
 * again under a public name. Both inflate overloads build the root and pass it to bind, which
 * resolves every reference in one pass. A missing text view ends the pass with an exception naming
 * its id.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class ItemChargingAndAccountDeficitsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView, because bind casts the one root it receives for both fields.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewOrder;

  @NonNull
  public final TextView textViewSum;

  @NonNull
  public final TextView textViewType;

  private ItemChargingAndAccountDeficitsBinding(@NonNull CardView rootView,
      @NonNull CardView cardView, @NonNull TextView textViewDate,
      @NonNull TextView textViewDescription, @NonNull TextView textViewOrder,
      @NonNull TextView textViewSum, @NonNull TextView textViewType) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.textViewDate = textViewDate;
    this.textViewDescription = textViewDescription;
    this.textViewOrder = textViewOrder;
    this.textViewSum = textViewSum;
    this.textViewType = textViewType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChargingAndAccountDeficitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChargingAndAccountDeficitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the card itself rather than parent; the
    // optional attach happens below.
    View root = inflater.inflate(R.layout.item_charging_and_account_deficits, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChargingAndAccountDeficitsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      // This cast runs before any id is assigned, so a root that is not a CardView fails with
      // ClassCastException, not the missing-view message.
      CardView cardView = (CardView) rootView;

      // The five lookups run in this order, and the first miss is reported; a layout lacking
      // textViewOrder and textViewType reports textViewOrder.
      id = R.id.textViewDate;
      TextView textViewDate = rootView.findViewById(id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = rootView.findViewById(id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewOrder;
      TextView textViewOrder = rootView.findViewById(id);
      if (textViewOrder == null) {
        break missingId;
      }

      id = R.id.textViewSum;
      TextView textViewSum = rootView.findViewById(id);
      if (textViewSum == null) {
        break missingId;
      }

      id = R.id.textViewType;
      TextView textViewType = rootView.findViewById(id);
      if (textViewType == null) {
        break missingId;
      }

      return new ItemChargingAndAccountDeficitsBinding((CardView) rootView, cardView, textViewDate,
          textViewDescription, textViewOrder, textViewSum, textViewType);
    }
    // Builds the error text from the resource name of the id saved when the block broke off.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
