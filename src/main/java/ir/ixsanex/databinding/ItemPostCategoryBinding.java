/*
 * Binds the item_post_category layout into typed fields: two cards, a floating action button and
 * two text views under a ConstraintLayout root. inflate produces the tree and passes it to bind.
 * bind looks up each child by id in declaration order and throws on the first absent one before
 * any object is created. The finished holder only stores references, so reading its fields does no
 * further searching.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.ixsanex.R;

public final class ItemPostCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewCategories;

  @NonNull
  public final FloatingActionButton fabGo;

  /**
   * bind looks up image_view_category_logo as a CardView, so the view carrying that id has to be a
   * CardView or subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public final CardView imageViewCategoryLogo;

  @NonNull
  public final TextView textViewCategoryCount;

  @NonNull
  public final TextView textViewCategoryName;

  private ItemPostCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewCategories, @NonNull FloatingActionButton fabGo,
      @NonNull CardView imageViewCategoryLogo, @NonNull TextView textViewCategoryCount,
      @NonNull TextView textViewCategoryName) {
    this.rootView = rootView;
    this.cardViewCategories = cardViewCategories;
    this.fabGo = fabGo;
    this.imageViewCategoryLogo = imageViewCategoryLogo;
    this.textViewCategoryCount = textViewCategoryCount;
    this.textViewCategoryName = textViewCategoryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and addView below does it instead. Letting both attach
    // would add the root to parent twice.
    View root = inflater.inflate(R.layout.item_post_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Ids mix snake_case and camelCase entries, so a missing view is reported under its layout
      // id, for example ir.ixsanex:id/fab_go, not under its field name fabGo.
      id = R.id.card_view_categories;
      CardView cardViewCategories = rootView.findViewById(id);
      if (cardViewCategories == null) {
        break missingId;
      }

      id = R.id.fab_go;
      FloatingActionButton fabGo = rootView.findViewById(id);
      if (fabGo == null) {
        break missingId;
      }

      id = R.id.image_view_category_logo;
      CardView imageViewCategoryLogo = rootView.findViewById(id);
      if (imageViewCategoryLogo == null) {
        break missingId;
      }

      id = R.id.textViewCategoryCount;
      TextView textViewCategoryCount = rootView.findViewById(id);
      if (textViewCategoryCount == null) {
        break missingId;
      }

      id = R.id.text_view_category_name;
      TextView textViewCategoryName = rootView.findViewById(id);
      if (textViewCategoryName == null) {
        break missingId;
      }

      // Only reached after all five lookups succeed, so every field of the new holder is non-null,
      // as its annotations declare.
      return new ItemPostCategoryBinding((ConstraintLayout) rootView, cardViewCategories, fabGo,
          imageViewCategoryLogo, textViewCategoryCount, textViewCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
