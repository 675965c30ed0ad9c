/*
 * Binds the fragment_profile layout, whose root is a ConstraintLayout, into one immutable object
 * of typed view fields. inflate creates the tree and passes its root to bind, which looks up each
 * view by id in a fixed order. Three ids name sub-layouts, and each is wrapped in its own binding.
 * If any id is absent, bind throws naming the first one missing, so a partly built binding is
 * never returned.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;

import ir.ixsanex.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * No public field refers to this root, unlike the other bindings' layout field, so getRoot is
   * the only way to reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the app bar sub-layout; its inner views are reached through this object's
   * fields.
   */
  @NonNull
  public final AppBarProfileBinding appBarProfile;

  @NonNull
  public final CardView cardViewUpToMarketer;

  @NonNull
  public final CardView cardViewUpToSeller;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  @NonNull
  public final ErrorYouNotRegisterBinding errorYouNotRegister;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ExpandableListView profileExpandableListView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView textViewActive;

  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarProfileBinding appBarProfile, @NonNull CardView cardViewUpToMarketer,
      @NonNull CardView cardViewUpToSeller, @NonNull DrawerLayout drawerLayout,
      @NonNull ErrorNoConnectionBinding errorNoConnection,
      @NonNull ErrorYouNotRegisterBinding errorYouNotRegister, @NonNull NavigationView navView,
      @NonNull ExpandableListView profileExpandableListView, @NonNull ProgressBar progressbar,
      @NonNull TextView textViewActive) {
    this.rootView = rootView;
    this.appBarProfile = appBarProfile;
    this.cardViewUpToMarketer = cardViewUpToMarketer;
    this.cardViewUpToSeller = cardViewUpToSeller;
    this.drawerLayout = drawerLayout;
    this.errorNoConnection = errorNoConnection;
    this.errorYouNotRegister = errorYouNotRegister;
    this.navView = navView;
    this.profileExpandableListView = profileExpandableListView;
    this.progressbar = progressbar;
    this.textViewActive = textViewActive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, but it is cast only at the final return. A missing view
   * is therefore reported before a wrong root type is detected.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarProfile;
      // Looked up as a plain View; the typed fields come from the nested binding created right
      // after the null check.
      View appBarProfile = rootView.findViewById(id);
      if (appBarProfile == null) {
        break missingId;
      }
      // The nested bind runs as soon as its root is found, before later ids are checked. It has
      // already run even if a later view turns out to be missing.
      AppBarProfileBinding binding_appBarProfile = AppBarProfileBinding.bind(appBarProfile);

      id = R.id.cardViewUpToMarketer;
      CardView cardViewUpToMarketer = rootView.findViewById(id);
      if (cardViewUpToMarketer == null) {
        break missingId;
      }

      id = R.id.cardViewUpToSeller;
      CardView cardViewUpToSeller = rootView.findViewById(id);
      if (cardViewUpToSeller == null) {
        break missingId;
      }

      // The drawer is located by id like any other child, so it is a separate object from the
      // ConstraintLayout root.
      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = rootView.findViewById(id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.error_no_connection;
      View errorNoConnection = rootView.findViewById(id);
      if (errorNoConnection == null) {
        break missingId;
      }
      ErrorNoConnectionBinding binding_errorNoConnection = ErrorNoConnectionBinding.bind(errorNoConnection);

      id = R.id.error_you_not_register;
      View errorYouNotRegister = rootView.findViewById(id);
      if (errorYouNotRegister == null) {
        break missingId;
      }
      // The third sub-layout wrapped this way; its binding is built only after the null check
      // above.
      ErrorYouNotRegisterBinding binding_errorYouNotRegister = ErrorYouNotRegisterBinding.bind(errorYouNotRegister);

      id = R.id.navView;
      NavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.profileExpandableListView;
      ExpandableListView profileExpandableListView = rootView.findViewById(id);
      if (profileExpandableListView == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.textViewActive;
      TextView textViewActive = rootView.findViewById(id);
      if (textViewActive == null) {
        break missingId;
      }

      // The only check of the root's type in this method; a root of any other class fails here
      // with ClassCastException.
      return new FragmentProfileBinding((ConstraintLayout) rootView, binding_appBarProfile,
          cardViewUpToMarketer, cardViewUpToSeller, drawerLayout, binding_errorNoConnection,
          binding_errorYouNotRegister, navView, profileExpandableListView, progressbar,
          textViewActive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the id recorded just before the failed lookup. For example, it ends in
    // ":id/navView" when the navigation view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
