/*
 * Gives typed access to nineteen views of the content_profile_main layout under a NestedScrollView
 * root, among them a BarChart, two image views and a run of text views. inflate creates the tree
 * and passes it to bind. bind searches the ids in a fixed order and builds the binding through the
 * private constructor only when every one is found. The public field view holds the same object
 * that getRoot returns, because bind takes it by casting the root instead of searching for it. The
 * first missing id ends the search with a NullPointerException that names it.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.BarChart;

import ir.ixsanex.R;

public final class ContentProfileMainBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final BarChart chart;

  @NonNull
  public final FrameLayout frameProfilePic;

  @NonNull
  public final ImageView imageViewCover;

  @NonNull
  public final ImageView imageViewProfilePic;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final TextView textViewBalance;

  @NonNull
  public final TextView textViewBio;

  @NonNull
  public final TextView textViewFillProfile;

  @NonNull
  public final TextView textViewLastWithdrawal;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewNumberOfSuccessfulSales;

  @NonNull
  public final TextView textViewPostCount;

  @NonNull
  public final TextView textViewProductCount;

  @NonNull
  public final TextView textViewSubsetsCount;

  @NonNull
  public final TextView textViewTotalIncome;

  @NonNull
  public final TextView textViewTotalWithdrawal;

  /**
   * Same object as rootView: bind assigns it from the root itself, so it can never be reported
   * missing.
   */
  @NonNull
  public final NestedScrollView view;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view2;

  /**
   * Private and reached only from bind; rootView and view arrive as the same NestedScrollView.
   */
  private ContentProfileMainBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView cardView2, @NonNull BarChart chart, @NonNull FrameLayout frameProfilePic,
      @NonNull ImageView imageViewCover, @NonNull ImageView imageViewProfilePic,
      @NonNull LinearLayout linearLayout4, @NonNull TextView textViewBalance,
      @NonNull TextView textViewBio, @NonNull TextView textViewFillProfile,
      @NonNull TextView textViewLastWithdrawal, @NonNull TextView textViewName,
      @NonNull TextView textViewNumberOfSuccessfulSales, @NonNull TextView textViewPostCount,
      @NonNull TextView textViewProductCount, @NonNull TextView textViewSubsetsCount,
      @NonNull TextView textViewTotalIncome, @NonNull TextView textViewTotalWithdrawal,
      @NonNull NestedScrollView view, @NonNull View view2) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.chart = chart;
    this.frameProfilePic = frameProfilePic;
    this.imageViewCover = imageViewCover;
    this.imageViewProfilePic = imageViewProfilePic;
    this.linearLayout4 = linearLayout4;
    this.textViewBalance = textViewBalance;
    this.textViewBio = textViewBio;
    this.textViewFillProfile = textViewFillProfile;
    this.textViewLastWithdrawal = textViewLastWithdrawal;
    this.textViewName = textViewName;
    this.textViewNumberOfSuccessfulSales = textViewNumberOfSuccessfulSales;
    this.textViewPostCount = textViewPostCount;
    this.textViewProductCount = textViewProductCount;
    this.textViewSubsetsCount = textViewSubsetsCount;
    this.textViewTotalIncome = textViewTotalIncome;
    this.textViewTotalWithdrawal = textViewTotalWithdrawal;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentProfileMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentProfileMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by hand so the method returns
    // the layout root and not the parent.
    View root = inflater.inflate(R.layout.content_profile_main, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentProfileMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run top to bottom and stop at the first null; if chart is missing, cardView2 has
    // already been found, id is R.id.chart at the break, and none of the later views are searched.
    missingId: {
      id = R.id.cardView2;
      CardView cardView2 = rootView.findViewById(id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.chart;
      // findViewById is generic, so its result is assigned straight to BarChart; a view with this
      // id but of another type would throw ClassCastException here instead of the missing-view
      // error.
      BarChart chart = rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.frameProfilePic;
      FrameLayout frameProfilePic = rootView.findViewById(id);
      if (frameProfilePic == null) {
        break missingId;
      }

      id = R.id.imageViewCover;
      ImageView imageViewCover = rootView.findViewById(id);
      if (imageViewCover == null) {
        break missingId;
      }

      id = R.id.imageViewProfilePic;
      ImageView imageViewProfilePic = rootView.findViewById(id);
      if (imageViewProfilePic == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = rootView.findViewById(id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.textViewBalance;
      TextView textViewBalance = rootView.findViewById(id);
      if (textViewBalance == null) {
        break missingId;
      }

      id = R.id.textViewBio;
      TextView textViewBio = rootView.findViewById(id);
      if (textViewBio == null) {
        break missingId;
      }

      id = R.id.textViewFillProfile;
      TextView textViewFillProfile = rootView.findViewById(id);
      if (textViewFillProfile == null) {
        break missingId;
      }

      id = R.id.textViewLastWithdrawal;
      TextView textViewLastWithdrawal = rootView.findViewById(id);
      if (textViewLastWithdrawal == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = rootView.findViewById(id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewNumberOfSuccessfulSales;
      TextView textViewNumberOfSuccessfulSales = rootView.findViewById(id);
      if (textViewNumberOfSuccessfulSales == null) {
        break missingId;
      }

      id = R.id.textViewPostCount;
      TextView textViewPostCount = rootView.findViewById(id);
      if (textViewPostCount == null) {
        break missingId;
      }

      id = R.id.textViewProductCount;
      TextView textViewProductCount = rootView.findViewById(id);
      if (textViewProductCount == null) {
        break missingId;
      }

      id = R.id.textViewSubsetsCount;
      TextView textViewSubsetsCount = rootView.findViewById(id);
      if (textViewSubsetsCount == null) {
        break missingId;
      }

      id = R.id.textViewTotalIncome;
      TextView textViewTotalIncome = rootView.findViewById(id);
      if (textViewTotalIncome == null) {
        break missingId;
      }

      id = R.id.textViewTotalWithdrawal;
      TextView textViewTotalWithdrawal = rootView.findViewById(id);
      if (textViewTotalWithdrawal == null) {
        break missingId;
      }

      // The root is taken as view without any lookup, and id is not changed, so it still holds
      // R.id.textViewTotalWithdrawal; a root that is not a NestedScrollView fails with
      // ClassCastException at this line, before view2 is searched.
      NestedScrollView view = (NestedScrollView) rootView;

      // view2 is the last check; if it alone is missing, every earlier view was found and the
      // message names view2.
      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field; the cast above has already shown that
      // this one succeeds.
      return new ContentProfileMainBinding((NestedScrollView) rootView, cardView2, chart,
          frameProfilePic, imageViewCover, imageViewProfilePic, linearLayout4, textViewBalance,
          textViewBio, textViewFillProfile, textViewLastWithdrawal, textViewName,
          textViewNumberOfSuccessfulSales, textViewPostCount, textViewProductCount,
          textViewSubsetsCount, textViewTotalIncome, textViewTotalWithdrawal, view, view2);
    }
    // getResourceName gives the id's package:type/entry name, so the message shows that instead of
    // the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
