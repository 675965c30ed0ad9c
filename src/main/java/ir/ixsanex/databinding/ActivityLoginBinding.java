/*
 * Collects the login screen's views into one object. These are two buttons, two cards, a
 * remember-me checkbox, username and password fields with their TextInputLayouts, a back button,
 * an image view, a progress bar and three text views. inflate builds R.layout.activity_login, and
 * bind looks up each id under the root. bind returns an instance only when all fifteen are
 * present; otherwise it throws a NullPointerException with the missing id's resource name. The
 * root view must be a ScrollView.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.ixsanex.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind supplies it by casting the view it was given to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final Button buttonSignup;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardViewLoginWithGoogleAccount;

  @NonNull
  public final MaterialCheckBox checkboxRememberMe;

  /**
   * Bound from R.id.editeTextPass; the TextInputLayout around it is held separately in
   * textInputPass.
   */
  @NonNull
  public final TextInputEditText editeTextPass;

  @NonNull
  public final TextInputEditText editeTextUsername;

  /**
   * The field name differs from its id: bind finds it under R.id.image_button_back.
   */
  @NonNull
  public final ImageButton imageButtonBack;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextInputLayout textInputPass;

  @NonNull
  public final TextInputLayout textInputUsername;

  /**
   * Looked up under R.id.text_view_error, the same id the finalize-purchase binding uses for its
   * own error text.
   */
  @NonNull
  public final TextView textViewError;

  @NonNull
  public final TextView textViewForgotPassword;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private; bind is the only caller, and it passes views already checked for null, in field
   * order.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull Button buttonLogin,
      @NonNull Button buttonSignup, @NonNull CardView cardView,
      @NonNull CardView cardViewLoginWithGoogleAccount,
      @NonNull MaterialCheckBox checkboxRememberMe, @NonNull TextInputEditText editeTextPass,
      @NonNull TextInputEditText editeTextUsername, @NonNull ImageButton imageButtonBack,
      @NonNull ImageView imageView3, @NonNull ProgressBar progressbar,
      @NonNull TextInputLayout textInputPass, @NonNull TextInputLayout textInputUsername,
      @NonNull TextView textViewError, @NonNull TextView textViewForgotPassword,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.buttonSignup = buttonSignup;
    this.cardView = cardView;
    this.cardViewLoginWithGoogleAccount = cardViewLoginWithGoogleAccount;
    this.checkboxRememberMe = checkboxRememberMe;
    this.editeTextPass = editeTextPass;
    this.editeTextUsername = editeTextUsername;
    this.imageButtonBack = imageButtonBack;
    this.imageView3 = imageView3;
    this.progressbar = progressbar;
    this.textInputPass = textInputPass;
    this.textInputUsername = textInputUsername;
    this.textViewError = textViewError;
    this.textViewForgotPassword = textViewForgotPassword;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is neither attached nor given layout params by a container.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the root detached and adds it to parent only when asked. Passing true with a null
   * parent throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Assigns each id to id before its lookup, so a null result followed by break leaves id naming
   * the absent view. Lookups run from buttonLogin first to textViewTitle last, and the first
   * absent one in that order is reported. A view of the wrong type fails its cast with
   * ClassCastException rather than this NullPointerException.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonLogin;
      Button buttonLogin = (Button) rootView.findViewById(id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.buttonSignup;
      Button buttonSignup = (Button) rootView.findViewById(id);
      if (buttonSignup == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardViewLoginWithGoogleAccount;
      CardView cardViewLoginWithGoogleAccount = (CardView) rootView.findViewById(id);
      if (cardViewLoginWithGoogleAccount == null) {
        break missingId;
      }

      id = R.id.checkboxRememberMe;
      MaterialCheckBox checkboxRememberMe = (MaterialCheckBox) rootView.findViewById(id);
      if (checkboxRememberMe == null) {
        break missingId;
      }

      id = R.id.editeTextPass;
      TextInputEditText editeTextPass = (TextInputEditText) rootView.findViewById(id);
      if (editeTextPass == null) {
        break missingId;
      }

      id = R.id.editeTextUsername;
      TextInputEditText editeTextUsername = (TextInputEditText) rootView.findViewById(id);
      if (editeTextUsername == null) {
        break missingId;
      }

      id = R.id.image_button_back;
      ImageButton imageButtonBack = (ImageButton) rootView.findViewById(id);
      if (imageButtonBack == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = (ImageView) rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = (ProgressBar) rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.textInputPass;
      TextInputLayout textInputPass = (TextInputLayout) rootView.findViewById(id);
      if (textInputPass == null) {
        break missingId;
      }

      id = R.id.textInputUsername;
      TextInputLayout textInputUsername = (TextInputLayout) rootView.findViewById(id);
      if (textInputUsername == null) {
        break missingId;
      }

      id = R.id.text_view_error;
      TextView textViewError = (TextView) rootView.findViewById(id);
      if (textViewError == null) {
        break missingId;
      }

      id = R.id.textViewForgotPassword;
      TextView textViewForgotPassword = (TextView) rootView.findViewById(id);
      if (textViewForgotPassword == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = (TextView) rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root cast to ScrollView runs only after all fifteen lookups succeed.
      return new ActivityLoginBinding((ScrollView) rootView, buttonLogin, buttonSignup, cardView,
          cardViewLoginWithGoogleAccount, checkboxRememberMe, editeTextPass, editeTextUsername,
          imageButtonBack, imageView3, progressbar, textInputPass, textInputUsername, textViewError,
          textViewForgotPassword, textViewTitle);
    }
    // For example, a layout without textViewTitle breaks out with id equal to R.id.textViewTitle,
    // and getResourceName gives a name ending in id/textViewTitle for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
