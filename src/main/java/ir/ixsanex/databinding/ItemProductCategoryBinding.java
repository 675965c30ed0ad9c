/*
 * Holds typed references to the four child views of one inflated item_product_category layout;
 * they are found by snake_case ids but stored in camelCase fields. The inflate overloads pass the
 * new root to bind. bind throws a NullPointerException naming the first id it cannot find, and
 * otherwise builds the binding through the private constructor.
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

public final class ItemProductCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewCategories;

  @NonNull
  public final FloatingActionButton fabGo;

  @NonNull
  public final TextView textViewCategoryCount;

  @NonNull
  public final TextView textViewCategoryName;

  private ItemProductCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewCategories, @NonNull FloatingActionButton fabGo,
      @NonNull TextView textViewCategoryCount, @NonNull TextView textViewCategoryName) {
    this.rootView = rootView;
    this.cardViewCategories = cardViewCategories;
    this.fabGo = fabGo;
    this.textViewCategoryCount = textViewCategoryCount;
    this.textViewCategoryName = textViewCategoryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the new root, not the parent, is returned; attaching happens
    // only through addView.
    View root = inflater.inflate(R.layout.item_product_category, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductCategoryBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Example: if card_view_categories and fab_go are found but text_view_category_count is not,
    // the break leaves id at that id and text_view_category_name is never searched.
    missingId: {
      // The message names the resource, not the field, so a missing fabGo is reported under
      // fab_go.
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

      id = R.id.text_view_category_count;
      TextView textViewCategoryCount = rootView.findViewById(id);
      if (textViewCategoryCount == null) {
        break missingId;
      }

      id = R.id.text_view_category_name;
      TextView textViewCategoryName = rootView.findViewById(id);
      if (textViewCategoryName == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemProductCategoryBinding((ConstraintLayout) rootView, cardViewCategories, fabGo,
          textViewCategoryCount, textViewCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
