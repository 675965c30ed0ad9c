/*
 * Binds the review-item layout R.layout.item_reviews. inflate builds the view tree, optionally
 * adds it to a parent, and passes the root to bind, which resolves eight required views by id and
 * wraps them with the root. The private constructor leaves bind as the only way to get an
 * instance, so each public field is non-null once one is created. Lookups run in a fixed order,
 * and the first absent id aborts the whole bind with a NullPointerException, so a partially bound
 * object never exists.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ir.ixsanex.R;

public final class ItemReviewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonAnswer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageViewAvatar;

  @NonNull
  public final LinearLayout layoutView;

  @NonNull
  public final TextView textViewContent;

  @NonNull
  public final TextView textViewLabel;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final View viewLine;

  private ItemReviewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonAnswer, @NonNull CardView cardView,
      @NonNull ImageView imageViewAvatar, @NonNull LinearLayout layoutView,
      @NonNull TextView textViewContent, @NonNull TextView textViewLabel,
      @NonNull TextView textViewName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.buttonAnswer = buttonAnswer;
    this.cardView = cardView;
    this.imageViewAvatar = imageViewAvatar;
    this.layoutView = layoutView;
    this.textViewContent = textViewContent;
    this.textViewLabel = textViewLabel;
    this.textViewName = textViewName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so no layout params from a parent are applied to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // root from the parent's type without adding it yet.
    View root = inflater.inflate(R.layout.item_reviews, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if both cardView and viewLine are absent, the search stops at cardView and only
    // that name appears in the message.
    missingId: {
      id = R.id.buttonAnswer;
      MaterialButton buttonAnswer = rootView.findViewById(id);
      if (buttonAnswer == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageViewAvatar;
      ImageView imageViewAvatar = rootView.findViewById(id);
      if (imageViewAvatar == null) {
        break missingId;
      }

      id = R.id.layoutView;
      LinearLayout layoutView = rootView.findViewById(id);
      if (layoutView == null) {
        break missingId;
      }

      id = R.id.textViewContent;
      TextView textViewContent = rootView.findViewById(id);
      if (textViewContent == null) {
        break missingId;
      }

      id = R.id.textViewLabel;
      TextView textViewLabel = rootView.findViewById(id);
      if (textViewLabel == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = rootView.findViewById(id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // viewLine is taken as a plain View, so a view of any type with that id satisfies the
      // lookup.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemReviewsBinding((ConstraintLayout) rootView, buttonAnswer, cardView,
          imageViewAvatar, layoutView, textViewContent, textViewLabel, textViewName, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
