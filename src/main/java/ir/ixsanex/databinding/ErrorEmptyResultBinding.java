/*
 * Gives typed access to the error_empty_result layout, a ConstraintLayout root containing one
 * image. bind requires the image_1 view and exposes the root twice, as rootView and as
 * layoutErrorEmpty. If the image is absent, bind throws a NullPointerException naming its
 * resource.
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

public final class ErrorEmptyResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image1;

  /**
   * Same object as rootView, taken from the root cast rather than from an ID lookup.
   */
  @NonNull
  public final ConstraintLayout layoutErrorEmpty;

  private ErrorEmptyResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image1,
      @NonNull ConstraintLayout layoutErrorEmpty) {
    this.rootView = rootView;
    this.image1 = image1;
    this.layoutErrorEmpty = layoutErrorEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorEmptyResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root comes back detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorEmptyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is done by hand and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.error_empty_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorEmptyResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // image_1 is the only child that is looked up, so it is the only ID this block can report as
    // missing.
    missingId: {
      id = R.id.image_1;
      ImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw a ClassCastException.
      ConstraintLayout layoutErrorEmpty = (ConstraintLayout) rootView;

      return new ErrorEmptyResultBinding((ConstraintLayout) rootView, image1, layoutErrorEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
