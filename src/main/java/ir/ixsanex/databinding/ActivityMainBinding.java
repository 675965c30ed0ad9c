/*
 * Binds the main screen: the custom MLMBottomNavigation, a floating membership button, and a
 * container that is the root ConstraintLayout itself. inflate builds R.layout.activity_main and
 * passes it to bind. bind finds the two child views by id and throws a NullPointerException naming
 * whichever it cannot find first.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.ixsanex.R;
import ir.ixsanex.custom.MLMBottomNavigation;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MLMBottomNavigation bottomNavView;

  /**
   * Holds the same object as rootView, so changes made through this field and through getRoot
   * affect one view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FloatingActionButton fabMembership;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull MLMBottomNavigation bottomNavView, @NonNull ConstraintLayout container,
      @NonNull FloatingActionButton fabMembership) {
    this.rootView = rootView;
    this.bottomNavView = bottomNavView;
    this.container = container;
    this.fabMembership = fabMembership;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent; the root is inflated unattached and then
    // added with addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only bottom_nav_view and fabMembership are looked up by id. container comes from the root
   * without a lookup, so it can never trigger the missing-id path. However, a root that is not a
   * ConstraintLayout throws ClassCastException at that cast, before fabMembership is checked.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_nav_view;
      MLMBottomNavigation bottomNavView = (MLMBottomNavigation) rootView.findViewById(id);
      if (bottomNavView == null) {
        break missingId;
      }

      // The root layout itself is the container
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.fabMembership;
      FloatingActionButton fabMembership = (FloatingActionButton) rootView.findViewById(id);
      if (fabMembership == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavView, container,
          fabMembership);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
