/*
 * Binds the slider item layout R.layout.item_slider, which needs a ConstraintLayout root holding
 * one ImageView with id imageViewSlider. inflate builds the tree and bind wraps it, failing with a
 * NullPointerException that names the id if the ImageView is absent.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class ItemSliderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewSlider;

  private ItemSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewSlider) {
    this.rootView = rootView;
    this.imageViewSlider = imageViewSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSliderBinding bind(@NonNull View rootView) {
    // There is only one lookup, so the labeled block ends either in a return or with id set to
    // imageViewSlider for the error message.
    int id;
    missingId: {
      id = R.id.imageViewSlider;
      ImageView imageViewSlider = rootView.findViewById(id);
      if (imageViewSlider == null) {
        break missingId;
      }

      return new ItemSliderBinding((ConstraintLayout) rootView, imageViewSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
