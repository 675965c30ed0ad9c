/*
 * Gives typed, final access to the views of the registration layout, built from
 * R.layout.activity_register. inflate creates the tree and passes it to bind. bind finds each of
 * twenty required views by id in a fixed order and stops at the first one that is missing.
 * Otherwise it passes them all, together with the root, to the private constructor. The root must
 * be a ScrollView, and getRoot returns it with that type.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.ixsanex.R;

/**
 * Created only through bind. Each public field points into the single tree whose root is rootView
 * and never changes after construction.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast to ScrollView in bind and exposed only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final Button buttonRegister;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardViewLoginWithGoogleAccount;

  @NonNull
  public final CheckBox checkboxPrivacyPolicy;

  /**
   * Field names keep the spelling of their layout ids as they stand, for example editeTextEmail
   * from R.id.editeTextEmail.
   */
  @NonNull
  public final TextInputEditText editeTextEmail;

  @NonNull
  public final TextInputEditText editeTextMobileNumber;

  @NonNull
  public final TextInputEditText editeTextPass;

  @NonNull
  public final TextInputEditText editeTextUsername;

  @NonNull
  public final TextInputEditText editeTextVerifyPass;

  /**
   * Bound from the snake-case id image_button_back. textViewError comes from text_view_error in
   * the same way.
   */
  @NonNull
  public final ImageButton imageButtonBack;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * Only the mobile, pass, username and verify-pass inputs have a TextInputLayout field here. The
   * email input has none.
   */
  @NonNull
  public final TextInputLayout textInputMobile;

  @NonNull
  public final TextInputLayout textInputPass;

  @NonNull
  public final TextInputLayout textInputUsername;

  @NonNull
  public final TextInputLayout textInputVerifyPass;

  @NonNull
  public final TextView textViewError;

  @NonNull
  public final TextView textViewPrivacyPolicy;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Stores the twenty views and the root without checking them. Only bind calls it, and bind
   * passes only views it has found.
   */
  private ActivityRegisterBinding(@NonNull ScrollView rootView, @NonNull Button buttonLogin,
      @NonNull Button buttonRegister, @NonNull CardView cardView,
      @NonNull CardView cardViewLoginWithGoogleAccount, @NonNull CheckBox checkboxPrivacyPolicy,
      @NonNull TextInputEditText editeTextEmail, @NonNull TextInputEditText editeTextMobileNumber,
      @NonNull TextInputEditText editeTextPass, @NonNull TextInputEditText editeTextUsername,
      @NonNull TextInputEditText editeTextVerifyPass, @NonNull ImageButton imageButtonBack,
      @NonNull ImageView imageView3, @NonNull ProgressBar progressbar,
      @NonNull TextInputLayout textInputMobile, @NonNull TextInputLayout textInputPass,
      @NonNull TextInputLayout textInputUsername, @NonNull TextInputLayout textInputVerifyPass,
      @NonNull TextView textViewError, @NonNull TextView textViewPrivacyPolicy,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.buttonRegister = buttonRegister;
    this.cardView = cardView;
    this.cardViewLoginWithGoogleAccount = cardViewLoginWithGoogleAccount;
    this.checkboxPrivacyPolicy = checkboxPrivacyPolicy;
    this.editeTextEmail = editeTextEmail;
    this.editeTextMobileNumber = editeTextMobileNumber;
    this.editeTextPass = editeTextPass;
    this.editeTextUsername = editeTextUsername;
    this.editeTextVerifyPass = editeTextVerifyPass;
    this.imageButtonBack = imageButtonBack;
    this.imageView3 = imageView3;
    this.progressbar = progressbar;
    this.textInputMobile = textInputMobile;
    this.textInputPass = textInputPass;
    this.textInputUsername = textInputUsername;
    this.textInputVerifyPass = textInputVerifyPass;
    this.textViewError = textViewError;
    this.textViewPrivacyPolicy = textViewPrivacyPolicy;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no parent layout params.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself, which bind casts to
    // ScrollView. With true, inflate would return the parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a missing view throws with the root already attached.
    return bind(root);
  }

  /**
   * Each lookup sets id first and then searches rootView and its descendants. The first null
   * leaves the labeled block, so id then names that missing view. For example, if editeTextPass is
   * absent, the last four text-input layouts and the three text views are never looked up.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return and reaches the throw. The only other exit is
    // the return.
    missingId: {
      id = R.id.buttonLogin;
      Button buttonLogin = rootView.findViewById(id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.buttonRegister;
      Button buttonRegister = rootView.findViewById(id);
      if (buttonRegister == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardViewLoginWithGoogleAccount;
      CardView cardViewLoginWithGoogleAccount = rootView.findViewById(id);
      if (cardViewLoginWithGoogleAccount == null) {
        break missingId;
      }

      id = R.id.checkboxPrivacyPolicy;
      CheckBox checkboxPrivacyPolicy = rootView.findViewById(id);
      if (checkboxPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.editeTextEmail;
      TextInputEditText editeTextEmail = rootView.findViewById(id);
      if (editeTextEmail == null) {
        break missingId;
      }

      id = R.id.editeTextMobileNumber;
      TextInputEditText editeTextMobileNumber = rootView.findViewById(id);
      if (editeTextMobileNumber == null) {
        break missingId;
      }

      id = R.id.editeTextPass;
      TextInputEditText editeTextPass = rootView.findViewById(id);
      if (editeTextPass == null) {
        break missingId;
      }

      id = R.id.editeTextUsername;
      TextInputEditText editeTextUsername = rootView.findViewById(id);
      if (editeTextUsername == null) {
        break missingId;
      }

      id = R.id.editeTextVerifyPass;
      TextInputEditText editeTextVerifyPass = rootView.findViewById(id);
      if (editeTextVerifyPass == null) {
        break missingId;
      }

      id = R.id.image_button_back;
      ImageButton imageButtonBack = rootView.findViewById(id);
      if (imageButtonBack == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.textInputMobile;
      TextInputLayout textInputMobile = rootView.findViewById(id);
      if (textInputMobile == null) {
        break missingId;
      }

      id = R.id.textInputPass;
      TextInputLayout textInputPass = rootView.findViewById(id);
      if (textInputPass == null) {
        break missingId;
      }

      id = R.id.textInputUsername;
      TextInputLayout textInputUsername = rootView.findViewById(id);
      if (textInputUsername == null) {
        break missingId;
      }

      id = R.id.textInputVerifyPass;
      TextInputLayout textInputVerifyPass = rootView.findViewById(id);
      if (textInputVerifyPass == null) {
        break missingId;
      }

      id = R.id.text_view_error;
      TextView textViewError = rootView.findViewById(id);
      if (textViewError == null) {
        break missingId;
      }

      id = R.id.textViewPrivacyPolicy;
      TextView textViewPrivacyPolicy = rootView.findViewById(id);
      if (textViewPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The root is cast here, so a root that is
      // not a ScrollView throws ClassCastException instead of the missing-id message.
      return new ActivityRegisterBinding((ScrollView) rootView, buttonLogin, buttonRegister, cardView,
          cardViewLoginWithGoogleAccount, checkboxPrivacyPolicy, editeTextEmail,
          editeTextMobileNumber, editeTextPass, editeTextUsername, editeTextVerifyPass,
          imageButtonBack, imageView3, progressbar, textInputMobile, textInputPass,
          textInputUsername, textInputVerifyPass, textViewError, textViewPrivacyPolicy,
          textViewTitle);
    }
    // Only a break reaches this line. The message carries the resource name of the first missing
    // view, e.g. ir.ixsanex:id/buttonLogin.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind from ever returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
