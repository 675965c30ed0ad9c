/*
 * Binds the profile app bar layout: a CoordinatorLayout root with a Toolbar, three ImageButtons,
 * two TextViews, and two included content layouts held as their own binding objects. inflate
 * builds R.layout.app_bar_profile and forwards the root to bind. bind checks the two includes
 * first and wraps each with its binding class, then resolves the plain views. It throws with the
 * first unresolved id's resource name if any lookup returns null.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class AppBarProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Binding object for the view under R.id.contentFabProfile, built by
   * ContentFabProfileBinding.bind. Its children are reached through it rather than through fields
   * of this class.
   */
  @NonNull
  public final ContentFabProfileBinding contentFabProfile;

  /**
   * Binding for the view under R.id.contentProfileMain. Like the field above, it is never null
   * once construction completes.
   */
  @NonNull
  public final ContentProfileMainBinding contentProfileMain;

  @NonNull
  public final ImageButton imageButtonEditProfile;

  @NonNull
  public final ImageButton imageButtonSettings;

  @NonNull
  public final ImageButton imageButtonShoppingCard;

  @NonNull
  public final TextView textViewActvie;

  @NonNull
  public final TextView textViewShoppingCartCounter;

  @NonNull
  public final Toolbar toolbar;

  private AppBarProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentFabProfileBinding contentFabProfile,
      @NonNull ContentProfileMainBinding contentProfileMain,
      @NonNull ImageButton imageButtonEditProfile, @NonNull ImageButton imageButtonSettings,
      @NonNull ImageButton imageButtonShoppingCard, @NonNull TextView textViewActvie,
      @NonNull TextView textViewShoppingCartCounter, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentFabProfile = contentFabProfile;
    this.contentProfileMain = contentProfileMain;
    this.imageButtonEditProfile = imageButtonEditProfile;
    this.imageButtonSettings = imageButtonSettings;
    this.imageButtonShoppingCard = imageButtonShoppingCard;
    this.textViewActvie = textViewActvie;
    this.textViewShoppingCartCounter = textViewShoppingCartCounter;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root keeps no parent layout params until the caller places it.
   */
  @NonNull
  public static AppBarProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so the inflater returns the root itself, which bind then
    // searches and casts. Attaching through the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.app_bar_profile, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Includes are resolved before any plain view. A missing contentFabProfile is therefore
      // reported ahead of every other id.
      id = R.id.contentFabProfile;
      View contentFabProfile = rootView.findViewById(id);
      if (contentFabProfile == null) {
        break missingId;
      }
      // ContentFabProfileBinding.bind receives a view already checked non-null. An exception from
      // inside it passes through this method unchanged and does not reach the missing-id message
      // below.
      ContentFabProfileBinding binding_contentFabProfile = ContentFabProfileBinding.bind(contentFabProfile);

      id = R.id.contentProfileMain;
      View contentProfileMain = rootView.findViewById(id);
      if (contentProfileMain == null) {
        break missingId;
      }
      // The second include is wrapped the same way. If it fails, the first nested binding is
      // simply discarded with the rest of this call.
      ContentProfileMainBinding binding_contentProfileMain = ContentProfileMainBinding.bind(contentProfileMain);

      id = R.id.imageButtonEditProfile;
      ImageButton imageButtonEditProfile = rootView.findViewById(id);
      if (imageButtonEditProfile == null) {
        break missingId;
      }

      id = R.id.imageButtonSettings;
      ImageButton imageButtonSettings = rootView.findViewById(id);
      if (imageButtonSettings == null) {
        break missingId;
      }

      id = R.id.imageButtonShoppingCard;
      ImageButton imageButtonShoppingCard = rootView.findViewById(id);
      if (imageButtonShoppingCard == null) {
        break missingId;
      }

      id = R.id.textViewActvie;
      TextView textViewActvie = rootView.findViewById(id);
      if (textViewActvie == null) {
        break missingId;
      }

      // The only snake_case id in this method, text_view_shopping_cart_counter, maps to the
      // camelCase field textViewShoppingCartCounter.
      id = R.id.text_view_shopping_cart_counter;
      TextView textViewShoppingCartCounter = rootView.findViewById(id);
      if (textViewShoppingCartCounter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only when all eight lookups succeed. It requires the root to be a CoordinatorLayout,
      // or a ClassCastException follows.
      return new AppBarProfileBinding((CoordinatorLayout) rootView, binding_contentFabProfile,
          binding_contentProfileMain, imageButtonEditProfile, imageButtonSettings,
          imageButtonShoppingCard, textViewActvie, textViewShoppingCartCounter, toolbar);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a readable name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
