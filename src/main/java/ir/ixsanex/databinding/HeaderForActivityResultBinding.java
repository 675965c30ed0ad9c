/*
 * Binds the header layout whose root is a RelativeLayout, giving typed access to five child views
 * plus the root again under a public name. bind is the single place where references are resolved,
 * and both inflate overloads delegate to it once the root exists. Lookups run in declaration
 * order, and the first missing id aborts with an exception naming that id.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class HeaderForActivityResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewClose;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ImageView imageViewCover;

  /**
   * Refers to the same object as rootView; bind fills both from the one view it receives, so this
   * is a public alias for the root.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final FrameLayout view;

  private HeaderForActivityResultBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardViewClose, @NonNull ImageButton imageButtonClose,
      @NonNull ImageView imageViewCover, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView textViewTitle, @NonNull FrameLayout view) {
    this.rootView = rootView;
    this.cardViewClose = cardViewClose;
    this.imageButtonClose = imageButtonClose;
    this.imageViewCover = imageViewCover;
    this.relativeLayout = relativeLayout;
    this.textViewTitle = textViewTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderForActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderForActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false so the returned view is the header root itself, which bind needs;
    // attaching, if asked for, is done by hand below.
    View root = inflater.inflate(R.layout.header_for_activity_result, parent, false);
    if (attachToParent) {
      // parent must be non-null here, as addView is invoked on it unconditionally once
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderForActivityResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error message.
    int id;
    // If cardViewClose is present but imageButtonClose is not, the break leaves id at
    // R.id.imageButtonClose, and that name appears in the exception.
    missingId: {
      id = R.id.cardViewClose;
      CardView cardViewClose = rootView.findViewById(id);
      if (cardViewClose == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.imageViewCover;
      ImageView imageViewCover = rootView.findViewById(id);
      if (imageViewCover == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a search, so there is no null check and id is not
      // updated; a root of another type fails here with ClassCastException.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.view;
      FrameLayout view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new HeaderForActivityResultBinding((RelativeLayout) rootView, cardViewClose,
          imageButtonClose, imageViewCover, relativeLayout, textViewTitle, view);
    }
    // Converts the id saved at the break into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
