/*
 * Wraps the profile drawer's group header layout, a LinearLayout root with an icon ImageView and a
 * header TextView, so callers can reach both children through final fields instead of looking them
 * up again. Both inflate overloads build the view tree from the layout and pass it to bind, the
 * only place an instance is created; bind also accepts a tree inflated elsewhere.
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

public final class ItemListGroupHeaderProfileDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final TextView textViewHeadre;

  private ItemListGroupHeaderProfileDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewIcon, @NonNull TextView textViewHeadre) {
    this.rootView = rootView;
    this.imageViewIcon = imageViewIcon;
    this.textViewHeadre = textViewHeadre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListGroupHeaderProfileDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListGroupHeaderProfileDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing, so root stays the inflated layout rather than the parent it
    // would return after attaching, and bind searches the right tree.
    View root = inflater.inflate(R.layout.item_list_group_header_profile_drawer, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListGroupHeaderProfileDrawerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageViewIcon;
      ImageView imageViewIcon = rootView.findViewById(id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.textViewHeadre;
      TextView textViewHeadre = rootView.findViewById(id);
      if (textViewHeadre == null) {
        break missingId;
      }

      // Both children were found before this cast, which throws ClassCastException if the layout's
      // root is not a LinearLayout.
      return new ItemListGroupHeaderProfileDrawerBinding((LinearLayout) rootView, imageViewIcon,
          textViewHeadre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
