/*
 * Gives typed access to the item_post layout: a cover card with its image, three text views, and
 * the root ConstraintLayout, which is exposed twice, as rootView through getRoot and as
 * layoutPost. Both inflate overloads funnel into bind, which checks each required child in a fixed
 * order and builds the holder only when all five are found. The object keeps no other state, so
 * each inflated tree needs its own instance.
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

public final class ItemPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewCover;

  @NonNull
  public final ImageView imageViewCover;

  /**
   * Same object as getRoot returns, because bind assigns it from the root instead of from a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout layoutPost;

  @NonNull
  public final TextView textViewPostDate;

  @NonNull
  public final TextView textViewPostView;

  @NonNull
  public final TextView textViewTitle;

  private ItemPostBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardViewCover,
      @NonNull ImageView imageViewCover, @NonNull ConstraintLayout layoutPost,
      @NonNull TextView textViewPostDate, @NonNull TextView textViewPostView,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.cardViewCover = cardViewCover;
    this.imageViewCover = imageViewCover;
    this.layoutPost = layoutPost;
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
  public static ItemPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout attributes have no container to resolve against, so
    // the inflated root gets no layout parameters from them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. attachToParent is honoured by the addView call that
    // follows, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cardViewCover;
      CardView cardViewCover = rootView.findViewById(id);
      if (cardViewCover == null) {
        break missingId;
      }

      id = R.id.imageViewCover;
      ImageView imageViewCover = rootView.findViewById(id);
      if (imageViewCover == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so no missing-view check exists for it. A
      // root that is not a ConstraintLayout throws ClassCastException here, before the remaining
      // text lookups run.
      ConstraintLayout layoutPost = (ConstraintLayout) rootView;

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

      return new ItemPostBinding((ConstraintLayout) rootView, cardViewCover, imageViewCover,
          layoutPost, textViewPostDate, textViewPostView, textViewTitle);
    }
    // getResourceName gives the full "package:type/entry" name, so a missing title reads "Missing
    // required view with ID: ir.ixsanex:id/textViewTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
