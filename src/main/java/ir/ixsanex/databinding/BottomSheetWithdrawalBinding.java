/*
 * Gives typed, non-null access to the thirteen child views of the bottom_sheet_withdrawal layout
 * and to its NestedScrollView root. Either inflate overload builds the view tree and hands it to
 * bind. bind looks each id up in a fixed order and calls the private constructor only after all
 * thirteen are found, so every field of a returned instance refers to a real view. A gap stops the
 * search at the first missing id, which is reported in a NullPointerException.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.ixsanex.R;

public final class BottomSheetWithdrawalBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button buttonChargingWallet;

  @NonNull
  public final TextInputEditText editeTextAlphabet;

  @NonNull
  public final TextInputEditText editeTextAmount;

  @NonNull
  public final TextInputEditText editeTextCartNumber;

  @NonNull
  public final TextInputEditText editeTextCartOwner;

  @NonNull
  public final TextInputEditText editeTextCartSheba;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextInputLayout textInputAmount;

  @NonNull
  public final TextInputLayout textInputAmountAlphabet;

  @NonNull
  public final TextInputLayout textInputCartNumber;

  @NonNull
  public final TextInputLayout textInputCartOwner;

  @NonNull
  public final TextInputLayout textInputCartSheba;

  @NonNull
  public final TextView textViewError;

  /**
   * Private, so bind is the only way to get an instance; it stores the views as given without
   * checking them, relying on bind to have found each one first.
   */
  private BottomSheetWithdrawalBinding(@NonNull NestedScrollView rootView,
      @NonNull Button buttonChargingWallet, @NonNull TextInputEditText editeTextAlphabet,
      @NonNull TextInputEditText editeTextAmount, @NonNull TextInputEditText editeTextCartNumber,
      @NonNull TextInputEditText editeTextCartOwner, @NonNull TextInputEditText editeTextCartSheba,
      @NonNull ProgressBar progressbar, @NonNull TextInputLayout textInputAmount,
      @NonNull TextInputLayout textInputAmountAlphabet, @NonNull TextInputLayout textInputCartNumber,
      @NonNull TextInputLayout textInputCartOwner, @NonNull TextInputLayout textInputCartSheba,
      @NonNull TextView textViewError) {
    this.rootView = rootView;
    this.buttonChargingWallet = buttonChargingWallet;
    this.editeTextAlphabet = editeTextAlphabet;
    this.editeTextAmount = editeTextAmount;
    this.editeTextCartNumber = editeTextCartNumber;
    this.editeTextCartOwner = editeTextCartOwner;
    this.editeTextCartSheba = editeTextCartSheba;
    this.progressbar = progressbar;
    this.textInputAmount = textInputAmount;
    this.textInputAmountAlphabet = textInputAmountAlphabet;
    this.textInputCartNumber = textInputCartNumber;
    this.textInputCartOwner = textInputCartOwner;
    this.textInputCartSheba = textInputCartSheba;
    this.textViewError = textViewError;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater applies no container layout params to the root and leaves it
    // detached, so the caller must add getRoot() to a view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout root rather than the parent; the
    // parent is still given so the root's layout params are built for it, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.bottom_sheet_withdrawal, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws after the root has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static BottomSheetWithdrawalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Worked case: if editeTextAmount is absent, the two earlier lookups succeed, id holds
    // R.id.editeTextAmount when findViewById returns null, and control jumps past the return to
    // the throw, so the later views are never searched.
    missingId: {
      id = R.id.buttonChargingWallet;
      Button buttonChargingWallet = rootView.findViewById(id);
      if (buttonChargingWallet == null) {
        break missingId;
      }

      id = R.id.editeTextAlphabet;
      TextInputEditText editeTextAlphabet = rootView.findViewById(id);
      if (editeTextAlphabet == null) {
        break missingId;
      }

      id = R.id.editeTextAmount;
      TextInputEditText editeTextAmount = rootView.findViewById(id);
      if (editeTextAmount == null) {
        break missingId;
      }

      id = R.id.editeTextCartNumber;
      TextInputEditText editeTextCartNumber = rootView.findViewById(id);
      if (editeTextCartNumber == null) {
        break missingId;
      }

      id = R.id.editeTextCartOwner;
      TextInputEditText editeTextCartOwner = rootView.findViewById(id);
      if (editeTextCartOwner == null) {
        break missingId;
      }

      id = R.id.editeTextCartSheba;
      TextInputEditText editeTextCartSheba = rootView.findViewById(id);
      if (editeTextCartSheba == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.textInputAmount;
      TextInputLayout textInputAmount = rootView.findViewById(id);
      if (textInputAmount == null) {
        break missingId;
      }

      id = R.id.textInputAmountAlphabet;
      TextInputLayout textInputAmountAlphabet = rootView.findViewById(id);
      if (textInputAmountAlphabet == null) {
        break missingId;
      }

      id = R.id.textInputCartNumber;
      TextInputLayout textInputCartNumber = rootView.findViewById(id);
      if (textInputCartNumber == null) {
        break missingId;
      }

      id = R.id.textInputCartOwner;
      TextInputLayout textInputCartOwner = rootView.findViewById(id);
      if (textInputCartOwner == null) {
        break missingId;
      }

      id = R.id.textInputCartSheba;
      TextInputLayout textInputCartSheba = rootView.findViewById(id);
      if (textInputCartSheba == null) {
        break missingId;
      }

      // The field is textViewError but the layout id is text_view_error, so renaming either side
      // means keeping this lookup in step.
      id = R.id.text_view_error;
      TextView textViewError = rootView.findViewById(id);
      if (textViewError == null) {
        break missingId;
      }

      // The cast comes only after all thirteen lookups succeed, so a root of another type fails
      // with ClassCastException rather than the missing-view error.
      return new BottomSheetWithdrawalBinding((NestedScrollView) rootView, buttonChargingWallet,
          editeTextAlphabet, editeTextAmount, editeTextCartNumber, editeTextCartOwner,
          editeTextCartSheba, progressbar, textInputAmount, textInputAmountAlphabet,
          textInputCartNumber, textInputCartOwner, textInputCartSheba, textViewError);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message reads
    // like ...:id/editeTextAmount instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
