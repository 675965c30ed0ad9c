/*
 * Binds a discount code list item under a ConstraintLayout root, resolving six descendant views,
 * two of them nested ConstraintLayouts. Both inflate overloads end in bind, which looks each id up
 * once and stores the results in final fields. The first id that finds nothing stops the lookups
 * and is named in the exception.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class ItemDiscountCodesBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewLearning;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final TextView textViewCode;

  @NonNull
  public final TextView textViewCreditUp;

  @NonNull
  public final TextView textViewExpirationDate;

  private ItemDiscountCodesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewLearning, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout constraintLayout2, @NonNull TextView textViewCode,
      @NonNull TextView textViewCreditUp, @NonNull TextView textViewExpirationDate) {
    this.rootView = rootView;
    this.cardViewLearning = cardViewLearning;
    this.constraintLayout = constraintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.textViewCode = textViewCode;
    this.textViewCreditUp = textViewCreditUp;
    this.textViewExpirationDate = textViewExpirationDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountCodesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the item root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscountCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, which bind needs, while parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.item_discount_codes, parent, false);
    if (attachToParent) {
      // Expects a non-null parent whenever attachToParent is true, as addView is called on it
      // unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscountCodesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error message.
    int id;
    // Lookups follow a fixed order; if cardViewLearning exists but textViewCode and
    // textViewExpirationDate do not, id is R.id.textViewCode at the break and that is what gets
    // reported.
    missingId: {
      id = R.id.cardViewLearning;
      CardView cardViewLearning = rootView.findViewById(id);
      if (cardViewLearning == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      // findViewById also checks the view it is called on, so this would return the root itself if
      // the root carried R.id.constraintLayout.
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = rootView.findViewById(id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.textViewCode;
      TextView textViewCode = rootView.findViewById(id);
      if (textViewCode == null) {
        break missingId;
      }

      id = R.id.textViewCreditUp;
      TextView textViewCreditUp = rootView.findViewById(id);
      if (textViewCreditUp == null) {
        break missingId;
      }

      id = R.id.textViewExpirationDate;
      TextView textViewExpirationDate = rootView.findViewById(id);
      if (textViewExpirationDate == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even after
      // every lookup succeeded.
      return new ItemDiscountCodesBinding((ConstraintLayout) rootView, cardViewLearning,
          constraintLayout, constraintLayout2, textViewCode, textViewCreditUp,
          textViewExpirationDate);
    }
    // Converts the remembered id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
