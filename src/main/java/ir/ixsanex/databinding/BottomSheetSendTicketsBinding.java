/*
 * Binds the ticket-sending bottom sheet. Its root is a NestedScrollView containing title and
 * content text fields with their TextInputLayouts, product, subject and unit Spinners, attachment
 * and delete-attachment TextViews, camera and gallery MaterialButtons, three LinearLayouts, a
 * CoordinatorLayout, two ProgressBars, a send Button and an error TextView. Both inflate methods
 * funnel into bind, which resolves each view by id before the private constructor stores them in
 * public final fields. The object holds no other state, so once built it only hands out these
 * references.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.ixsanex.R;

public final class BottomSheetSendTicketsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button buttonSend;

  @NonNull
  public final TextInputEditText editeTextContent;

  @NonNull
  public final TextInputEditText editeTextTitle;

  /**
   * A CoordinatorLayout found by id below the NestedScrollView root; it is a separate view from
   * the root, and getRoot never returns it.
   */
  @NonNull
  public final CoordinatorLayout layout;

  @NonNull
  public final LinearLayout layoutAddAttachment;

  @NonNull
  public final LinearLayout layoutBottomSheetSelectImage;

  @NonNull
  public final LinearLayout layoutSelectProduct;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * A second, independent ProgressBar with its own id; progressbar above uses the id name
   * progressbar, which the other bottom-sheet bindings in this package also look up.
   */
  @NonNull
  public final ProgressBar progressbarGetContacts;

  @NonNull
  public final MaterialButton selectBtnCamera;

  @NonNull
  public final MaterialButton selectBtnGallery;

  @NonNull
  public final Spinner spinnerProduct;

  @NonNull
  public final Spinner spinnerSubject;

  @NonNull
  public final Spinner spinnerUnit;

  @NonNull
  public final TextInputLayout textInputContent;

  @NonNull
  public final TextInputLayout textInputTitle;

  @NonNull
  public final TextView textViewAttachment;

  @NonNull
  public final TextView textViewDeleteAttachment;

  /**
   * Found under the id text_view_error, the only id in this class whose spelling differs from its
   * field name.
   */
  @NonNull
  public final TextView textViewError;

  /**
   * Only bind calls this, after every lookup has returned a non-null view of the declared type.
   */
  private BottomSheetSendTicketsBinding(@NonNull NestedScrollView rootView,
      @NonNull Button buttonSend, @NonNull TextInputEditText editeTextContent,
      @NonNull TextInputEditText editeTextTitle, @NonNull CoordinatorLayout layout,
      @NonNull LinearLayout layoutAddAttachment,
      @NonNull LinearLayout layoutBottomSheetSelectImage, @NonNull LinearLayout layoutSelectProduct,
      @NonNull ProgressBar progressbar, @NonNull ProgressBar progressbarGetContacts,
      @NonNull MaterialButton selectBtnCamera, @NonNull MaterialButton selectBtnGallery,
      @NonNull Spinner spinnerProduct, @NonNull Spinner spinnerSubject, @NonNull Spinner spinnerUnit,
      @NonNull TextInputLayout textInputContent, @NonNull TextInputLayout textInputTitle,
      @NonNull TextView textViewAttachment, @NonNull TextView textViewDeleteAttachment,
      @NonNull TextView textViewError) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.editeTextContent = editeTextContent;
    this.editeTextTitle = editeTextTitle;
    this.layout = layout;
    this.layoutAddAttachment = layoutAddAttachment;
    this.layoutBottomSheetSelectImage = layoutBottomSheetSelectImage;
    this.layoutSelectProduct = layoutSelectProduct;
    this.progressbar = progressbar;
    this.progressbarGetContacts = progressbarGetContacts;
    this.selectBtnCamera = selectBtnCamera;
    this.selectBtnGallery = selectBtnGallery;
    this.spinnerProduct = spinnerProduct;
    this.spinnerSubject = spinnerSubject;
    this.spinnerUnit = spinnerUnit;
    this.textInputContent = textInputContent;
    this.textInputTitle = textInputTitle;
    this.textViewAttachment = textViewAttachment;
    this.textViewDeleteAttachment = textViewDeleteAttachment;
    this.textViewError = textViewError;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are not applied until it is added to a
   * container.
   */
  @NonNull
  public static BottomSheetSendTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSendTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; passing false keeps the returned View the
    // inflated root, which bind needs because it casts that view to NestedScrollView.
    View root = inflater.inflate(R.layout.bottom_sheet_send_tickets, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires all 19 views; the first missing one stops the lookups and is named in the thrown
   * exception.
   */
  @NonNull
  public static BottomSheetSendTicketsBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      // Only the first missing id is reported: if layoutAddAttachment and spinnerUnit were both
      // absent, the break at layoutAddAttachment leaves id there and spinnerUnit is never looked
      // up.
      id = R.id.buttonSend;
      Button buttonSend = (Button) rootView.findViewById(id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.editeTextContent;
      TextInputEditText editeTextContent = (TextInputEditText) rootView.findViewById(id);
      if (editeTextContent == null) {
        break missingId;
      }

      id = R.id.editeTextTitle;
      TextInputEditText editeTextTitle = (TextInputEditText) rootView.findViewById(id);
      if (editeTextTitle == null) {
        break missingId;
      }

      id = R.id.layout;
      // A view with this id that is not a CoordinatorLayout makes the cast throw
      // ClassCastException instead of taking the missing-id path.
      CoordinatorLayout layout = (CoordinatorLayout) rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layoutAddAttachment;
      LinearLayout layoutAddAttachment = (LinearLayout) rootView.findViewById(id);
      if (layoutAddAttachment == null) {
        break missingId;
      }

      id = R.id.layoutBottomSheetSelectImage;
      LinearLayout layoutBottomSheetSelectImage = (LinearLayout) rootView.findViewById(id);
      if (layoutBottomSheetSelectImage == null) {
        break missingId;
      }

      id = R.id.layoutSelectProduct;
      LinearLayout layoutSelectProduct = (LinearLayout) rootView.findViewById(id);
      if (layoutSelectProduct == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = (ProgressBar) rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.progressbarGetContacts;
      ProgressBar progressbarGetContacts = (ProgressBar) rootView.findViewById(id);
      if (progressbarGetContacts == null) {
        break missingId;
      }

      id = R.id.selectBtnCamera;
      MaterialButton selectBtnCamera = (MaterialButton) rootView.findViewById(id);
      if (selectBtnCamera == null) {
        break missingId;
      }

      id = R.id.selectBtnGallery;
      MaterialButton selectBtnGallery = (MaterialButton) rootView.findViewById(id);
      if (selectBtnGallery == null) {
        break missingId;
      }

      id = R.id.spinnerProduct;
      Spinner spinnerProduct = (Spinner) rootView.findViewById(id);
      if (spinnerProduct == null) {
        break missingId;
      }

      id = R.id.spinnerSubject;
      Spinner spinnerSubject = (Spinner) rootView.findViewById(id);
      if (spinnerSubject == null) {
        break missingId;
      }

      id = R.id.spinnerUnit;
      Spinner spinnerUnit = (Spinner) rootView.findViewById(id);
      if (spinnerUnit == null) {
        break missingId;
      }

      id = R.id.textInputContent;
      TextInputLayout textInputContent = (TextInputLayout) rootView.findViewById(id);
      if (textInputContent == null) {
        break missingId;
      }

      id = R.id.textInputTitle;
      TextInputLayout textInputTitle = (TextInputLayout) rootView.findViewById(id);
      if (textInputTitle == null) {
        break missingId;
      }

      id = R.id.textViewAttachment;
      TextView textViewAttachment = (TextView) rootView.findViewById(id);
      if (textViewAttachment == null) {
        break missingId;
      }

      id = R.id.textViewDeleteAttachment;
      TextView textViewDeleteAttachment = (TextView) rootView.findViewById(id);
      if (textViewDeleteAttachment == null) {
        break missingId;
      }

      id = R.id.text_view_error;
      TextView textViewError = (TextView) rootView.findViewById(id);
      if (textViewError == null) {
        break missingId;
      }

      // The cast means the view handed to bind must be the NestedScrollView at the layout's root.
      return new BottomSheetSendTicketsBinding((NestedScrollView) rootView, buttonSend,
          editeTextContent, editeTextTitle, layout, layoutAddAttachment,
          layoutBottomSheetSelectImage, layoutSelectProduct, progressbar, progressbarGetContacts,
          selectBtnCamera, selectBtnGallery, spinnerProduct, spinnerSubject, spinnerUnit,
          textInputContent, textInputTitle, textViewAttachment, textViewDeleteAttachment,
          textViewError);
    }
    // id still holds the failing lookup's id; a layout lacking the subject spinner, for example,
    // gives a message ending in id/spinnerSubject.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
