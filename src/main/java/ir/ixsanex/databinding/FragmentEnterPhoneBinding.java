/*
 * Binds the enter-phone layout to typed fields: inflate inflates the layout and hands its root to
 * bind, or a caller passes an already inflated root straight to bind. bind looks up five child
 * views by id and stores them, with the root, in final fields, so later code reads widgets as
 * fields instead of repeating lookups. If any child is missing, binding stops with a
 * NullPointerException that names the resource, and the root must be a ConstraintLayout.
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

public final class FragmentEnterPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonSendCode;

  @NonNull
  public final TextInputEditText editeTextMobile;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextInputLayout textInput;

  private FragmentEnterPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonSendCode, @NonNull TextInputEditText editeTextMobile,
      @NonNull ProgressBar progressCircular, @NonNull TextView text,
      @NonNull TextInputLayout textInput) {
    this.rootView = rootView;
    this.buttonSendCode = buttonSendCode;
    this.editeTextMobile = editeTextMobile;
    this.progressCircular = progressCircular;
    this.text = text;
    this.textInput = textInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and gets no layout params from a
   * container.
   */
  @NonNull
  public static FragmentEnterPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false even when a parent is given, so the parent only supplies layout
    // params; the addView below does the attaching, which means bind always receives the layout's
    // own root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_enter_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterPhoneBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A break leaves this block with id still set to the view that was not found. Checks run in
    // field order, so only the first missing view is reported.
    missingId: {
      id = R.id.buttonSendCode;
      MaterialButton buttonSendCode = rootView.findViewById(id);
      if (buttonSendCode == null) {
        break missingId;
      }

      id = R.id.editeTextMobile;
      TextInputEditText editeTextMobile = rootView.findViewById(id);
      if (editeTextMobile == null) {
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

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentEnterPhoneBinding((ConstraintLayout) rootView, buttonSendCode,
          editeTextMobile, progressCircular, text, textInput);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
