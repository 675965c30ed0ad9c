/*
 * Gives typed access to the error_you_not_register layout: a login button, an image and a text
 * view inside a ConstraintLayout root. The root is also exposed as layoutPleaseLogin. inflate
 * builds the tree and calls bind, which checks buttonLogin, image and text by ID in that order.
 * The first absent view ends the search with a NullPointerException naming it; otherwise the
 * holder is built.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class ErrorYouNotRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final ImageView image;

  /**
   * Same view as rootView, because bind casts the root for this field instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout layoutPleaseLogin;

  @NonNull
  public final TextView text;

  private ErrorYouNotRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonLogin, @NonNull ImageView image,
      @NonNull ConstraintLayout layoutPleaseLogin, @NonNull TextView text) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.image = image;
    this.layoutPleaseLogin = layoutPleaseLogin;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorYouNotRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorYouNotRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.error_you_not_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorYouNotRegisterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID being searched, so a break reports exactly the view that was not
    // found.
    missingId: {
      id = R.id.buttonLogin;
      Button buttonLogin = rootView.findViewById(id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a wrong root type throws a ClassCastException
      // before text is checked.
      ConstraintLayout layoutPleaseLogin = (ConstraintLayout) rootView;

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ErrorYouNotRegisterBinding((ConstraintLayout) rootView, buttonLogin, image,
          layoutPleaseLogin, text);
    }
    // Runs only after a break and turns the ID into a resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
