/*
 * Holds typed references to the views of the product-details layout so callers can reach them
 * without repeated lookups. inflate builds the view tree from R.layout.activity_product_details
 * and passes it to bind. bind finds each required child by id in a fixed order and hands them all
 * to the private constructor in one step. bind can also be called directly on a tree that was
 * inflated elsewhere. Once built, every field is final and points into that one tree, and getRoot
 * exposes the root of that tree.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import ir.ixsanex.R;

/**
 * Instances come only from bind, because the constructor is private. Each of the 25 public view
 * fields is therefore non-null for the life of the binding.
 */
public final class ActivityProductDetailsBinding implements ViewBinding {
  /**
   * Private root of the inflated tree. getRoot returns it already typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CardView cardViewBookmark;

  @NonNull
  public final CardView cardViewClose;

  @NonNull
  public final CardView cardViewCover;

  @NonNull
  public final CardView cardViewShare;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ExtendedFloatingActionButton fabAddToShoppingCart;

  @NonNull
  public final ExtendedFloatingActionButton fabDmo;

  @NonNull
  public final ImageButton imageButtonBookmark;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ImageButton imageButtonShare;

  @NonNull
  public final ImageButton imageButtonShoppingCard;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is the same object as rootView.
   */
  @NonNull
  public final CoordinatorLayout layout;

  @NonNull
  public final RelativeLayout layoutCart;

  @NonNull
  public final LinearLayout layoutTabs;

  @NonNull
  public final ProgressBar progressBookmark;

  /**
   * Bound from the snake-case id progress_circular. textViewShoppingCartCounter comes from
   * text_view_shopping_cart_counter in the same way.
   */
  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textViewRatingCount;

  @NonNull
  public final TextView textViewShoppingCartCounter;

