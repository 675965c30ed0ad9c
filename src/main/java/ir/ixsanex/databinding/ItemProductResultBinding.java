/*
 * Holds typed references to the views of one inflated item_product_result layout: eleven children
 * found by id, plus layoutProduct, which is the root itself. The inflate overloads pass the new
 * root to bind. bind searches the ids in a fixed order and throws a NullPointerException naming
 * the first one it cannot find; otherwise it hands every view to the private constructor. The root
 * must be a ConstraintLayout, as it is cast to one for both rootView and layoutProduct.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.ixsanex.R;

public final class ItemProductResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewDetails;

  @NonNull
  public final CardView cardViewImage;

  @NonNull
  public final FloatingActionButton fabAddToShoppingCart;

  @NonNull
  public final ImageView imageViewCover;

  /**
   * Same object as getRoot(): bind assigns the root here instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout layoutProduct;

  /**
   * Typed as ProgressBar; a view of another class under R.id.progressbar makes bind throw
   * ClassCastException at the assignment.
   */
  @NonNull
  public final ProgressBar progressbar;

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
   * Private, so instances come only from bind; the references are stored as given.
   */
  private ItemProductResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewDetails, @NonNull CardView cardViewImage,
      @NonNull FloatingActionButton fabAddToShoppingCart, @NonNull ImageView imageViewCover,
      @NonNull ConstraintLayout layoutProduct, @NonNull ProgressBar progressbar,
      @NonNull TextView textViewPrice, @NonNull TextView textViewRating,
      @NonNull TextView textViewSalePrice, @NonNull TextView textViewTitle,
      @NonNull TextView textViewViewCount, @NonNull View viewLine) {
    this.rootView = rootView;
    this.cardViewDetails = cardViewDetails;
    this.cardViewImage = cardViewImage;
    this.fabAddToShoppingCart = fabAddToShoppingCart;
    this.imageViewCover = imageViewCover;
    this.layoutProduct = layoutProduct;
    this.progressbar = progressbar;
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
  public static ItemProductResultBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the new root, not the parent, is returned; the parent only informs
    // layout params.
    View root = inflater.inflate(R.layout.item_product_result, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductResultBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Example: if cardViewDetails, cardViewImage, fabAddToShoppingCart and imageViewCover are
    // found but progressbar is null, the break skips the return with id at R.id.progressbar, and
    // the six later lookups never run.
    missingId: {
      id = R.id.cardViewDetails;
      // findViewById searches the root and its descendants and returns null when no view carries
      // the id.
      CardView cardViewDetails = rootView.findViewById(id);
      if (cardViewDetails == null) {
        break missingId;
      }

      id = R.id.cardViewImage;
      CardView cardViewImage = rootView.findViewById(id);
      if (cardViewImage == null) {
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

      // No search here; a root that is not a ConstraintLayout throws ClassCastException at this
      // cast, before the remaining lookups.
      ConstraintLayout layoutProduct = (ConstraintLayout) rootView;

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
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

      // Reached only after all eleven lookups succeeded; rootView and layoutProduct get the same
      // object.
      return new ItemProductResultBinding((ConstraintLayout) rootView, cardViewDetails, cardViewImage,
          fabAddToShoppingCart, imageViewCover, layoutProduct, progressbar, textViewPrice,
          textViewRating, textViewSalePrice, textViewTitle, textViewViewCount, viewLine);
    }
    // getResourceName yields "package:type/entry", for example "ir.ixsanex:id/progressbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
