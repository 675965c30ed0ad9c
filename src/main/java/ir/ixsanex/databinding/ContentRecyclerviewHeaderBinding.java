/*
 * Gives typed access to a floating action button, an image view and a title text view in the
 * content_recyclerview_header layout, under a ConstraintLayout root. inflate creates the tree and
 * passes it to bind. bind checks the three ids in order and builds the binding only when all are
 * present; otherwise it throws a NullPointerException that names the first absent id.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.ixsanex.R;

public final class ContentRecyclerviewHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the id fab_go, whose name differs from the field's, so both must be kept in step
   * when either is renamed.
   */
  @NonNull
  public final FloatingActionButton fabGo;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textViewTitle;

  private ContentRecyclerviewHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabGo, @NonNull ImageView image, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.fabGo = fabGo;
    this.image = image;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRecyclerviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRecyclerviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_recyclerview_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRecyclerviewHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If fab_go is found but image is not, id holds R.id.image at the break and textViewTitle is
    // never searched.
    missingId: {
      id = R.id.fab_go;
      FloatingActionButton fabGo = rootView.findViewById(id);
      if (fabGo == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast follows all three lookups, so a root of another type ends in
      // ClassCastException.
      return new ContentRecyclerviewHeaderBinding((ConstraintLayout) rootView, fabGo, image,
          textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
