/*
 * Holds typed references to the fragment_comments layout, whose NestedScrollView root contains a
 * list and progress bars. It also holds a review form with three text inputs and two buttons, an
 * empty-result text view and an included no-connection error layout. bind looks up fourteen views
 * by ID in field order and throws a NullPointerException naming the first absent one. The included
 * error layout is not stored as a raw view: bind passes it to ErrorNoConnectionBinding.bind, so
 * this holder owns a nested holder, and a failure can come from either level.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.ixsanex.R;

public final class FragmentCommentsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton buttonNeverMind;

  @NonNull
  public final MaterialButton buttonSend;

  @NonNull
  public final TextInputEditText editTextEmail;

  @NonNull
  public final TextInputEditText editTextFullName;

  @NonNull
  public final TextInputEditText editTextReview;

  /**
   * A plain TextView found by the error_empty_result ID, not an ErrorEmptyResultBinding.
   */
  @NonNull
  public final TextView errorEmptyResult;

  /**
   * A nested holder built from the included view with ID error_no_connection. Its image, texts and
   * tryAgain button are reached through this field.
   */
  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  /**
   * Unlike the layout fields of the other holders, this is a child found by ID, because the root
   * here is a NestedScrollView.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final ProgressBar progressbarSend;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputLayout textInputEmail;

  @NonNull
  public final TextInputLayout textInputFullName;

  @NonNull
  public final TextInputLayout textInputReview;

  private FragmentCommentsBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton buttonNeverMind, @NonNull MaterialButton buttonSend,
      @NonNull TextInputEditText editTextEmail, @NonNull TextInputEditText editTextFullName,
      @NonNull TextInputEditText editTextReview, @NonNull TextView errorEmptyResult,
      @NonNull ErrorNoConnectionBinding errorNoConnection, @NonNull ConstraintLayout layout,
      @NonNull ProgressBar progressbar, @NonNull ProgressBar progressbarSend,
      @NonNull RecyclerView recyclerView, @NonNull TextInputLayout textInputEmail,
      @NonNull TextInputLayout textInputFullName, @NonNull TextInputLayout textInputReview) {
    this.rootView = rootView;
    this.buttonNeverMind = buttonNeverMind;
    this.buttonSend = buttonSend;
    this.editTextEmail = editTextEmail;
    this.editTextFullName = editTextFullName;
    this.editTextReview = editTextReview;
    this.errorEmptyResult = errorEmptyResult;
    this.errorNoConnection = errorNoConnection;
    this.layout = layout;
    this.progressbar = progressbar;
    this.progressbarSend = progressbarSend;
    this.recyclerView = recyclerView;
    this.textInputEmail = textInputEmail;
    this.textInputFullName = textInputFullName;
    this.textInputReview = textInputReview;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root comes back detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching is done by hand below and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the fourteen lookups first stores its ID in id, so a break out of this block reports
    // the first absent view in the order the fields are declared.
    missingId: {
      id = R.id.buttonNeverMind;
      MaterialButton buttonNeverMind = rootView.findViewById(id);
      if (buttonNeverMind == null) {
        break missingId;
      }

      id = R.id.buttonSend;
      MaterialButton buttonSend = rootView.findViewById(id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.editTextEmail;
      TextInputEditText editTextEmail = rootView.findViewById(id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.editTextFullName;
      TextInputEditText editTextFullName = rootView.findViewById(id);
      if (editTextFullName == null) {
        break missingId;
      }

      id = R.id.editTextReview;
      TextInputEditText editTextReview = rootView.findViewById(id);
      if (editTextReview == null) {
        break missingId;
      }

      id = R.id.error_empty_result;
      TextView errorEmptyResult = rootView.findViewById(id);
      if (errorEmptyResult == null) {
        break missingId;
      }

      id = R.id.error_no_connection;
      // Looked up as a plain View, because it only anchors the nested bind that follows.
      View errorNoConnection = rootView.findViewById(id);
      if (errorNoConnection == null) {
        break missingId;
      }
      // The nested bind checks the children of the included layout and throws its own
      // NullPointerException if one is absent, so that message names an ID inside
      // error_no_connection, not one from this method. It also casts the included view to
      // ConstraintLayout, and it searches only that subtree.
      ErrorNoConnectionBinding binderrorNoConnection = ErrorNoConnectionBinding.bind(errorNoConnection);

      // Found by ID rather than cast from the root, so a missing layout child is reported like any
      // other view.
      id = R.id.layout;
      ConstraintLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.progressbarSend;
      ProgressBar progressbarSend = rootView.findViewById(id);
      if (progressbarSend == null) {
        break missingId;
      }

      // The ID is recycler_view with an underscore, while the field is recyclerView.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textInputEmail;
      TextInputLayout textInputEmail = rootView.findViewById(id);
      if (textInputEmail == null) {
        break missingId;
      }

      id = R.id.textInputFullName;
      TextInputLayout textInputFullName = rootView.findViewById(id);
      if (textInputFullName == null) {
        break missingId;
      }

      id = R.id.textInputReview;
      TextInputLayout textInputReview = rootView.findViewById(id);
      if (textInputReview == null) {
        break missingId;
      }

      // The root cast assumes a NestedScrollView, and the nested binding object, not the raw
      // included view, is what gets stored.
      return new FragmentCommentsBinding((NestedScrollView) rootView, buttonNeverMind, buttonSend,
          editTextEmail, editTextFullName, editTextReview, errorEmptyResult, binderrorNoConnection,
          layout, progressbar, progressbarSend, recyclerView, textInputEmail, textInputFullName,
          textInputReview);
    }
    // Reached only by a break from this method's own checks; a failure in the nested bind throws
    // before reaching here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
