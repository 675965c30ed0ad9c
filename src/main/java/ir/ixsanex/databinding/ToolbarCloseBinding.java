/*
 * Binds the close-toolbar layout, resolving its close button and text view once into final fields
 * alongside the root ConstraintLayout. inflate inflates the layout detached, adds it to the parent
 * only when asked, then delegates to bind, which throws a NullPointerException naming the first
 * missing view.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

/** View binding class for toolbar_close layout. */
public final class ToolbarCloseBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageButton imageButtonClose;

  @NonNull public final TextView textViewActvie;

  private ToolbarCloseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton imageButtonClose, @NonNull TextView textViewActvie) {
    this.rootView = rootView;
    this.imageButtonClose = imageButtonClose;
    this.textViewActvie = textViewActvie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same manual attach as the inflater flag would do; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarCloseBinding bind(@NonNull View rootView) {
    int id;
    // The close button is checked first, so if both views are absent the message names
    // imageButtonClose.
    missingId: {
      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.textViewActvie;
      TextView textViewActvie = rootView.findViewById(id);
      if (textViewActvie == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout or this cast throws ClassCastException.
      return new ToolbarCloseBinding((ConstraintLayout) rootView, imageButtonClose, textViewActvie);
    }
    // id still holds the ID of the lookup that failed, which getResourceName turns into a readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
