/*
 * Binds a payment gateway row, a ConstraintLayout root with a LinearLayout, a MaterialRadioButton,
 * and two text views. The inflate overloads inflate the layout and pass the root to bind, which
 * looks up the four children in order and builds the instance only when all exist.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

import ir.ixsanex.R;

public final class ItemPaymentGatewayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.layout, so it is a child of the root, not the root itself.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final MaterialRadioButton radioPayment;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewTitle;

  private ItemPaymentGatewayBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layout, @NonNull MaterialRadioButton radioPayment,
      @NonNull TextView textViewDescription, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.layout = layout;
    this.radioPayment = radioPayment;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row must be added to a container by the caller through getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so root remains the row and not the parent.
    View root = inflater.inflate(R.layout.item_payment_gateway, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentGatewayBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // For example, a layout without textViewDescription passes the first two lookups and then
    // breaks out with id set to textViewDescription, so textViewTitle is never checked.
    missingId: {
      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.radioPayment;
      // A view with this ID that is not a MaterialRadioButton throws ClassCastException at this
      // assignment.
      MaterialRadioButton radioPayment = rootView.findViewById(id);
      if (radioPayment == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = rootView.findViewById(id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast follows all four lookups, so a wrong root type is reported only
      // when every child exists.
      return new ItemPaymentGatewayBinding((ConstraintLayout) rootView, layout, radioPayment,
          textViewDescription, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
