/*
 * Gives typed, final references to the views of the activity_product_category_child layout. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks up eleven required
 * views by id and wraps the two included error views in their own bindings. Several field names
 * differ from their resource ids, such as cardViewSearch under card_view_search and searchView
 * under search_View, so the lookups in bind show which id backs each field. A missing view makes
 * bind throw, so a returned binding has every field set.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ir.ixsanex.R;

public final class ActivityProductCategoryChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewSearch;

  @NonNull
  public final ErrorEmptyResultBinding errorEmptyResult;

  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  @NonNull
  public final ExtendedFloatingActionButton fabShowAll;

  @NonNull
  public final ImageButton imageButtonBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * This is the androidx.appcompat SearchView, so the view under R.id.search_View must be that
   * class, not the framework one.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewTitle;

  /**
   * An ImageView under R.id.view; other layouts in the package bind the same id name to other view
   * classes.
   */
  @NonNull
  public final ImageView view;

  /**
   * Only bind calls this, after all lookups succeed; textViewDescription and textViewTitle share a
   * type, so their argument order is what keeps them apart.
   */
  private ActivityProductCategoryChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewSearch, @NonNull ErrorEmptyResultBinding errorEmptyResult,
      @NonNull ErrorNoConnectionBinding errorNoConnection,
      @NonNull ExtendedFloatingActionButton fabShowAll, @NonNull ImageButton imageButtonBack,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scroll,
      @NonNull SearchView searchView, @NonNull TextView textViewDescription,
      @NonNull TextView textViewTitle, @NonNull ImageView view) {
    this.rootView = rootView;
    this.cardViewSearch = cardViewSearch;
    this.errorEmptyResult = errorEmptyResult;
    this.errorNoConnection = errorNoConnection;
    this.fabShowAll = fabShowAll;
    this.imageButtonBack = imageButtonBack;
    this.recyclerView = recyclerView;
    this.scroll = scroll;
    this.searchView = searchView;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductCategoryChildBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and gives it no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductCategoryChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root and not the parent;
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_product_category_child, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductCategoryChildBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // For example, if the search card and both error views are found but fabShowAll is not, id
    // stays at R.id.fabShowAll and the remaining seven lookups are skipped.
    missingId: {
      // The resource id is card_view_search, although the field is named cardViewSearch.
      id = R.id.card_view_search;
      CardView cardViewSearch = rootView.findViewById(id);
      if (cardViewSearch == null) {
        break missingId;
      }

      id = R.id.error_empty_result;
      View errorEmptyResult = rootView.findViewById(id);
      if (errorEmptyResult == null) {
        break missingId;
      }
      // Wrapped only after the null check, so the nested bind never receives null.
      ErrorEmptyResultBinding binderrorEmptyResult = ErrorEmptyResultBinding.bind(errorEmptyResult);

      id = R.id.error_no_connection;
      View errorNoConnection = rootView.findViewById(id);
      if (errorNoConnection == null) {
        break missingId;
      }
      ErrorNoConnectionBinding binderrorNoConnection = ErrorNoConnectionBinding.bind(errorNoConnection);

      id = R.id.fabShowAll;
      ExtendedFloatingActionButton fabShowAll = rootView.findViewById(id);
      if (fabShowAll == null) {
        break missingId;
      }

      id = R.id.imageButtonBack;
      ImageButton imageButtonBack = rootView.findViewById(id);
      if (imageButtonBack == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      // The id's mixed case, search_View, must match the layout exactly.
      id = R.id.search_View;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = rootView.findViewById(id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.view;
      ImageView view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Runs once all eleven lookups succeed; the cast fails if the layout root is not a
      // ConstraintLayout.
      return new ActivityProductCategoryChildBinding((ConstraintLayout) rootView, cardViewSearch,
          binderrorEmptyResult, binderrorNoConnection, fabShowAll, imageButtonBack, recyclerView,
          scroll, searchView, textViewDescription, textViewTitle, view);
    }
    // Turns the failed id into its package:type/entry name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
