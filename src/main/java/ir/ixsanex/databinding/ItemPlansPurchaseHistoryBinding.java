/*
 * Binds the item_plans_purchase_history layout to typed references for its four text views, and
 * its root card doubles as the cardViewLearning field. inflate builds the view tree and hands it
 * to bind, and bind can also be called directly on a root inflated elsewhere. Lookups run in field
 * order and stop at the first missing view, so only that view's id appears in the error.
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

public final class ItemPlansPurchaseHistoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Points at the same object as rootView, because bind fills it by casting the root rather than
   * by searching for a child.
   */
  @NonNull
  public final CardView cardViewLearning;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewId;

  @NonNull
  public final TextView textViewTypeOfPlan;

  @NonNull
  public final TextView textViewTypeStateOfPlan;

  private ItemPlansPurchaseHistoryBinding(@NonNull CardView rootView,
      @NonNull CardView cardViewLearning, @NonNull TextView textViewDate,
      @NonNull TextView textViewId, @NonNull TextView textViewTypeOfPlan,
      @NonNull TextView textViewTypeStateOfPlan) {
    this.rootView = rootView;
    this.cardViewLearning = cardViewLearning;
    this.textViewDate = textViewDate;
    this.textViewId = textViewId;
    this.textViewTypeOfPlan = textViewTypeOfPlan;
    this.textViewTypeStateOfPlan = textViewTypeStateOfPlan;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlansPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlansPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and a parent, when given, only shapes the
    // layout parameters of the new root. Attaching is done by addView below, so attachToParent
    // true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_plans_purchase_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlansPurchaseHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView throws
      // ClassCastException instead of the missing-view error.
      CardView cardViewLearning = (CardView) rootView;

      id = R.id.textViewDate;
      TextView textViewDate = rootView.findViewById(id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewId;
      TextView textViewId = rootView.findViewById(id);
      if (textViewId == null) {
        break missingId;
      }

      id = R.id.textViewTypeOfPlan;
      TextView textViewTypeOfPlan = rootView.findViewById(id);
      if (textViewTypeOfPlan == null) {
        break missingId;
      }

      id = R.id.textViewTypeStateOfPlan;
      TextView textViewTypeStateOfPlan = rootView.findViewById(id);
      if (textViewTypeStateOfPlan == null) {
        break missingId;
      }

      return new ItemPlansPurchaseHistoryBinding((CardView) rootView, cardViewLearning,
          textViewDate, textViewId, textViewTypeOfPlan, textViewTypeStateOfPlan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
