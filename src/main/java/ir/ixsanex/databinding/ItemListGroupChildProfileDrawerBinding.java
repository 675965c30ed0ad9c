/*
 * Binds a small row layout with a LinearLayout root, resolving an image view and a text view into
 * final fields. Both inflate overloads create the root and pass it to bind, which finds each child
 * by id and throws, naming the id, when one is absent.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class ItemListGroupChildProfileDrawerBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final TextView textViewChild;

  private ItemListGroupChildProfileDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewIcon, @NonNull TextView textViewChild) {
    this.rootView = rootView;
    this.imageViewIcon = imageViewIcon;
    this.textViewChild = textViewChild;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListGroupChildProfileDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the row is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListGroupChildProfileDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row root itself is returned for bind; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.item_list_group_child_profile_drawer, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListGroupChildProfileDrawerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error message.
    int id;
    // imageViewIcon is checked first, so when both children are missing the exception names
    // R.id.imageViewIcon.
    missingId: {
      id = R.id.imageViewIcon;
      ImageView imageViewIcon = rootView.findViewById(id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.textViewChild;
      TextView textViewChild = rootView.findViewById(id);
      if (textViewChild == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, after both children
      // were found.
      return new ItemListGroupChildProfileDrawerBinding((LinearLayout) rootView, imageViewIcon,
          textViewChild);
    }
    // Resolves the saved id to its resource name so the message identifies the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
