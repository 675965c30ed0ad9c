/*
 * Wraps an inflated transaction-item card layout, looking up its six text views once and exposing
 * them, with the root card, as final fields. Both inflate overloads inflate the layout without
 * attaching it, add it to the parent only when asked, and then hand it to bind. bind is the one
 * place the views are resolved, and it throws a NullPointerException naming the first view ID it
 * cannot find.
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

/** View binding class for item_transactions layout. */
public final class ItemTransactionsBinding implements ViewBinding {
  /**
   * Kept separately from cardViewLearning, although bind passes the same root card for both.
   */
  @NonNull private final CardView rootView;

  @NonNull public final CardView cardViewLearning;

  @NonNull public final TextView textViewAmount;

  @NonNull public final TextView textViewDate;

  @NonNull public final TextView textViewDescription;

  @NonNull public final TextView textViewOrderTrack;

  @NonNull public final TextView textViewStatus;

  @NonNull public final TextView textViewType;

  private ItemTransactionsBinding(@NonNull CardView rootView, @NonNull CardView cardViewLearning,
      @NonNull TextView textViewAmount, @NonNull TextView textViewDate,
      @NonNull TextView textViewDescription, @NonNull TextView textViewOrderTrack,
      @NonNull TextView textViewStatus, @NonNull TextView textViewType) {
    this.rootView = rootView;
    this.cardViewLearning = cardViewLearning;
    this.textViewAmount = textViewAmount;
    this.textViewDate = textViewDate;
    this.textViewDescription = textViewDescription;
    this.textViewOrderTrack = textViewOrderTrack;
    this.textViewStatus = textViewStatus;
    this.textViewType = textViewType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding the view by hand keeps one path into bind; when
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the first
    // missing view's ID. For example, if textViewAmount is found but textViewDate is not, the
    // message names textViewDate.
    missingId: {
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

      id = R.id.textViewDescription;
      TextView textViewDescription = rootView.findViewById(id);
      if (textViewDescription == null) {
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

      id = R.id.textViewType;
      TextView textViewType = rootView.findViewById(id);
      if (textViewType == null) {
        break missingId;
      }

      // The card field is the root view itself, so rootView must be a CardView or these casts
      // throw ClassCastException.
      CardView cardViewLearning = (CardView) rootView;

      return new ItemTransactionsBinding((CardView) rootView, cardViewLearning, textViewAmount,
          textViewDate, textViewDescription, textViewOrderTrack, textViewStatus, textViewType);
    }
    // getResourceName turns the integer ID into its readable package:type/entry form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
