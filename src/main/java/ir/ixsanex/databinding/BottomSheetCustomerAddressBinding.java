/*
 * Finds and keeps the views of the customer-address sheet. Plain widgets are cast directly, while
 * the two address blocks and the two error blocks are found by id and wrapped in their own
 * bindings. inflate builds the layout and passes the root to bind, and bind can also be used alone
 * on an inflated root. The lookups run in a fixed order and stop at the first absent id, which is
 * then named in a NullPointerException, so a partly filled binding is never returned.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ir.ixsanex.R;

/**
 * Holds the views of bottom_sheet_customer_address. billingAddress and postalAddress are two
 * includes of item_postal_address, each bound by its own binding.
 */
public final class BottomSheetCustomerAddressBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Binding of the included block with id billingAddress. postalAddress below is built from the
   * same binding type but from a different include, so each field sees only its own copy of the
   * views.
   */
  @NonNull
  public final ItemPostalAddressBinding billingAddress;

  @NonNull
  public final LinearLayout content;

  /**
   * Found by the id error_empty_result, so the sheet's include must carry that id. Both error
   * bindings are built from the include's root view.
   */
  @NonNull
  public final ErrorEmptyResultBinding errorEmptyResult;

  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  @NonNull
  public final ExtendedFloatingActionButton fabNewBillingAddress;

  @NonNull
  public final ExtendedFloatingActionButton fabNewPostalAddress;

  @NonNull
  public final ItemPostalAddressBinding postalAddress;

  @NonNull
  public final ProgressBar progressbar;

  private BottomSheetCustomerAddressBinding(@NonNull NestedScrollView rootView,
      @NonNull ItemPostalAddressBinding billingAddress, @NonNull LinearLayout content,
      @NonNull ErrorEmptyResultBinding errorEmptyResult,
      @NonNull ErrorNoConnectionBinding errorNoConnection,
      @NonNull ExtendedFloatingActionButton fabNewBillingAddress,
      @NonNull ExtendedFloatingActionButton fabNewPostalAddress,
      @NonNull ItemPostalAddressBinding postalAddress, @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.billingAddress = billingAddress;
    this.content = content;
    this.errorEmptyResult = errorEmptyResult;
    this.errorNoConnection = errorNoConnection;
    this.fabNewBillingAddress = fabNewBillingAddress;
    this.fabNewPostalAddress = fabNewPostalAddress;
    this.postalAddress = postalAddress;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCustomerAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCustomerAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_customer_address, parent, false);
    // When true, parent must not be null. The view is added by hand because inflating with
    // attachToRoot true would return the parent rather than the new root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCustomerAddressBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break lands at the throw with the id
    // that failed. For example, if fabNewPostalAddress is absent, the message reads "Missing
    // required view with ID: <package>:id/fabNewPostalAddress".
    missingId: {
      id = R.id.billingAddress;
      View billingAddress = rootView.findViewById(id);
      if (billingAddress == null) {
        break missingId;
      }
      // The include is bound right after it is found, so if this nested bind throws, the lookups
      // below never run.
      ItemPostalAddressBinding binding_billingAddress = ItemPostalAddressBinding.bind(billingAddress);

      id = R.id.content;
      LinearLayout content = (LinearLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.error_empty_result;
      View errorEmptyResult = rootView.findViewById(id);
      if (errorEmptyResult == null) {
        break missingId;
      }
      ErrorEmptyResultBinding binding_errorEmptyResult = ErrorEmptyResultBinding.bind(errorEmptyResult);

      id = R.id.error_no_connection;
      View errorNoConnection = rootView.findViewById(id);
      if (errorNoConnection == null) {
        break missingId;
      }
      ErrorNoConnectionBinding binding_errorNoConnection = ErrorNoConnectionBinding.bind(errorNoConnection);

      id = R.id.fabNewBillingAddress;
      ExtendedFloatingActionButton fabNewBillingAddress = (ExtendedFloatingActionButton) rootView.findViewById(id);
      if (fabNewBillingAddress == null) {
        break missingId;
      }

      id = R.id.fabNewPostalAddress;
      ExtendedFloatingActionButton fabNewPostalAddress = (ExtendedFloatingActionButton) rootView.findViewById(id);
      if (fabNewPostalAddress == null) {
        break missingId;
      }

      id = R.id.postalAddress;
      View postalAddress = rootView.findViewById(id);
      if (postalAddress == null) {
        break missingId;
      }
      ItemPostalAddressBinding binding_postalAddress = ItemPostalAddressBinding.bind(postalAddress);

      id = R.id.progressbar;
      ProgressBar progressbar = (ProgressBar) rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      return new BottomSheetCustomerAddressBinding((NestedScrollView) rootView,
          binding_billingAddress, content, binding_errorEmptyResult, binding_errorNoConnection,
          fabNewBillingAddress, fabNewPostalAddress, binding_postalAddress, progressbar);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. It runs
    // only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
