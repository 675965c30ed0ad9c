/*
 * Wraps the item_post_result layout, exposing a details card, an image card, a cover image and
 * three text views. Callers get an instance from inflate or from bind on an existing root. bind
 * performs the six lookups in a fixed order and leaves through the labelled block at the first
 * null, so the id variable always names the view that failed. After construction the holder does
 * no work beyond returning the references it was given.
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

import ir.ixsanex.R;

public final class ItemPostResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewDetails;

  @NonNull
  public final CardView cardViewImage;

  @NonNull
  public final ImageView imageViewCover;

  @NonNull
  public final TextView textViewPostDate;

  @NonNull
  public final TextView textViewPostView;

  @NonNull
  public final TextView textViewTitle;

  private ItemPostResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewDetails, @NonNull CardView cardViewImage,
      @NonNull ImageView imageViewCover, @NonNull TextView textViewPostDate,
      @NonNull TextView textViewPostView, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.cardViewDetails = cardViewDetails;
    this.cardViewImage = cardViewImage;
    this.imageViewCover = imageViewCover;
    this.textViewPostDate = textViewPostDate;
    this.textViewPostView = textViewPostView;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so the caller must add the returned
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so the same bind step runs whether or not the
    // root ends up in parent.
    View root = inflater.inflate(R.layout.item_post_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The labelled block works as a single exit: a break skips the constructor and lands on the
    // error path with id still holding the last id tried.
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

      id = R.id.imageViewCover;
      ImageView imageViewCover = rootView.findViewById(id);
      if (imageViewCover == null) {
        break missingId;
      }

      id = R.id.textViewPostDate;
      TextView textViewPostDate = rootView.findViewById(id);
      if (textViewPostDate == null) {
        break missingId;
      }

      id = R.id.textViewPostView;
      TextView textViewPostView = rootView.findViewById(id);
      if (textViewPostView == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed, and that is checked only
      // after all six lookups.
      return new ItemPostResultBinding((ConstraintLayout) rootView, cardViewDetails, cardViewImage,
          imageViewCover, textViewPostDate, textViewPostView, textViewTitle);
    }
    // getResourceName returns "package:type/entry", for example "ir.ixsanex:id/cardViewImage"
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
