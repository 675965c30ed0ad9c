/*
 * Exposes the info screen's views as fields: five cards, three image buttons and an included
 * toolbar bound through ToolbarCloseBinding. inflate builds R.layout.activity_info and calls bind,
 * which resolves each id under the root in a fixed order. bind either returns a complete instance
 * or throws a NullPointerException naming the first id it could not find. The root must be a
 * LinearLayout, since bind casts it to that type.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class ActivityInfoBinding implements ViewBinding {
  /**
   * Private root reference returned by getRoot; because it is typed LinearLayout, bind casts the
   * incoming view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardViewAboutUs;

  @NonNull
  public final CardView cardViewAds;

  @NonNull
  public final CardView cardViewContactUs;

  @NonNull
  public final CardView cardViewEarnMoney;

  @NonNull
  public final CardView cardViewPrivacyPolicy;

  @NonNull
  public final ImageButton imageButtonAparat;

  @NonNull
  public final ImageButton imageButtonInstagram;

  @NonNull
  public final ImageButton imageButtonTelegram;

  /**
   * Nested binding for the included toolbar, made by ToolbarCloseBinding.bind from the view with
   * id toolbarClose.
   */
  @NonNull
  public final ToolbarCloseBinding toolbarClose;

  /**
   * Called only from bind, after each view argument has been checked for null.
   */
  private ActivityInfoBinding(@NonNull LinearLayout rootView, @NonNull CardView cardViewAboutUs,
      @NonNull CardView cardViewAds, @NonNull CardView cardViewContactUs,
      @NonNull CardView cardViewEarnMoney, @NonNull CardView cardViewPrivacyPolicy,
      @NonNull ImageButton imageButtonAparat, @NonNull ImageButton imageButtonInstagram,
      @NonNull ImageButton imageButtonTelegram, @NonNull ToolbarCloseBinding toolbarClose) {
    this.rootView = rootView;
    this.cardViewAboutUs = cardViewAboutUs;
    this.cardViewAds = cardViewAds;
    this.cardViewContactUs = cardViewContactUs;
    this.cardViewEarnMoney = cardViewEarnMoney;
    this.cardViewPrivacyPolicy = cardViewPrivacyPolicy;
    this.imageButtonAparat = imageButtonAparat;
    this.imageButtonInstagram = imageButtonInstagram;
    this.imageButtonTelegram = imageButtonTelegram;
    this.toolbarClose = toolbarClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching.
   */
  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null; addView attaches the root only after
   * inflation finishes.
   */
  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the five cards, then the three image buttons, then the toolbar. A layout missing both
   * a card and the toolbar therefore reports the card.
   */
  @NonNull
  public static ActivityInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardViewAboutUs;
      CardView cardViewAboutUs = (CardView) rootView.findViewById(id);
      if (cardViewAboutUs == null) {
        break missingId;
      }

      id = R.id.cardViewAds;
      CardView cardViewAds = (CardView) rootView.findViewById(id);
      if (cardViewAds == null) {
        break missingId;
      }

      id = R.id.cardViewContactUs;
      CardView cardViewContactUs = (CardView) rootView.findViewById(id);
      if (cardViewContactUs == null) {
        break missingId;
      }

      id = R.id.cardViewEarnMoney;
      CardView cardViewEarnMoney = (CardView) rootView.findViewById(id);
      if (cardViewEarnMoney == null) {
        break missingId;
      }

      id = R.id.cardViewPrivacyPolicy;
      CardView cardViewPrivacyPolicy = (CardView) rootView.findViewById(id);
      if (cardViewPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.imageButtonAparat;
      ImageButton imageButtonAparat = (ImageButton) rootView.findViewById(id);
      if (imageButtonAparat == null) {
        break missingId;
      }

      id = R.id.imageButtonInstagram;
      ImageButton imageButtonInstagram = (ImageButton) rootView.findViewById(id);
      if (imageButtonInstagram == null) {
        break missingId;
      }

      id = R.id.imageButtonTelegram;
      ImageButton imageButtonTelegram = (ImageButton) rootView.findViewById(id);
      if (imageButtonTelegram == null) {
        break missingId;
      }

      // The toolbar is found as a plain View and null-checked before binding, so
      // ToolbarCloseBinding.bind never gets null.
      id = R.id.toolbarClose;
      View toolbarClose = rootView.findViewById(id);
      if (toolbarClose == null) {
        break missingId;
      }
      ToolbarCloseBinding binding_toolbarClose = ToolbarCloseBinding.bind(toolbarClose);

      return new ActivityInfoBinding((LinearLayout) rootView, cardViewAboutUs, cardViewAds,
          cardViewContactUs, cardViewEarnMoney, cardViewPrivacyPolicy, imageButtonAparat,
          imageButtonInstagram, imageButtonTelegram, binding_toolbarClose);
    }
    // Reached only by break. getResourceName gives a readable name for id, such as one ending in
    // id/toolbarClose when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
