/*
 * Gives typed, final references to the two required views of the activity_preference layout: a
 * fragment container and an included toolbar, which is wrapped in its own binding. Both inflate
 * overloads inflate the layout and pass its root to bind. bind finds each view by id and throws if
 * either is missing.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class ActivityPreferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final ToolbarCloseBinding toolbarClose;

  private ActivityPreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView container, @NonNull ToolbarCloseBinding toolbarClose) {
    this.rootView = rootView;
    this.container = container;
    this.toolbarClose = toolbarClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root is returned; addView below attaches it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreferenceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // If the container is missing, id stays at R.id.container and the toolbar is never looked
      // up.
      id = R.id.container;
      FragmentContainerView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbarClose;
      View toolbarClose = rootView.findViewById(id);
      if (toolbarClose == null) {
        break missingId;
      }
      // Wrapped only after the null check, so the nested bind never receives null.
      ToolbarCloseBinding binder_toolbarClose = ToolbarCloseBinding.bind(toolbarClose);

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityPreferenceBinding((ConstraintLayout) rootView, container,
          binder_toolbarClose);
    }
    // id holds whichever of the two lookups failed, and is turned into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
