/*
 * Binds the reply-review item layout R.layout.item_reviews_reply. inflate produces the view tree,
 * optionally adds it to a parent, and passes the root to bind. bind resolves nine required views,
 * two of them typed only as View, and keeps them with the root in an immutable instance that can
 * be obtained only through bind. Ids are checked in the order they are declared, and the first one
 * absent stops binding with a NullPointerException that carries its resource name.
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

import com.google.android.material.button.MaterialButton;

import ir.ixsanex.R;

public final class ItemReviewsReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonAnswer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageViewAvatar;

  @NonNull
  public final TextView textViewAnswersTo;

  @NonNull
  public final TextView textViewContent;

  @NonNull
  public final TextView textViewLabel;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final View viewLine;

  /**
   * Has its own id, distinct from viewLine; both must exist in the layout or bind fails.
   */
  @NonNull
  public final View viewLine1;

  private ItemReviewsReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonAnswer, @NonNull CardView cardView,
      @NonNull ImageView imageViewAvatar, @NonNull TextView textViewAnswersTo,
      @NonNull TextView textViewContent, @NonNull TextView textViewLabel,
      @NonNull TextView textViewName, @NonNull View viewLine, @NonNull View viewLine1) {
    this.rootView = rootView;
    this.buttonAnswer = buttonAnswer;
    this.cardView = cardView;
    this.imageViewAvatar = imageViewAvatar;
    this.textViewAnswersTo = textViewAnswersTo;
    this.textViewContent = textViewContent;
    this.textViewLabel = textViewLabel;
    this.textViewName = textViewName;
    this.viewLine = viewLine;
    this.viewLine1 = viewLine1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewsReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root receives no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewsReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false and attaching is done separately below, so bind always
    // receives the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.item_reviews_reply, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; calling with attachToParent true and a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewsReplyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttonAnswer;
      // findViewById searches rootView and its descendants, so an id placed on the root itself
      // also satisfies a lookup.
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

      // Checked after imageViewAvatar, so when both textViewAnswersTo and textViewName are absent
      // the message names textViewAnswersTo.
      id = R.id.textViewAnswersTo;
      TextView textViewAnswersTo = rootView.findViewById(id);
      if (textViewAnswersTo == null) {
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
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewLine1;
      View viewLine1 = rootView.findViewById(id);
      if (viewLine1 == null) {
        break missingId;
      }

      // The ConstraintLayout cast requires the layout's root to be that type; otherwise a
      // ClassCastException is thrown even after all lookups succeed.
      return new ItemReviewsReplyBinding((ConstraintLayout) rootView, buttonAnswer, cardView,
          imageViewAvatar, textViewAnswersTo, textViewContent, textViewLabel, textViewName,
          viewLine, viewLine1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
