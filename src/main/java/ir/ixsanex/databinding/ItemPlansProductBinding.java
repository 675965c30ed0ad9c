/*
 * Wraps the item_plans_product layout so callers reach its card and cover image through typed
 * fields. Both inflate overloads end in bind, and bind can also take a root inflated elsewhere. It
 * resolves each child once, so afterwards the holder only returns the references it stored.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class ItemPlansProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageViewCover;

  private ItemPlansProductBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imageViewCover) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageViewCover = imageViewCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the caller must add the returned
   * root to a container itself.
   */
  @NonNull
  public static ItemPlansProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlansProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. A parent, when present, only supplies layout parameters,
    // and addView attaches instead, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_plans_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlansProductBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageViewCover;
      ImageView imageViewCover = rootView.findViewById(id);
      if (imageViewCover == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The cast then needs a ConstraintLayout root, or
      // it throws ClassCastException.
      return new ItemPlansProductBinding((ConstraintLayout) rootView, cardView, imageViewCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
