/*
 * Binds the fragment_product_category layout. inflate builds the view tree, and bind collects its
 * widgets by id into final fields, throwing with the resource name of the first one that is
 * missing. Two entries are sub-layouts, and each is wrapped in its own binding object, so their
 * inner views are reached through nested fields.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import ir.ixsanex.R;

public final class FragmentProductCategoryBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cardViewSearch;

  /**
   * A nested binding, not a View. Its root view is found by id and handed to that binding type's
   * bind.
   */
  @NonNull
  public final ErrorEmptyResultBinding errorEmptyResult;

  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  @NonNull
  public final ImageView image;

  @NonNull
  public final NestedScrollView layout;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputEditText searchView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView view;

  private FragmentProductCategoryBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView cardViewSearch, @NonNull ErrorEmptyResultBinding errorEmptyResult,
      @NonNull ErrorNoConnectionBinding errorNoConnection, @NonNull ImageView image,
      @NonNull NestedScrollView layout, @NonNull ProgressBar progressbar,
      @NonNull RecyclerView recyclerView, @NonNull TextInputEditText searchView,
      @NonNull TextView textView, @NonNull ImageView view) {
    this.rootView = rootView;
    this.cardViewSearch = cardViewSearch;
    this.errorEmptyResult = errorEmptyResult;
    this.errorNoConnection = errorNoConnection;
    this.image = image;
    this.layout = layout;
    this.progressbar = progressbar;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.textView = textView;
    this.view = view;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_product_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_view_search;
      CardView cardViewSearch = rootView.findViewById(id);
      if (cardViewSearch == null) {
        break missingId;
      }

      id = R.id.error_empty_result;
      // Looked up as a plain View because only its id is needed here. Typed access to its contents
      // comes from the nested binding built next.
      View errorEmptyResult = rootView.findViewById(id);
      if (errorEmptyResult == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind is never given null. Any requirement
      // that bind places on the sub-layout is enforced there, not here.
      ErrorEmptyResultBinding binding_errorEmptyResult = ErrorEmptyResultBinding.bind(errorEmptyResult);

      id = R.id.error_no_connection;
      View errorNoConnection = rootView.findViewById(id);
      if (errorNoConnection == null) {
        break missingId;
      }
      ErrorNoConnectionBinding binding_errorNoConnection = ErrorNoConnectionBinding.bind(errorNoConnection);

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The root doubles as the layout field, so it is cast rather than searched for, and a root
      // that is not a NestedScrollView fails with ClassCastException.
      NestedScrollView layout = (NestedScrollView) rootView;

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The id keeps its mixed case search_View, and the lookup must use it exactly as it appears
      // in R.
      id = R.id.search_View;
      TextInputEditText searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view;
      ImageView view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Receives the nested binding objects, not the raw sub-layout views found above.
      return new FragmentProductCategoryBinding((NestedScrollView) rootView, cardViewSearch,
          binding_errorEmptyResult, binding_errorNoConnection, image, layout, progressbar,
          recyclerView, searchView, textView, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first id that could not be found, in
    // lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
