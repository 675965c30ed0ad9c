/*
 * Binds the reset-password layout to typed references for its root and seven child views. Callers
 * either inflate the layout through one of the inflate overloads or pass an already-inflated root
 * to bind, and both paths end in bind. bind looks up every child by id and throws as soon as one
 * is absent. The finished object holds only final references, so it never searches the hierarchy
 * again after construction.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.ixsanex.R;

public final class FragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonReset;

  @NonNull
  public final TextInputEditText editTextCode;

  @NonNull
  public final TextInputEditText editTextNewPass;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextInputLayout textInput;

  @NonNull
  public final TextInputLayout textInputNewPass;

  private FragmentResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonReset, @NonNull TextInputEditText editTextCode,
      @NonNull TextInputEditText editTextNewPass, @NonNull ProgressBar progressCircular,
      @NonNull TextView text, @NonNull TextInputLayout textInput,
      @NonNull TextInputLayout textInputNewPass) {
    this.rootView = rootView;
    this.buttonReset = buttonReset;
    this.editTextCode = editTextCode;
    this.editTextNewPass = editTextNewPass;
    this.progressCircular = progressCircular;
    this.text = text;
    this.textInput = textInput;
    this.textInputNewPass = textInputNewPass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflate with true returns the parent instead of
    // the new root, and bind needs the root; the parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error message.
    int id;
    // Views are looked up in a fixed order and the first missing one ends the block; if
    // buttonReset is found but editTextCode is not, id still holds R.id.editTextCode when the
    // break runs, and that is the id reported below.
    missingId: {
      id = R.id.buttonReset;
      MaterialButton buttonReset = rootView.findViewById(id);
      if (buttonReset == null) {
        break missingId;
      }

      id = R.id.editTextCode;
      TextInputEditText editTextCode = rootView.findViewById(id);
      if (editTextCode == null) {
        break missingId;
      }

      id = R.id.editTextNewPass;
      TextInputEditText editTextNewPass = rootView.findViewById(id);
      if (editTextNewPass == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = rootView.findViewById(id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textInput;
      TextInputLayout textInput = rootView.findViewById(id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.textInputNewPass;
      TextInputLayout textInputNewPass = rootView.findViewById(id);
      if (textInputNewPass == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // seven children were found.
      return new FragmentResetPasswordBinding((ConstraintLayout) rootView, buttonReset,
          editTextCode, editTextNewPass, progressCircular, text, textInput, textInputNewPass);
    }
    // Turns the numeric id into its package:type/entry resource name so the exception message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
