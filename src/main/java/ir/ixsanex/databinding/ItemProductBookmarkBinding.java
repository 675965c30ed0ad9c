/*
 * Holds typed references to the views of one inflated item_product_bookmark layout: nine children
 * found by id, plus layoutProduct, which is the root itself. The inflate overloads inflate the
 * layout and pass its root to bind. bind stops at the first id it cannot find and throws a
 * NullPointerException naming it; otherwise it hands every view to the private constructor, which
 * just stores them.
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

public final class ItemProductBookmarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewDetails;

  @NonNull
  public final CardView cardViewImage;

  @NonNull
  public final FloatingActionButton fabDeleteFromBookmark;

  @NonNull
  public final ImageView imageViewCover;

  @NonNull
  public final ConstraintLayout layoutProduct;

  /**
   * Typed as ProgressBar; a view of another class under R.id.progressbar makes the assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewSalePrice;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private ItemProductBookmarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewDetails, @NonNull CardView cardViewImage,
      @NonNull FloatingActionButton fabDeleteFromBookmark, @NonNull ImageView imageViewCover,
      @NonNull ConstraintLayout layoutProduct, @NonNull ProgressBar progressbar,
      @NonNull TextView textViewPrice, @NonNull TextView textViewSalePrice,
      @NonNull TextView textViewTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.cardViewDetails = cardViewDetails;
    this.cardViewImage = cardViewImage;
    this.fabDeleteFromBookmark = fabDeleteFromBookmark;
    this.imageViewCover = imageViewCover;
    this.layoutProduct = layoutProduct;
    this.progressbar = progressbar;
    this.textViewPrice = textViewPrice;
    this.textViewSalePrice = textViewSalePrice;
    this.textViewTitle = textViewTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root; the parent only supplies
    // layout params, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.item_product_bookmark, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductBookmarkBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Example: if the two cards, fabDeleteFromBookmark and imageViewCover are found but
    // progressbar is null, the break leaves id at R.id.progressbar and skips the return, and the
    // four later lookups never run.
    missingId: {
      id = R.id.cardViewDetails;
      CardView cardViewDetails = rootView.findViewById(id);
      if (cardViewDetails == null) {
        break missingId;
      }

      id = R.id.cardViewImage;
      CardView cardViewImage = rootView.findViewById(id);
      if (cardViewImage == null) {
        break missingId;
      }

      id = R.id.fabDeleteFromBookmark;
      FloatingActionButton fabDeleteFromBookmark = rootView.findViewById(id);
      if (fabDeleteFromBookmark == null) {
        break missingId;
      }

      id = R.id.imageViewCover;
      ImageView imageViewCover = rootView.findViewById(id);
      if (imageViewCover == null) {
        break missingId;
      }

      // The root is reused rather than looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here.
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

      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // rootView and layoutProduct receive the same object.
      return new ItemProductBookmarkBinding((ConstraintLayout) rootView, cardViewDetails,
          cardViewImage, fabDeleteFromBookmark, imageViewCover, layoutProduct, progressbar,
          textViewPrice, textViewSalePrice, textViewTitle, viewLine);
    }
    // Turns the failed int id back into its resource name for the message, so the example above
    // would report a name ending in id/progressbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
