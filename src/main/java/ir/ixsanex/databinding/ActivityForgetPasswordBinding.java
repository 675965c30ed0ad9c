/*
 * Binds the forget-password screen. inflate builds R.layout.activity_forget_password and passes it
 * to bind, which finds the close card, the close button and the fragment container by id, and
 * throws a NullPointerException naming the first one absent.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewClose;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final FragmentContainerView navHostFragmentContainer;

  private ActivityForgetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewClose, @NonNull ImageButton imageButtonClose,
      @NonNull FragmentContainerView navHostFragmentContainer) {
    this.rootView = rootView;
    this.cardViewClose = cardViewClose;
    this.imageButtonClose = imageButtonClose;
    this.navHostFragmentContainer = navHostFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. Inflating with attachToRoot false and adding
   * afterwards still lets the parent supply the root's layout params.
   */
  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the three ids in the order cardViewClose, imageButtonClose,
   * nav_host_fragment_container. The root must be a ConstraintLayout, and the cast in the return
   * runs only after all three lookups pass.
   */
  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardViewClose;
      CardView cardViewClose = (CardView) rootView.findViewById(id);
      if (cardViewClose == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = (ImageButton) rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment_container;
      FragmentContainerView navHostFragmentContainer = (FragmentContainerView) rootView.findViewById(id);
      if (navHostFragmentContainer == null) {
        break missingId;
      }

      return new ActivityForgetPasswordBinding((ConstraintLayout) rootView, cardViewClose,
          imageButtonClose, navHostFragmentContainer);
    }
    // id still holds the last id tried, which is the one that came back null, so the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
