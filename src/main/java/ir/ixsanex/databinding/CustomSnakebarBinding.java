/*
 * Wraps the custom_snakebar layout, a LinearLayout root holding an image view and a text view, in
 * a holder with direct references to both. inflate builds the view tree and hands it to bind. bind
 * finds each child by ID and throws a NullPointerException naming the first absent one; otherwise
 * it casts the root and stores all three views.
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
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class CustomSnakebarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewEmotion;

  @NonNull
  public final TextView textViewDescription;

  private CustomSnakebarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewEmotion, @NonNull TextView textViewDescription) {
    this.rootView = rootView;
    this.imageViewEmotion = imageViewEmotion;
    this.textViewDescription = textViewDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSnakebarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and the caller decides
    // where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSnakebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand afterwards. The parent only supplies
    // layout parameters, and a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.custom_snakebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSnakebarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so the code after this block can name the view that failed.
    // imageViewEmotion is checked before textViewDescription.
    missingId: {
      id = R.id.imageViewEmotion;
      ImageView imageViewEmotion = rootView.findViewById(id);
      if (imageViewEmotion == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = rootView.findViewById(id);
      if (textViewDescription == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, and any other root type throws a
      // ClassCastException here.
      return new CustomSnakebarBinding((LinearLayout) rootView, imageViewEmotion,
          textViewDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
