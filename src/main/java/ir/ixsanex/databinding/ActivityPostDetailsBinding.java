/*
 * Gives typed, final references to the views of the activity_post_details layout. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up fifteen required views by
 * id, wraps the two included error views in their own bindings, and hands everything to the
 * private constructor. After that the fields never change, and getRoot returns the view bind was
 * given. Any missing view makes bind throw instead of returning an incomplete binding.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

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

public final class ActivityPostDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * cardViewClose, cardViewCover and cardViewShare share one type and are told apart only by id,
   * so mixing up their order in the constructor call would still compile.
   */
  @NonNull
  public final CardView cardViewClose;

  @NonNull
  public final CardView cardViewCover;

  @NonNull
  public final CardView cardViewShare;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Nested binding built from the view under R.id.error_empty_result; its inner views are reached
   * through this object.
   */
  @NonNull
  public final ErrorEmptyResultBinding errorEmptyResult;

  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  @NonNull
  public final ExtendedFloatingActionButton fabGoToWebsite;

  /**
   * imageButtonClose and imageButtonShare also share a type, so their place in the argument list
   * is what keeps them apart.
   */
  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ImageButton imageButtonShare;

  @NonNull
  public final ImageView imageViewCover;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Arguments are assigned in the order bind passes them; only bind calls this, once every lookup
   * has succeeded.
   */
  private ActivityPostDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CardView cardViewClose,
      @NonNull CardView cardViewCover, @NonNull CardView cardViewShare,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ErrorEmptyResultBinding errorEmptyResult,
      @NonNull ErrorNoConnectionBinding errorNoConnection,
      @NonNull ExtendedFloatingActionButton fabGoToWebsite,
      @NonNull ImageButton imageButtonClose, @NonNull ImageButton imageButtonShare,
      @NonNull ImageView imageViewCover, @NonNull LinearLayout layout,
      @NonNull ProgressBar progressbar, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cardViewClose = cardViewClose;
    this.cardViewCover = cardViewCover;
    this.cardViewShare = cardViewShare;
    this.collapsingToolbar = collapsingToolbar;
    this.errorEmptyResult = errorEmptyResult;
    this.errorNoConnection = errorNoConnection;
    this.fabGoToWebsite = fabGoToWebsite;
    this.imageButtonClose = imageButtonClose;
    this.imageButtonShare = imageButtonShare;
    this.imageViewCover = imageViewCover;
    this.layout = layout;
    this.progressbar = progressbar;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params come from a container and the root stays unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root; attaching is done by
    // addView below when asked for.
    View root = inflater.inflate(R.layout.activity_post_details, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view in rootView and its descendants in a fixed order. A view found under a
   * matching id but of another class raises ClassCastException at the typed assignment.
   */
  @NonNull
  public static ActivityPostDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // For example, if everything through fabGoToWebsite is found but imageButtonClose is not, id
    // is left at R.id.imageButtonClose and the six later lookups never run.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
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

      id = R.id.error_empty_result;
      View errorEmptyResult = rootView.findViewById(id);
      if (errorEmptyResult == null) {
        break missingId;
      }
      // Wrapped only after the null check, so the nested bind never sees null.
      ErrorEmptyResultBinding binderrorEmptyResult = ErrorEmptyResultBinding.bind(errorEmptyResult);

      id = R.id.error_no_connection;
      View errorNoConnection = rootView.findViewById(id);
      if (errorNoConnection == null) {
        break missingId;
      }
      ErrorNoConnectionBinding binderrorNoConnection = ErrorNoConnectionBinding.bind(errorNoConnection);

      id = R.id.fabGoToWebsite;
      ExtendedFloatingActionButton fabGoToWebsite = rootView.findViewById(id);
      if (fabGoToWebsite == null) {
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

      id = R.id.imageViewCover;
      ImageView imageViewCover = rootView.findViewById(id);
      if (imageViewCover == null) {
        break missingId;
      }

      // The view under R.id.layout must be a LinearLayout to pass the assignment.
      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The view under R.id.viewpager must be the androidx ViewPager2, not the older ViewPager, or
      // the assignment fails.
      id = R.id.viewpager;
      ViewPager2 viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups succeed; the cast fails if the layout root is not a
      // CoordinatorLayout.
      return new ActivityPostDetailsBinding((CoordinatorLayout) rootView, appBar, cardViewClose,
          cardViewCover, cardViewShare, collapsingToolbar, binderrorEmptyResult, binderrorNoConnection,
          fabGoToWebsite, imageButtonClose, imageButtonShare, imageViewCover, layout, progressbar,
          tabLayout, viewpager);
    }
    // Turns the failed id into its package:type/entry name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