  @NonNull
  public final TextView textViewTimer;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Only stores the references and does no lookup or check. bind must have found every argument
   * before calling it.
   */
  private ActivityProductDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CardView cardViewBookmark,
      @NonNull CardView cardViewClose, @NonNull CardView cardViewCover,
      @NonNull CardView cardViewShare, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ExtendedFloatingActionButton fabAddToShoppingCart,
      @NonNull ExtendedFloatingActionButton fabDmo, @NonNull ImageButton imageButtonBookmark,
      @NonNull ImageButton imageButtonClose, @NonNull ImageButton imageButtonShare,
      @NonNull ImageButton imageButtonShoppingCard, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull CoordinatorLayout layout,
      @NonNull RelativeLayout layoutCart, @NonNull LinearLayout layoutTabs,
      @NonNull ProgressBar progressBookmark, @NonNull ProgressBar progressCircular,
      @NonNull RatingBar ratingBar, @NonNull TabLayout tabLayout,
      @NonNull TextView textViewRatingCount, @NonNull TextView textViewShoppingCartCounter,
      @NonNull TextView textViewTimer, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cardViewBookmark = cardViewBookmark;
    this.cardViewClose = cardViewClose;
    this.cardViewCover = cardViewCover;
    this.cardViewShare = cardViewShare;
    this.collapsingToolbar = collapsingToolbar;
    this.fabAddToShoppingCart = fabAddToShoppingCart;
    this.fabDmo = fabDmo;
    this.imageButtonBookmark = imageButtonBookmark;
    this.imageButtonClose = imageButtonClose;
    this.imageButtonShare = imageButtonShare;
    this.imageButtonShoppingCard = imageButtonShoppingCard;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.layout = layout;
    this.layoutCart = layoutCart;
    this.layoutTabs = layoutTabs;
    this.progressBookmark = progressBookmark;
    this.progressCircular = progressCircular;
    this.ratingBar = ratingBar;
    this.tabLayout = tabLayout;
    this.textViewRatingCount = textViewRatingCount;
    this.textViewShoppingCartCounter = textViewShoppingCartCounter;
    this.textViewTimer = textViewTimer;
    this.viewpager = viewpager;
  }

  /**
   * The covariant return type lets callers use CoordinatorLayout methods on the root without a
   * cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a tree with no parent: the layout gets no parent layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets layout params that fit it, and
   * attaching is done by hand afterwards. When attachToParent is true, parent must be non-null, or
   * addView throws NullPointerException.
   */
  @NonNull
  public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call always returns the layout's own root, which bind expects
    // to be a CoordinatorLayout. With true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_product_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown while the root is
    // already a child of parent.
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first view that is absent. id always holds the id
   * of the lookup just tried, so after a break it names the missing view. For example, if
   * cardViewClose is absent, id is R.id.cardViewClose and the lookups from cardViewCover on never
   * run.
   */
  @NonNull
  public static ActivityProductDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup leaves it with break. That skips the return, so control
    // falls through to the throw below.
    missingId: {
      id = R.id.appBar;
      // findViewById checks rootView itself and then its descendants, and returns null when
      // nothing has this id.
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cardViewBookmark;
      CardView cardViewBookmark = rootView.findViewById(id);
      if (cardViewBookmark == null) {
        break missingId;
      }

      id = R.id.cardViewClose;
      CardView cardViewClose = rootView.findViewById(id);
      if (cardViewClose == null) {
        break missingId;
      }

      id = R.id.cardViewCover;
      CardView cardViewCover = rootView.findViewById(id);
      if (cardViewCover == null) {
        break missingId;
      }

      id = R.id.cardViewShare;
      CardView cardViewShare = rootView.findViewById(id);
      if (cardViewShare == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.fabAddToShoppingCart;
      ExtendedFloatingActionButton fabAddToShoppingCart = rootView.findViewById(id);
      if (fabAddToShoppingCart == null) {
        break missingId;
      }

      id = R.id.fabDmo;
      ExtendedFloatingActionButton fabDmo = rootView.findViewById(id);
      if (fabDmo == null) {
        break missingId;
      }

      id = R.id.imageButtonBookmark;
      ImageButton imageButtonBookmark = rootView.findViewById(id);
      if (imageButtonBookmark == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.imageButtonShare;
      ImageButton imageButtonShare = rootView.findViewById(id);
      if (imageButtonShare == null) {
        break missingId;
      }

      id = R.id.imageButtonShoppingCard;
      ImageButton imageButtonShoppingCard = rootView.findViewById(id);
      if (imageButtonShoppingCard == null) {
        break missingId;
      }

      id = R.id.imageOne;
      ImageView imageOne = rootView.findViewById(id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.imageTwo;
      ImageView imageTwo = rootView.findViewById(id);
      if (imageTwo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout, and that
      // exception bypasses the missing-id message. It runs after the first fourteen lookups, so
      // any of those views being missing is reported first.
      CoordinatorLayout layout = (CoordinatorLayout) rootView;

      id = R.id.layoutCart;
      RelativeLayout layoutCart = rootView.findViewById(id);
      if (layoutCart == null) {
        break missingId;
      }

      id = R.id.layoutTabs;
      LinearLayout layoutTabs = rootView.findViewById(id);
      if (layoutTabs == null) {
        break missingId;
      }

      id = R.id.progressBookmark;
      ProgressBar progressBookmark = rootView.findViewById(id);
      if (progressBookmark == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = rootView.findViewById(id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textViewRatingCount;
      TextView textViewRatingCount = rootView.findViewById(id);
      if (textViewRatingCount == null) {
        break missingId;
      }

      id = R.id.text_view_shopping_cart_counter;
      TextView textViewShoppingCartCounter = rootView.findViewById(id);
      if (textViewShoppingCartCounter == null) {
        break missingId;
      }

      id = R.id.textViewTimer;
      TextView textViewTimer = rootView.findViewById(id);
      if (textViewTimer == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The root is cast again for the rootView
      // parameter, so rootView and layout hold the same reference.
      return new ActivityProductDetailsBinding((CoordinatorLayout) rootView, appBar, cardViewBookmark,
          cardViewClose, cardViewCover, cardViewShare, collapsingToolbar, fabAddToShoppingCart,
          fabDmo, imageButtonBookmark, imageButtonClose, imageButtonShare, imageButtonShoppingCard,
          imageOne, imageTwo, layout, layoutCart, layoutTabs, progressBookmark, progressCircular,
          ratingBar, tabLayout, textViewRatingCount, textViewShoppingCartCounter, textViewTimer,
          viewpager);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name for
    // the message, e.g. ir.ixsanex:id/appBar. It throws Resources.NotFoundException if the id
    // has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind, so callers never get
    // a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
