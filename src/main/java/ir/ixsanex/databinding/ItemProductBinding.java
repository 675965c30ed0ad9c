/*
 * Holds typed references to the views of one inflated item_product layout, so callers reach them
 * without searching the tree again. Either inflate overload inflates the layout and hands its root
 * to bind, and bind can also be called on a root inflated elsewhere. bind searches eleven child
 * ids in a fixed order and stops at the first one it cannot find, throwing a NullPointerException
 * that names it. The root must be a ConstraintLayout, because it is cast to one for both rootView
 * and layoutproduct.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.ixsanex.R;

public final class ItemProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewCover;

  @NonNull
  public final CardView cardViewDetails;

  @NonNull
  public final FloatingActionButton fabAddToShoppingCart;

  @NonNull
  public final ImageView imageViewCover;

  /**
   * Not a separate child: bind assigns the root itself here, so layoutproduct and getRoot() return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout layoutproduct;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewRating;

  @NonNull
  public final TextView textViewSalePrice;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewViewCount;

  @NonNull
  public final View viewLine;

  /**
   * Private, so bind is the only way to build an instance; it stores the references without
   * checking them and relies on bind to have rejected nulls.
   */
  private ItemProductBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardViewCover,
      @NonNull CardView cardViewDetails, @NonNull FloatingActionButton fabAddToShoppingCart,
      @NonNull ImageView imageViewCover, @NonNull ConstraintLayout layoutproduct,
      @NonNull TextView textViewDescription, @NonNull TextView textViewPrice,
      @NonNull TextView textViewRating, @NonNull TextView textViewSalePrice,
      @NonNull TextView textViewTitle, @NonNull TextView textViewViewCount,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.cardViewCover = cardViewCover;
    this.cardViewDetails = cardViewDetails;
    this.fabAddToShoppingCart = fabAddToShoppingCart;
    this.imageViewCover = imageViewCover;
    this.layoutproduct = layoutproduct;
    this.textViewDescription = textViewDescription;
    this.textViewPrice = textViewPrice;
    this.textViewRating = textViewRating;
    this.textViewSalePrice = textViewSalePrice;
    this.textViewTitle = textViewTitle;
    this.textViewViewCount = textViewViewCount;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is left detached and gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attachToRoot is false, so inflate
    // returns the new root rather than the parent, and attaching is left to addView below.
    View root = inflater.inflate(R.layout.item_product, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // A break jumps past the return with id still holding the failed lookup; for example, if both
    // cards are found but fabAddToShoppingCart is null, id is R.id.fabAddToShoppingCart and the
    // eight later lookups never run.
    missingId: {
      id = R.id.cardViewCover;
      // findViewById checks the root and its descendants; the result is cast to the declared type
      // on assignment, so a view of another class under this id throws ClassCastException instead
      // of breaking out.
      CardView cardViewCover = rootView.findViewById(id);
      if (cardViewCover == null) {
        break missingId;
      }

      id = R.id.cardViewDetails;
      CardView cardViewDetails = rootView.findViewById(id);
      if (cardViewDetails == null) {
        break missingId;
      }

      id = R.id.fabAddToShoppingCart;
      FloatingActionButton fabAddToShoppingCart = rootView.findViewById(id);
      if (fabAddToShoppingCart == null) {
        break missingId;
      }

      id = R.id.imageViewCover;
      ImageView imageViewCover = rootView.findViewById(id);
      if (imageViewCover == null) {
        break missingId;
      }

      // No lookup here: the root itself fills this field, and a root that is not a
      // ConstraintLayout throws ClassCastException at this cast.
      ConstraintLayout layoutproduct = (ConstraintLayout) rootView;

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

      id = R.id.textViewRating;
      TextView textViewRating = rootView.findViewById(id);
      if (textViewRating == null) {
        break missingId;
      }

      id = R.id.textViewSalePrice;
      TextView textViewSalePrice = rootView.findViewById(id);
      if (textViewSalePrice == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textViewViewCount;
      TextView textViewViewCount = rootView.findViewById(id);
      if (textViewViewCount == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new ItemProductBinding((ConstraintLayout) rootView, cardViewCover, cardViewDetails,
          fabAddToShoppingCart, imageViewCover, layoutproduct, textViewDescription, textViewPrice,
          textViewRating, textViewSalePrice, textViewTitle, textViewViewCount, viewLine);
    }
    // getResourceName yields "package:type/entry", for example "ir.ixsanex:id/viewLine".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
