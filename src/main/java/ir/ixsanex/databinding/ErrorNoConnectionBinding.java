/*
 * Holds typed references to the error_no_connection layout: an image, two text views and the
 * tryAgain button. They sit in a ConstraintLayout root that is also exposed as
 * layoutErrorNoConnection. bind checks image_1, text_view_1, text_view_2 and tryAgain in that
 * order and throws a NullPointerException with the first absent resource name.
 * FragmentCommentsBinding also calls bind directly on an included copy of this layout, so bind
 * must work on a subtree whose root is this layout's root.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class ErrorNoConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image1;

  /**
   * Same object as rootView, assigned from the root cast and not looked up by ID.
   */
  @NonNull
  public final ConstraintLayout layoutErrorNoConnection;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final Button tryAgain;

  private ErrorNoConnectionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image1,
      @NonNull ConstraintLayout layoutErrorNoConnection, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull Button tryAgain) {
    this.rootView = rootView;
    this.image1 = image1;
    this.layoutErrorNoConnection = layoutErrorNoConnection;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorNoConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, and the caller must attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorNoConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters. With attachToParent true, a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.error_no_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorNoConnectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so after a break it holds the first absent ID among
    // image_1, text_view_1, text_view_2 and tryAgain.
    missingId: {
      id = R.id.image_1;
      ImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      // When bind is called on an included view, that view must itself be a ConstraintLayout, or
      // this cast throws a ClassCastException.
      ConstraintLayout layoutErrorNoConnection = (ConstraintLayout) rootView;

      id = R.id.text_view_1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.text_view_2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tryAgain;
      Button tryAgain = rootView.findViewById(id);
      if (tryAgain == null) {
        break missingId;
      }

      return new ErrorNoConnectionBinding((ConstraintLayout) rootView, image1,
          layoutErrorNoConnection, textView1, textView2, tryAgain);
    }
    // Reached only by a break; the numeric ID becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
