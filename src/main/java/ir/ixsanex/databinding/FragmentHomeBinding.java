/*
 * Binds the home layout, whose root is a SwipeRefreshLayout, to typed fields. inflate inflates the
 * layout and passes its root to bind. bind resolves twenty views by id, and seven of them are
 * layout roots that it hands to another binding's bind: one ContentSiteInfoBinding, one
 * ErrorNoConnectionBinding, one ErrorYouNotRegisterBinding and four ItemSliderBinding. The
 * resulting binding objects are stored in place of the raw views. The root itself fills both
 * getRoot and the swipeRefreshLayout field. Lookups stop at the first missing view, which is
 * reported by resource name in a NullPointerException.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; the public swipeRefreshLayout field holds this
   * same object.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Holds a nested binding rather than a view; bind builds it by passing the root view found under
   * contentSiteInfo to ContentSiteInfoBinding.bind, so its children are reached through this
   * object.
   */
  @NonNull
  public final ContentSiteInfoBinding contentSiteInfo;

  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  @NonNull
  public final ErrorYouNotRegisterBinding errorYouNotRegister;

  @NonNull
  public final CardView fabInfo;

  @NonNull
  public final ImageButton imageButtonShoppingCard;

  /**
   * The four slider fields share one type, but each is built from its own root view, found under
   * its own id, so each wraps a separate copy of the slider's views.
   */
  @NonNull
  public final ItemSliderBinding itemSlideFour;

  @NonNull
  public final ItemSliderBinding itemSlideOne;

  @NonNull
  public final ItemSliderBinding itemSlideThree;

  @NonNull
  public final ItemSliderBinding itemSlideTwo;

  @NonNull
  public final RelativeLayout layoutCart;

  @NonNull
  public final ConstraintLayout layoutData;

  @NonNull
  public final NestedScrollView layoutScroll;

  @NonNull
  public final RecyclerView recyclerViewFirst;

  @NonNull
  public final RecyclerView recyclerViewFour;

  @NonNull
  public final RecyclerView recyclerViewPosts;

  @NonNull
  public final RecyclerView recyclerViewSecond;

  @NonNull
  public final RecyclerView recyclerViewTheerd;

  /**
   * Not a child lookup: bind casts the root to fill this field, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewShoppingCartCounter;

  @NonNull
  public final TextView textViewTitle;

  private FragmentHomeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ContentSiteInfoBinding contentSiteInfo,
      @NonNull ErrorNoConnectionBinding errorNoConnection,
      @NonNull ErrorYouNotRegisterBinding errorYouNotRegister, @NonNull CardView fabInfo,
      @NonNull ImageButton imageButtonShoppingCard, @NonNull ItemSliderBinding itemSlideFour,
      @NonNull ItemSliderBinding itemSlideOne, @NonNull ItemSliderBinding itemSlideThree,
      @NonNull ItemSliderBinding itemSlideTwo, @NonNull RelativeLayout layoutCart,
      @NonNull ConstraintLayout layoutData, @NonNull NestedScrollView layoutScroll,
      @NonNull RecyclerView recyclerViewFirst, @NonNull RecyclerView recyclerViewFour,
      @NonNull RecyclerView recyclerViewPosts, @NonNull RecyclerView recyclerViewSecond,
      @NonNull RecyclerView recyclerViewTheerd, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView textView, @NonNull TextView textViewShoppingCartCounter,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.contentSiteInfo = contentSiteInfo;
    this.errorNoConnection = errorNoConnection;
    this.errorYouNotRegister = errorYouNotRegister;
    this.fabInfo = fabInfo;
    this.imageButtonShoppingCard = imageButtonShoppingCard;
    this.itemSlideFour = itemSlideFour;
    this.itemSlideOne = itemSlideOne;
    this.itemSlideThree = itemSlideThree;
    this.itemSlideTwo = itemSlideTwo;
    this.layoutCart = layoutCart;
    this.layoutData = layoutData;
    this.layoutScroll = layoutScroll;
    this.recyclerViewFirst = recyclerViewFirst;
    this.recyclerViewFour = recyclerViewFour;
    this.recyclerViewPosts = recyclerViewPosts;
    this.recyclerViewSecond = recyclerViewSecond;
    this.recyclerViewTheerd = recyclerViewTheerd;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textView = textView;
    this.textViewShoppingCartCounter = textViewShoppingCartCounter;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false even when a parent is given, so the parent only supplies layout
    // params and addView does the attaching. bind therefore always receives the SwipeRefreshLayout
    // root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Every break jumps past the return to the throw, with id holding the lookup that failed.
    // Because checks run in field order, when several views are missing, contentSiteInfo is named
    // first.
    missingId: {
      id = R.id.contentSiteInfo;
      // Fetched as a plain View because it is only passed to the nested bind on the next lines; a
      // null result stops binding before that bind runs.
      View contentSiteInfo = rootView.findViewById(id);
      if (contentSiteInfo == null) {
        break missingId;
      }
      ContentSiteInfoBinding binding_contentSiteInfo = ContentSiteInfoBinding.bind(contentSiteInfo);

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
      ErrorYouNotRegisterBinding binding_errorYouNotRegister = ErrorYouNotRegisterBinding.bind(errorYouNotRegister);

      id = R.id.fabInfo;
      CardView fabInfo = rootView.findViewById(id);
      if (fabInfo == null) {
        break missingId;
      }

      id = R.id.imageButtonShoppingCard;
      ImageButton imageButtonShoppingCard = rootView.findViewById(id);
      if (imageButtonShoppingCard == null) {
        break missingId;
      }

      // The four slider roots are bound one at a time in the order Four, One, Three, Two, and each
      // result goes into its own field.
      id = R.id.itemSlideFour;
      View itemSlideFour = rootView.findViewById(id);
      if (itemSlideFour == null) {
        break missingId;
      }
      ItemSliderBinding binding_itemSlideFour = ItemSliderBinding.bind(itemSlideFour);

      id = R.id.itemSlideOne;
      View itemSlideOne = rootView.findViewById(id);
      if (itemSlideOne == null) {
        break missingId;
      }
      ItemSliderBinding binding_itemSlideOne = ItemSliderBinding.bind(itemSlideOne);

      id = R.id.itemSlideThree;
      View itemSlideThree = rootView.findViewById(id);
      if (itemSlideThree == null) {
        break missingId;
      }
      ItemSliderBinding binding_itemSlideThree = ItemSliderBinding.bind(itemSlideThree);

      id = R.id.itemSlideTwo;
      View itemSlideTwo = rootView.findViewById(id);
      if (itemSlideTwo == null) {
        break missingId;
      }
      ItemSliderBinding binding_itemSlideTwo = ItemSliderBinding.bind(itemSlideTwo);

      id = R.id.layoutCart;
      RelativeLayout layoutCart = rootView.findViewById(id);
      if (layoutCart == null) {
        break missingId;
      }

      id = R.id.layoutData;
      ConstraintLayout layoutData = rootView.findViewById(id);
      if (layoutData == null) {
        break missingId;
      }

      id = R.id.layoutScroll;
      NestedScrollView layoutScroll = rootView.findViewById(id);
      if (layoutScroll == null) {
        break missingId;
      }

      id = R.id.recycler_view_first;
      RecyclerView recyclerViewFirst = rootView.findViewById(id);
      if (recyclerViewFirst == null) {
        break missingId;
      }

      id = R.id.recycler_view_four;
      RecyclerView recyclerViewFour = rootView.findViewById(id);
      if (recyclerViewFour == null) {
        break missingId;
      }

      id = R.id.recycler_view_posts;
      RecyclerView recyclerViewPosts = rootView.findViewById(id);
      if (recyclerViewPosts == null) {
        break missingId;
      }

      id = R.id.recycler_view_second;
      RecyclerView recyclerViewSecond = rootView.findViewById(id);
      if (recyclerViewSecond == null) {
        break missingId;
      }

      id = R.id.recycler_view_theerd;
      RecyclerView recyclerViewTheerd = rootView.findViewById(id);
      if (recyclerViewTheerd == null) {
        break missingId;
      }

      // Cast instead of looked up because the root is the swipe layout itself. If the root is
      // another type, a ClassCastException is thrown here, before the last three lookups run.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.text_view_shopping_cart_counter;
      TextView textViewShoppingCartCounter = rootView.findViewById(id);
      if (textViewShoppingCartCounter == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only after all twenty lookups and seven nested binds succeed; the root is cast
      // again for the private root field.
      return new FragmentHomeBinding((SwipeRefreshLayout) rootView, binding_contentSiteInfo,
          binding_errorNoConnection, binding_errorYouNotRegister, fabInfo, imageButtonShoppingCard,
          binding_itemSlideFour, binding_itemSlideOne, binding_itemSlideThree, binding_itemSlideTwo,
          layoutCart, layoutData, layoutScroll, recyclerViewFirst, recyclerViewFour,
          recyclerViewPosts, recyclerViewSecond, recyclerViewTheerd, swipeRefreshLayout, textView,
          textViewShoppingCartCounter, textViewTitle);
    }
    // Turns the numeric id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
