/*
 * Binds a plan card row: a ConstraintLayout root with two MaterialButtons, a CardView, a
 * MaterialCardView, a ProgressBar, and seven text views. The inflate overloads build the tree from
 * the layout and call bind, which resolves the twelve children by ID in a fixed order and stops at
 * the first missing one. The constructor stores them in final fields, so the binding always points
 * at the views found at bind time.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ir.ixsanex.R;

public final class ItemPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonBuy;

  @NonNull
  public final MaterialButton buttonShowProducts;

  /**
   * A plain CardView is expected here, while cardViewProductCount below must be a
   * MaterialCardView.
   */
  @NonNull
  public final CardView cardView1;

  @NonNull
  public final MaterialCardView cardViewProductCount;

  /**
   * Stored under a camel-case name, while bind looks it up by R.id.progress_circular.
   */
  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textViewDays;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewProductCount;

  @NonNull
  public final TextView textViewRecommended;

  @NonNull
  public final TextView textViewTitle;

  private ItemPlanBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton buttonBuy,
      @NonNull MaterialButton buttonShowProducts, @NonNull CardView cardView1,
      @NonNull MaterialCardView cardViewProductCount, @NonNull ProgressBar progressCircular,
      @NonNull TextView textView1, @NonNull TextView textViewDays,
      @NonNull TextView textViewDescription, @NonNull TextView textViewPrice,
      @NonNull TextView textViewProductCount, @NonNull TextView textViewRecommended,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonBuy = buttonBuy;
    this.buttonShowProducts = buttonShowProducts;
    this.cardView1 = cardView1;
    this.cardViewProductCount = cardViewProductCount;
    this.progressCircular = progressCircular;
    this.textView1 = textView1;
    this.textViewDays = textViewDays;
    this.textViewDescription = textViewDescription;
    this.textViewPrice = textViewPrice;
    this.textViewProductCount = textViewProductCount;
    this.textViewRecommended = textViewRecommended;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, root stays the inflated row that bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.item_plan, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // For example, if textView1 is missing, the first five lookups succeed, id holds textView1,
    // and the seven views after it are never searched.
    missingId: {
      id = R.id.buttonBuy;
      MaterialButton buttonBuy = rootView.findViewById(id);
      if (buttonBuy == null) {
        break missingId;
      }

      id = R.id.buttonShowProducts;
      MaterialButton buttonShowProducts = rootView.findViewById(id);
      if (buttonShowProducts == null) {
        break missingId;
      }

      id = R.id.cardView1;
      CardView cardView1 = rootView.findViewById(id);
      if (cardView1 == null) {
        break missingId;
      }

      id = R.id.cardViewProductCount;
      // A view with this ID that is a plain CardView, not a MaterialCardView, throws
      // ClassCastException at this assignment.
      MaterialCardView cardViewProductCount = rootView.findViewById(id);
      if (cardViewProductCount == null) {
        break missingId;
      }

      // If this view is missing, the exception message names progress_circular, the resource
      // entry, not the field name.
      id = R.id.progress_circular;
      ProgressBar progressCircular = rootView.findViewById(id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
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

      id = R.id.textViewProductCount;
      TextView textViewProductCount = rootView.findViewById(id);
      if (textViewProductCount == null) {
        break missingId;
      }

      id = R.id.textViewRecommended;
      TextView textViewRecommended = rootView.findViewById(id);
      if (textViewRecommended == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root cast comes only after all twelve lookups succeed and throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ItemPlanBinding((ConstraintLayout) rootView, buttonBuy, buttonShowProducts,
          cardView1, cardViewProductCount, progressCircular, textView1, textViewDays,
          textViewDescription, textViewPrice, textViewProductCount, textViewRecommended,
          textViewTitle);
    }
    // getResourceName turns the stored integer into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
