/*
 * Holds typed references to the views of the fragment_product layout, so callers reach each widget
 * through a field instead of looking it up again. Either inflate overload builds the view tree and
 * passes its root to bind. bind finds every required child by resource id in a fixed order and
 * stops at the first one that is absent, throwing an exception that names it. When every view is
 * found, bind passes them all to the private constructor. The result is immutable, and getRoot
 * returns the scroll view at the top of the layout.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ir.ixsanex.R;

/**
 * Instances come only from bind, because the constructor is private. Every public field is final
 * and set once, so a binding stays tied to the single view tree it was built from.
 */
public final class FragmentProductBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the same object as layout, because bind
   * casts the root instead of searching for it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ExtendedFloatingActionButton fabRating;

  @NonNull
  public final ExtendedFloatingActionButton fabViewCount;

  @NonNull
  public final ImageView imageViewAuthorAvatar;

  @NonNull
  public final ImageView imageViewTeacherAvatar;

  /**
   * Not looked up by id: bind casts the root view itself to NestedScrollView, so this field and
   * rootView refer to one object.
   */
  @NonNull
  public final NestedScrollView layout;

  @NonNull
  public final LinearLayout layoutFormat;

  @NonNull
  public final LinearLayout layoutLanguage;

  @NonNull
  public final LinearLayout layoutPartCount;

  @NonNull
  public final LinearLayout layoutSimilarProduct;

  @NonNull
  public final LinearLayout layoutSize;

  @NonNull
  public final LinearLayout layoutStep;

  @NonNull
  public final LinearLayout layoutTeacher;

  @NonNull
  public final LinearLayout layoutTotalTime;

  @NonNull
  public final LinearLayout layoutUpdateDate;

  @NonNull
  public final LinearLayout layoutVendor;

  @NonNull
  public final LinearLayout layoutWhoIs;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final ProgressBar progressbarSemillerProduct;

  @NonNull
  public final ProgressBar progressbarVendor;

  @NonNull
  public final RecyclerView recyclerViewSimilarProduct;

  @NonNull
  public final TextView textViewAuthorName;

  /**
   * Declared as WebView even though its name has a text-view prefix, so callers fill it through
   * WebView methods, not setText.
   */
  @NonNull
  public final WebView textViewDescription;

  @NonNull
  public final TextView textViewFormat;

  @NonNull
  public final TextView textViewLanguage;

  @NonNull
  public final TextView textViewPartCount;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewSalePrice;

  @NonNull
  public final TextView textViewSize;

  @NonNull
  public final TextView textViewStap;

  @NonNull
  public final TextView textViewTeacherBio;

  @NonNull
  public final TextView textViewTeacherName;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewTotalTime;

  @NonNull
  public final TextView textViewUpdatedDate;

  @NonNull
  public final TextView textViewVendorTitle;

  @NonNull
  public final TextView textViewWhoIs;

  /**
   * Only stores its arguments. All null checks happen in bind before this runs, which is why every
   * parameter can be marked NonNull.
   */
  private FragmentProductBinding(@NonNull NestedScrollView rootView,
      @NonNull ExtendedFloatingActionButton fabRating,
      @NonNull ExtendedFloatingActionButton fabViewCount, @NonNull ImageView imageViewAuthorAvatar,
      @NonNull ImageView imageViewTeacherAvatar, @NonNull NestedScrollView layout,
      @NonNull LinearLayout layoutFormat, @NonNull LinearLayout layoutLanguage,
      @NonNull LinearLayout layoutPartCount, @NonNull LinearLayout layoutSimilarProduct,
      @NonNull LinearLayout layoutSize, @NonNull LinearLayout layoutStep,
      @NonNull LinearLayout layoutTeacher, @NonNull LinearLayout layoutTotalTime,
      @NonNull LinearLayout layoutUpdateDate, @NonNull LinearLayout layoutVendor,
      @NonNull LinearLayout layoutWhoIs, @NonNull ProgressBar progressbar,
      @NonNull ProgressBar progressbarSemillerProduct, @NonNull ProgressBar progressbarVendor,
      @NonNull RecyclerView recyclerViewSimilarProduct, @NonNull TextView textViewAuthorName,
      @NonNull WebView textViewDescription, @NonNull TextView textViewFormat,
      @NonNull TextView textViewLanguage, @NonNull TextView textViewPartCount,
      @NonNull TextView textViewPrice, @NonNull TextView textViewSalePrice,
      @NonNull TextView textViewSize, @NonNull TextView textViewStap,
      @NonNull TextView textViewTeacherBio, @NonNull TextView textViewTeacherName,
      @NonNull TextView textViewTitle, @NonNull TextView textViewTotalTime,
      @NonNull TextView textViewUpdatedDate, @NonNull TextView textViewVendorTitle,
      @NonNull TextView textViewWhoIs) {
    this.rootView = rootView;
    this.fabRating = fabRating;
    this.fabViewCount = fabViewCount;
    this.imageViewAuthorAvatar = imageViewAuthorAvatar;
    this.imageViewTeacherAvatar = imageViewTeacherAvatar;
    this.layout = layout;
    this.layoutFormat = layoutFormat;
    this.layoutLanguage = layoutLanguage;
    this.layoutPartCount = layoutPartCount;
    this.layoutSimilarProduct = layoutSimilarProduct;
    this.layoutSize = layoutSize;
    this.layoutStep = layoutStep;
    this.layoutTeacher = layoutTeacher;
    this.layoutTotalTime = layoutTotalTime;
    this.layoutUpdateDate = layoutUpdateDate;
    this.layoutVendor = layoutVendor;
    this.layoutWhoIs = layoutWhoIs;
    this.progressbar = progressbar;
    this.progressbarSemillerProduct = progressbarSemillerProduct;
    this.progressbarVendor = progressbarVendor;
    this.recyclerViewSimilarProduct = recyclerViewSimilarProduct;
    this.textViewAuthorName = textViewAuthorName;
    this.textViewDescription = textViewDescription;
    this.textViewFormat = textViewFormat;
    this.textViewLanguage = textViewLanguage;
    this.textViewPartCount = textViewPartCount;
    this.textViewPrice = textViewPrice;
    this.textViewSalePrice = textViewSalePrice;
    this.textViewSize = textViewSize;
    this.textViewStap = textViewStap;
    this.textViewTeacherBio = textViewTeacherBio;
    this.textViewTeacherName = textViewTeacherName;
    this.textViewTitle = textViewTitle;
    this.textViewTotalTime = textViewTotalTime;
    this.textViewUpdatedDate = textViewUpdatedDate;
    this.textViewVendorTitle = textViewVendorTitle;
    this.textViewWhoIs = textViewWhoIs;
  }

  /**
   * Meets the ViewBinding contract with the narrower NestedScrollView return type, so callers get
   * scroll-view methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching. Without a container, the inflater cannot
   * build layout params for the root, and the caller must add the root to a parent itself.
   */
  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching. parent is passed only so the
    // root gets layout params suited to that container. The explicit addView below does the
    // attaching, so root here is the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so when a view is missing the exception is thrown after
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the layout's ids, but the root must be a NestedScrollView or
   * the casts below throw ClassCastException. Views are searched in a fixed order, and the first
   * absent one ends the search. If both fabRating and progressbar are missing, only fabRating is
   * reported.
   */
  @NonNull
  public static FragmentProductBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up. It is set before each findViewById, so after a
    // break it names the view that was not found.
    int id;
    // Labeled block used as a jump target. Any break skips the return at its end and falls through
    // to the error report below the block.
    missingId: {
      // findViewById searches rootView and all its descendants and returns the match or null. The
      // result is cast to the variable's type, so a view of the wrong class with this id fails
      // with ClassCastException instead of returning null.
      id = R.id.fabRating;
      ExtendedFloatingActionButton fabRating = rootView.findViewById(id);
      // Each null check follows its own lookup directly, so no later view is searched once one is
      // missing.
      if (fabRating == null) {
        break missingId;
      }

      id = R.id.fabViewCount;
      ExtendedFloatingActionButton fabViewCount = rootView.findViewById(id);
      if (fabViewCount == null) {
        break missingId;
      }

      id = R.id.imageViewAuthorAvatar;
      ImageView imageViewAuthorAvatar = rootView.findViewById(id);
      if (imageViewAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.imageViewTeacherAvatar;
      ImageView imageViewTeacherAvatar = rootView.findViewById(id);
      if (imageViewTeacherAvatar == null) {
        break missingId;
      }

      // Sits between lookups in field order. A cast cannot yield null, so there is no break here,
      // but a root of another type fails at this line.
      NestedScrollView layout = (NestedScrollView) rootView;

      id = R.id.layoutFormat;
      LinearLayout layoutFormat = rootView.findViewById(id);
      if (layoutFormat == null) {
        break missingId;
      }

      id = R.id.layoutLanguage;
      LinearLayout layoutLanguage = rootView.findViewById(id);
      if (layoutLanguage == null) {
        break missingId;
      }

      id = R.id.layoutPartCount;
      LinearLayout layoutPartCount = rootView.findViewById(id);
      if (layoutPartCount == null) {
        break missingId;
      }

      id = R.id.layoutSimilarProduct;
      LinearLayout layoutSimilarProduct = rootView.findViewById(id);
      if (layoutSimilarProduct == null) {
        break missingId;
      }

      id = R.id.layoutSize;
      LinearLayout layoutSize = rootView.findViewById(id);
      if (layoutSize == null) {
        break missingId;
      }

      id = R.id.layoutStep;
      LinearLayout layoutStep = rootView.findViewById(id);
      if (layoutStep == null) {
        break missingId;
      }

      id = R.id.layoutTeacher;
      LinearLayout layoutTeacher = rootView.findViewById(id);
      if (layoutTeacher == null) {
        break missingId;
      }

      id = R.id.layoutTotalTime;
      LinearLayout layoutTotalTime = rootView.findViewById(id);
      if (layoutTotalTime == null) {
        break missingId;
      }

      id = R.id.layoutUpdateDate;
      LinearLayout layoutUpdateDate = rootView.findViewById(id);
      if (layoutUpdateDate == null) {
        break missingId;
      }

      id = R.id.layoutVendor;
      LinearLayout layoutVendor = rootView.findViewById(id);
      if (layoutVendor == null) {
        break missingId;
      }

      id = R.id.layoutWhoIs;
      LinearLayout layoutWhoIs = rootView.findViewById(id);
      if (layoutWhoIs == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.progressbarSemillerProduct;
      ProgressBar progressbarSemillerProduct = rootView.findViewById(id);
      if (progressbarSemillerProduct == null) {
        break missingId;
      }

      id = R.id.progressbarVendor;
      ProgressBar progressbarVendor = rootView.findViewById(id);
      if (progressbarVendor == null) {
        break missingId;
      }

      // Here the resource id is snake case while the field is camel case. The lookup goes by the
      // id, so renaming the field would not change which view is found.
      id = R.id.recycler_view_similar_product;
      RecyclerView recyclerViewSimilarProduct = rootView.findViewById(id);
      if (recyclerViewSimilarProduct == null) {
        break missingId;
      }

      id = R.id.textViewAuthorName;
      TextView textViewAuthorName = rootView.findViewById(id);
      if (textViewAuthorName == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      WebView textViewDescription = rootView.findViewById(id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewFormat;
      TextView textViewFormat = rootView.findViewById(id);
      if (textViewFormat == null) {
        break missingId;
      }

      id = R.id.textViewLanguage;
      TextView textViewLanguage = rootView.findViewById(id);
      if (textViewLanguage == null) {
        break missingId;
      }

      id = R.id.textViewPartCount;
      TextView textViewPartCount = rootView.findViewById(id);
      if (textViewPartCount == null) {
        break missingId;
      }

      id = R.id.textViewPrice;
      TextView textViewPrice = rootView.findViewById(id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = R.id.textViewSalePrice;
      TextView textViewSalePrice = rootView.findViewById(id);
      if (textViewSalePrice == null) {
        break missingId;
      }

      id = R.id.textViewSize;
      TextView textViewSize = rootView.findViewById(id);
      if (textViewSize == null) {
        break missingId;
      }

      id = R.id.textViewStap;
      TextView textViewStap = rootView.findViewById(id);
      if (textViewStap == null) {
        break missingId;
      }

      id = R.id.textViewTeacherBio;
      TextView textViewTeacherBio = rootView.findViewById(id);
      if (textViewTeacherBio == null) {
        break missingId;
      }

      id = R.id.textViewTeacherName;
      TextView textViewTeacherName = rootView.findViewById(id);
      if (textViewTeacherName == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textViewTotalTime;
      TextView textViewTotalTime = rootView.findViewById(id);
      if (textViewTotalTime == null) {
        break missingId;
      }

      id = R.id.textViewUpdatedDate;
      TextView textViewUpdatedDate = rootView.findViewById(id);
      if (textViewUpdatedDate == null) {
        break missingId;
      }

      id = R.id.textViewVendorTitle;
      TextView textViewVendorTitle = rootView.findViewById(id);
      if (textViewVendorTitle == null) {
        break missingId;
      }

      id = R.id.textViewWhoIs;
      TextView textViewWhoIs = rootView.findViewById(id);
      if (textViewWhoIs == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The root is cast again because the
      // constructor takes it both as the typed root and as the layout field.
      return new FragmentProductBinding((NestedScrollView) rootView, fabRating, fabViewCount,
          imageViewAuthorAvatar, imageViewTeacherAvatar, layout, layoutFormat, layoutLanguage,
          layoutPartCount, layoutSimilarProduct, layoutSize, layoutStep, layoutTeacher,
          layoutTotalTime, layoutUpdateDate, layoutVendor, layoutWhoIs, progressbar,
          progressbarSemillerProduct, progressbarVendor, recyclerViewSimilarProduct,
          textViewAuthorName, textViewDescription, textViewFormat, textViewLanguage,
          textViewPartCount, textViewPrice, textViewSalePrice, textViewSize, textViewStap,
          textViewTeacherBio, textViewTeacherName, textViewTitle, textViewTotalTime,
          textViewUpdatedDate, textViewVendorTitle, textViewWhoIs);
    }
    // Reached only through a break, so id holds a real resource id from R. getResourceName gives
    // the full "package:type/name" form, for example "ir.ixsanex:id/fabRating".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resolved name. For example, a layout that
    // lacks fabViewCount gives a message ending in ":id/fabViewCount".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
