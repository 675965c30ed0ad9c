/*
 * Wraps the view tree of R.layout.fragment_post_comment in one object that holds a typed reference
 * to each child the screen works with. The static inflate methods build the tree and pass its root
 * to bind. bind looks up each child by id, casts it to its expected class and then calls the
 * private constructor, which stores them all in final fields. Callers get the top view from
 * getRoot and reach the children through the public fields. If any child is absent, bind throws
 * before a binding exists, so a changed layout fails at binding time and not at first use.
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

public final class FragmentPostCommentBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, cast to NestedScrollView in bind. It is private and
   * exposed only through getRoot.
   */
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

  @NonNull
  public final TextView errorEmptyResult;

  /**
   * Not a single view but a nested binding over an included subtree, so its own fields reach the
   * views inside that block.
   */
  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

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

  /**
   * Only bind calls this, and it passes views it has already checked for null. Because the fields
   * are final, a binding never switches to other views after it is built.
   */
  private FragmentPostCommentBinding(@NonNull NestedScrollView rootView,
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
  public static FragmentPostCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root, not the parent, while the
    // parent is still used to build layout params. Attaching is done separately below. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_post_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in field order, and each uses findViewById on rootView, which searches rootView
    // and its descendants. A view that exists but has a different class fails with
    // ClassCastException at its cast, not with the message below.
    missingId: {
      id = R.id.buttonNeverMind;
      MaterialButton buttonNeverMind = (MaterialButton) rootView.findViewById(id);
      if (buttonNeverMind == null) {
        break missingId;
      }

      id = R.id.buttonSend;
      MaterialButton buttonSend = (MaterialButton) rootView.findViewById(id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.editTextEmail;
      TextInputEditText editTextEmail = (TextInputEditText) rootView.findViewById(id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.editTextFullName;
      TextInputEditText editTextFullName = (TextInputEditText) rootView.findViewById(id);
      if (editTextFullName == null) {
        break missingId;
      }

      id = R.id.editTextReview;
      TextInputEditText editTextReview = (TextInputEditText) rootView.findViewById(id);
      if (editTextReview == null) {
        break missingId;
      }

      id = R.id.error_empty_result;
      TextView errorEmptyResult = (TextView) rootView.findViewById(id);
      if (errorEmptyResult == null) {
        break missingId;
      }

      id = R.id.error_no_connection;
      View error_no_connection = rootView.findViewById(id);
      if (error_no_connection == null) {
        break missingId;
      }
      // Reached only once the included root has been found; the views inside it are then resolved
      // by ErrorNoConnectionBinding.bind.
      ErrorNoConnectionBinding errorNoConnection = ErrorNoConnectionBinding.bind(error_no_connection);

      id = R.id.layout;
      ConstraintLayout layout = (ConstraintLayout) rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = (ProgressBar) rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.progressbarSend;
      ProgressBar progressbarSend = (ProgressBar) rootView.findViewById(id);
      if (progressbarSend == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textInputEmail;
      TextInputLayout textInputEmail = (TextInputLayout) rootView.findViewById(id);
      if (textInputEmail == null) {
        break missingId;
      }

      id = R.id.textInputFullName;
      TextInputLayout textInputFullName = (TextInputLayout) rootView.findViewById(id);
      if (textInputFullName == null) {
        break missingId;
      }

      id = R.id.textInputReview;
      TextInputLayout textInputReview = (TextInputLayout) rootView.findViewById(id);
      if (textInputReview == null) {
        break missingId;
      }

      // This cast requires the top element of the layout to be a NestedScrollView. Any other root
      // type throws ClassCastException here, even after every child was found.
      return new FragmentPostCommentBinding((NestedScrollView) rootView, buttonNeverMind,
          buttonSend, editTextEmail, editTextFullName, editTextReview, errorEmptyResult,
          errorNoConnection, layout, progressbar, progressbarSend, recyclerView, textInputEmail,
          textInputFullName, textInputReview);
    }
    // id still holds the lookup that failed. Its resource name, for example
    // "ir.ixsanex:id/buttonSend", goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
