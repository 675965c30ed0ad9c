/*
 * Wraps the inflated postal-address bottom sheet. Its root is a NestedScrollView holding name,
 * company, email, phone, address, city, state and postal-code text fields with their
 * TextInputLayouts, a country Spinner and label, a send Button, a ProgressBar and an error
 * TextView. Callers either inflate the layout through one of the two inflate methods or hand an
 * already inflated root to bind. Both paths end in bind, which looks each view up by id and then
 * calls the private constructor. Every reference is resolved once, when the binding is built, and
 * kept in a public final field, so callers read views without further lookups.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.ixsanex.R;

public final class BottomSheetRegisterPostalAddressBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; bind casts the view it receives to
   * NestedScrollView, so a root of any other type fails with ClassCastException before any
   * instance exists.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button buttonSend;

  @NonNull
  public final TextInputEditText editeTextAddress1;

  @NonNull
  public final TextInputEditText editeTextAddress2;

  @NonNull
  public final TextInputEditText editeTextCity;

  @NonNull
  public final TextInputEditText editeTextCompanyName;

  @NonNull
  public final TextInputEditText editeTextEmail;

  @NonNull
  public final TextInputEditText editeTextFName;

  @NonNull
  public final TextInputEditText editeTextLName;

  @NonNull
  public final TextInputEditText editeTextPhone;

  @NonNull
  public final TextInputEditText editeTextPostalCode;

  @NonNull
  public final TextInputEditText editeTextState;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final Spinner spinnerCountry;

  @NonNull
  public final TextInputLayout textInputAddress1;

  @NonNull
  public final TextInputLayout textInputAddress2;

  @NonNull
  public final TextInputLayout textInputCity;

  @NonNull
  public final TextInputLayout textInputCompanyName;

  @NonNull
  public final TextInputLayout textInputEmail;

  @NonNull
  public final TextInputLayout textInputFname;

  @NonNull
  public final TextInputLayout textInputLName;

  @NonNull
  public final TextInputLayout textInputPhone;

  @NonNull
  public final TextInputLayout textInputPostalCode;

  @NonNull
  public final TextInputLayout textInputState;

  @NonNull
  public final TextView textViewCountry;

  /**
   * Looked up in bind under the id text_view_error, the only id in this class whose spelling
   * differs from its field name.
   */
  @NonNull
  public final TextView textViewError;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is a non-null view of the declared type; the constructor just stores them.
   */
  private BottomSheetRegisterPostalAddressBinding(@NonNull NestedScrollView rootView,
      @NonNull Button buttonSend, @NonNull TextInputEditText editeTextAddress1,
      @NonNull TextInputEditText editeTextAddress2, @NonNull TextInputEditText editeTextCity,
      @NonNull TextInputEditText editeTextCompanyName, @NonNull TextInputEditText editeTextEmail,
      @NonNull TextInputEditText editeTextFName, @NonNull TextInputEditText editeTextLName,
      @NonNull TextInputEditText editeTextPhone, @NonNull TextInputEditText editeTextPostalCode,
      @NonNull TextInputEditText editeTextState, @NonNull ProgressBar progressbar,
      @NonNull Spinner spinnerCountry, @NonNull TextInputLayout textInputAddress1,
      @NonNull TextInputLayout textInputAddress2, @NonNull TextInputLayout textInputCity,
      @NonNull TextInputLayout textInputCompanyName, @NonNull TextInputLayout textInputEmail,
      @NonNull TextInputLayout textInputFname, @NonNull TextInputLayout textInputLName,
      @NonNull TextInputLayout textInputPhone, @NonNull TextInputLayout textInputPostalCode,
      @NonNull TextInputLayout textInputState, @NonNull TextView textViewCountry,
      @NonNull TextView textViewError) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.editeTextAddress1 = editeTextAddress1;
    this.editeTextAddress2 = editeTextAddress2;
    this.editeTextCity = editeTextCity;
    this.editeTextCompanyName = editeTextCompanyName;
    this.editeTextEmail = editeTextEmail;
    this.editeTextFName = editeTextFName;
    this.editeTextLName = editeTextLName;
    this.editeTextPhone = editeTextPhone;
    this.editeTextPostalCode = editeTextPostalCode;
    this.editeTextState = editeTextState;
    this.progressbar = progressbar;
    this.spinnerCountry = spinnerCountry;
    this.textInputAddress1 = textInputAddress1;
    this.textInputAddress2 = textInputAddress2;
    this.textInputCity = textInputCity;
    this.textInputCompanyName = textInputCompanyName;
    this.textInputEmail = textInputEmail;
    this.textInputFname = textInputFname;
    this.textInputLName = textInputLName;
    this.textInputPhone = textInputPhone;
    this.textInputPostalCode = textInputPostalCode;
    this.textInputState = textInputState;
    this.textViewCountry = textViewCountry;
    this.textViewError = textViewError;
  }

  /**
   * Returns the root stored at construction, the same instance on every call; this is the view to
   * place on screen, and every field view was found by searching from it.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML have no container to
   * build LayoutParams from and are not applied until the root is added somewhere.
   */
  @NonNull
  public static BottomSheetRegisterPostalAddressBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRegisterPostalAddressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that the parent, when present, only supplies the root's
    // LayoutParams; with true, LayoutInflater would return the parent instead of the inflated
    // root, and bind's cast to NestedScrollView would then see the wrong view.
    View root = inflater.inflate(R.layout.bottom_sheet_register_postal_address, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here, so callers that
    // attach must pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a layout missing a required id fails during inflation
    // rather than at the first use of a field.
    return bind(root);
  }

  /**
   * Resolves all 25 required views under rootView in a fixed order and builds the binding only
   * when every one is found; it also accepts a root inflated elsewhere, as long as that root is a
   * NestedScrollView.
   */
  @NonNull
  public static BottomSheetRegisterPostalAddressBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      // The order of the checks only decides which id is reported: if buttonSend and progressbar
      // were both absent, id still holds R.id.buttonSend when the block is left, and the later
      // lookups never run.
      id = R.id.buttonSend;
      // findViewById searches rootView itself and its descendants; if a view with this id exists
      // but is not a Button, the cast throws ClassCastException, which is a different failure from
      // the missing-id path.
      Button buttonSend = (Button) rootView.findViewById(id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.editeTextAddress1;
      TextInputEditText editeTextAddress1 = (TextInputEditText) rootView.findViewById(id);
      if (editeTextAddress1 == null) {
        break missingId;
      }

      id = R.id.editeTextAddress2;
      TextInputEditText editeTextAddress2 = (TextInputEditText) rootView.findViewById(id);
      if (editeTextAddress2 == null) {
        break missingId;
      }

      id = R.id.editeTextCity;
      TextInputEditText editeTextCity = (TextInputEditText) rootView.findViewById(id);
      if (editeTextCity == null) {
        break missingId;
      }

      id = R.id.editeTextCompanyName;
      TextInputEditText editeTextCompanyName = (TextInputEditText) rootView.findViewById(id);
      if (editeTextCompanyName == null) {
        break missingId;
      }

      id = R.id.editeTextEmail;
      TextInputEditText editeTextEmail = (TextInputEditText) rootView.findViewById(id);
      if (editeTextEmail == null) {
        break missingId;
      }

      id = R.id.editeTextFName;
      TextInputEditText editeTextFName = (TextInputEditText) rootView.findViewById(id);
      if (editeTextFName == null) {
        break missingId;
      }

      id = R.id.editeTextLName;
      TextInputEditText editeTextLName = (TextInputEditText) rootView.findViewById(id);
      if (editeTextLName == null) {
        break missingId;
      }

      id = R.id.editeTextPhone;
      TextInputEditText editeTextPhone = (TextInputEditText) rootView.findViewById(id);
      if (editeTextPhone == null) {
        break missingId;
      }

      id = R.id.editeTextPostalCode;
      TextInputEditText editeTextPostalCode = (TextInputEditText) rootView.findViewById(id);
      if (editeTextPostalCode == null) {
        break missingId;
      }

      id = R.id.editeTextState;
      TextInputEditText editeTextState = (TextInputEditText) rootView.findViewById(id);
      if (editeTextState == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = (ProgressBar) rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.spinnerCountry;
      Spinner spinnerCountry = (Spinner) rootView.findViewById(id);
      if (spinnerCountry == null) {
        break missingId;
      }

      id = R.id.textInputAddress1;
      TextInputLayout textInputAddress1 = (TextInputLayout) rootView.findViewById(id);
      if (textInputAddress1 == null) {
        break missingId;
      }

      id = R.id.textInputAddress2;
      TextInputLayout textInputAddress2 = (TextInputLayout) rootView.findViewById(id);
      if (textInputAddress2 == null) {
        break missingId;
      }

      id = R.id.textInputCity;
      TextInputLayout textInputCity = (TextInputLayout) rootView.findViewById(id);
      if (textInputCity == null) {
        break missingId;
      }

      id = R.id.textInputCompanyName;
      TextInputLayout textInputCompanyName = (TextInputLayout) rootView.findViewById(id);
      if (textInputCompanyName == null) {
        break missingId;
      }

      id = R.id.textInputEmail;
      TextInputLayout textInputEmail = (TextInputLayout) rootView.findViewById(id);
      if (textInputEmail == null) {
        break missingId;
      }

      id = R.id.textInputFname;
      TextInputLayout textInputFname = (TextInputLayout) rootView.findViewById(id);
      if (textInputFname == null) {
        break missingId;
      }

      id = R.id.textInputLName;
      TextInputLayout textInputLName = (TextInputLayout) rootView.findViewById(id);
      if (textInputLName == null) {
        break missingId;
      }

      id = R.id.textInputPhone;
      TextInputLayout textInputPhone = (TextInputLayout) rootView.findViewById(id);
      if (textInputPhone == null) {
        break missingId;
      }

      id = R.id.textInputPostalCode;
      TextInputLayout textInputPostalCode = (TextInputLayout) rootView.findViewById(id);
      if (textInputPostalCode == null) {
        break missingId;
      }

      id = R.id.textInputState;
      TextInputLayout textInputState = (TextInputLayout) rootView.findViewById(id);
      if (textInputState == null) {
        break missingId;
      }

      id = R.id.textViewCountry;
      TextView textViewCountry = (TextView) rootView.findViewById(id);
      if (textViewCountry == null) {
        break missingId;
      }

      id = R.id.text_view_error;
      TextView textViewError = (TextView) rootView.findViewById(id);
      if (textViewError == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so every constructor argument is non-null.
      return new BottomSheetRegisterPostalAddressBinding((NestedScrollView) rootView, buttonSend,
          editeTextAddress1, editeTextAddress2, editeTextCity, editeTextCompanyName, editeTextEmail,
          editeTextFName, editeTextLName, editeTextPhone, editeTextPostalCode, editeTextState,
          progressbar, spinnerCountry, textInputAddress1, textInputAddress2, textInputCity,
          textInputCompanyName, textInputEmail, textInputFname, textInputLName, textInputPhone,
          textInputPostalCode, textInputState, textViewCountry, textViewError);
    }
    // Reached only through a break, so id is the first id whose lookup returned null;
    // getResourceName turns it into its package:type/entry form, so a missing city field gives a
    // name ending in id/editeTextCity.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException naming the missing id rather than producing
    // a binding with a null field, so the @NonNull fields hold for every instance that exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
