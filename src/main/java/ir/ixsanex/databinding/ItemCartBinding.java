/*
 * Binds one cart item layout, resolving eight child views under a ConstraintLayout root into final
 * fields. Either inflate overload creates the root and hands it to bind. bind can also be called
 * directly on a view that was inflated elsewhere. Lookups stop at the first id that finds nothing,
 * and the thrown exception names that id.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.ixsanex.R;

public final class ItemCartBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the argument of bind cast to ConstraintLayout, so it is the top of
   * the item's view tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewImage;

  @NonNull
  public final FloatingActionButton fabAddOne;

  @NonNull
  public final FloatingActionButton fabDeleteFromCart;

  @NonNull
  public final FloatingActionButton fabMinesOne;

  @NonNull
  public final ImageView imageViewCover;

  @NonNull
  public final TextView textViewCount;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewTitle;

  private ItemCartBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardViewImage,
      @NonNull FloatingActionButton fabAddOne, @NonNull FloatingActionButton fabDeleteFromCart,
      @NonNull FloatingActionButton fabMinesOne, @NonNull ImageView imageViewCover,
      @NonNull TextView textViewCount, @NonNull TextView textViewPrice,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.cardViewImage = cardViewImage;
    this.fabAddOne = fabAddOne;
    this.fabDeleteFromCart = fabDeleteFromCart;
    this.fabMinesOne = fabMinesOne;
    this.imageViewCover = imageViewCover;
    this.textViewCount = textViewCount;
    this.textViewPrice = textViewPrice;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the item root is returned detached and
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, because the true form
    // would return parent, not the item root that bind expects.
    View root = inflater.inflate(R.layout.item_cart, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, since addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error message.
    int id;
    // Each lookup updates id before searching, and the first miss ends the block; if fabAddOne and
    // fabMinesOne are both absent, only fabAddOne is reported, because its lookup runs first.
    missingId: {
      id = R.id.cardViewImage;
      CardView cardViewImage = rootView.findViewById(id);
      if (cardViewImage == null) {
        break missingId;
      }

      id = R.id.fabAddOne;
      FloatingActionButton fabAddOne = rootView.findViewById(id);
      if (fabAddOne == null) {
        break missingId;
      }

      id = R.id.fabDeleteFromCart;
      FloatingActionButton fabDeleteFromCart = rootView.findViewById(id);
      if (fabDeleteFromCart == null) {
        break missingId;
      }

      id = R.id.fabMinesOne;
      FloatingActionButton fabMinesOne = rootView.findViewById(id);
      if (fabMinesOne == null) {
        break missingId;
      }

      id = R.id.imageViewCover;
      ImageView imageViewCover = rootView.findViewById(id);
      if (imageViewCover == null) {
        break missingId;
      }

      id = R.id.textViewCount;
      TextView textViewCount = rootView.findViewById(id);
      if (textViewCount == null) {
        break missingId;
      }

      id = R.id.textViewPrice;
      TextView textViewPrice = rootView.findViewById(id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast still throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ItemCartBinding((ConstraintLayout) rootView, cardViewImage, fabAddOne,
          fabDeleteFromCart, fabMinesOne, imageViewCover, textViewCount, textViewPrice,
          textViewTitle);
    }
    // Resolves the saved id to a resource name so the message points at the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
