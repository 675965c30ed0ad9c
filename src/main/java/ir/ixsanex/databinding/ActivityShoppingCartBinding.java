/*
 * Binds the shopping-cart layout, R.layout.activity_shopping_cart, to typed fields. inflate
 * creates the tree and hands it to bind. bind looks up nine views by id and stops at the first one
 * that is missing. It wraps the included error_empty_result view in its own
 * ErrorEmptyResultBinding before building this object. The root must be a ConstraintLayout, and
 * getRoot returns it.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ir.ixsanex.R;

public final class ActivityShoppingCartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final CardView cardViewClose;

  /**
   * Holds a nested binding rather than a View, so the included layout's views are reached through
   * this object.
   */
  @NonNull
  public final ErrorEmptyResultBinding errorEmptyResult;

  @NonNull
  public final ExtendedFloatingActionButton fabFinalizePurchase;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewTotal;

  /**
   * Bound from R.id.view. As a NestedScrollView it is a view inside the tree, not the
   * ConstraintLayout root.
   */
  @NonNull
  public final NestedScrollView view;

  private ActivityShoppingCartBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull CardView cardViewClose,
      @NonNull ErrorEmptyResultBinding errorEmptyResult,
      @NonNull ExtendedFloatingActionButton fabFinalizePurchase,
      @NonNull ImageButton imageButtonClose, @NonNull ProgressBar progressbar,
      @NonNull RecyclerView recyclerView, @NonNull TextView textViewTotal,
      @NonNull NestedScrollView view) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardViewClose = cardViewClose;
    this.errorEmptyResult = errorEmptyResult;
    this.fabFinalizePurchase = fabFinalizePurchase;
    this.imageButtonClose = imageButtonClose;
    this.progressbar = progressbar;
    this.recyclerView = recyclerView;
    this.textViewTotal = textViewTotal;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShoppingCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityShoppingCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself comes back for bind, and the parent supplies
    // only layout params.
    View root = inflater.inflate(R.layout.activity_shopping_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and id is set before each one, so after the first null id names
   * the missing view. For example, if recycler_view is absent, textViewTotal and view are never
   * looked up.
   */
  @NonNull
  public static ActivityShoppingCartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardView;
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardViewClose;
      CardView cardViewClose = rootView.findViewById(id);
      if (cardViewClose == null) {
        break missingId;
      }

      id = R.id.error_empty_result;
      // Looked up as a plain View because it is the root of an included layout. Its type is left
      // to ErrorEmptyResultBinding.
      View errorEmptyResult = rootView.findViewById(id);
      if (errorEmptyResult == null) {
        break missingId;
      }
      // Bound as soon as it is found, before the remaining lookups, and the result is passed to
      // the constructor in place of the raw view.
      ErrorEmptyResultBinding binderrorEmptyResult = ErrorEmptyResultBinding.bind(errorEmptyResult);

      id = R.id.fabFinalizePurchase;
      ExtendedFloatingActionButton fabFinalizePurchase = rootView.findViewById(id);
      if (fabFinalizePurchase == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textViewTotal;
      TextView textViewTotal = rootView.findViewById(id);
      if (textViewTotal == null) {
        break missingId;
      }

      id = R.id.view;
      NestedScrollView view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here. A root of another type throws
      // ClassCastException, but only after all nine lookups have succeeded.
      return new ActivityShoppingCartBinding((ConstraintLayout) rootView, cardView, cardViewClose,
          binderrorEmptyResult, fabFinalizePurchase, imageButtonClose, progressbar, recyclerView,
          textViewTotal, view);
    }
    // Reached only by a break. getResourceName turns id into a readable name for the message, such
    // as ir.ixsanex:id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
