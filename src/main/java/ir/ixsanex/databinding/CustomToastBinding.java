/*
 * Gives typed access to the custom_toast layout, a LinearLayout root and the text view inside it.
 * bind exposes the root twice, as rootView and as backgroudToast. It looks up the text view by ID
 * and throws a NullPointerException with its resource name when it is absent.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class CustomToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root, because bind casts rootView instead of searching for a child.
   */
  @NonNull
  public final LinearLayout backgroudToast;

  @NonNull
  public final TextView textViewDescription;

  private CustomToastBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backgroudToast,
      @NonNull TextView textViewDescription) {
    this.rootView = rootView;
    this.backgroudToast = backgroudToast;
    this.textViewDescription = textViewDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, and attaching happens on the next lines,
    // which need a non-null parent.
    View root = inflater.inflate(R.layout.custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    LinearLayout backgroudToast = (LinearLayout) rootView;

    int id;
    // Only one child is looked up, so this single break path can report only textViewDescription.
    // The root cast just above runs first and throws a ClassCastException if the root is not a
    // LinearLayout.
    missingId: {
      id = R.id.textViewDescription;
      TextView textViewDescription = rootView.findViewById(id);
      if (textViewDescription == null) {
        break missingId;
      }

      return new CustomToastBinding((LinearLayout) rootView, backgroudToast, textViewDescription);
    }
    // Reached only through the break. It converts the stored ID to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
