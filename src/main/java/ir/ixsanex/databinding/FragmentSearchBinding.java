/*
 * Binds the search screen layout, exposing its root and thirteen child references, one of which is
 * itself a nested binding for a sub-layout. Construction always passes through bind, reached from
 * either inflate overload or called directly on an existing root. bind queries each id in turn and
 * stops at the first absent view, which it reports by resource name. The nested binding is built
 * during this same pass, so a failure inside it aborts the outer bind before the later views are
 * checked.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final ImageButton clearAll;

  /**
   * Unlike the other fields this holds a binding object, not a view; it wraps the subtree found
   * under R.id.contentSearchValuesCount.
   */
  @NonNull
  public final ContentSearchValuesCountBinding contentSearchValuesCount;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final CardView searchCard;

  @NonNull
  public final RecyclerView searchHistory;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final ImageView view;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView3,
      @NonNull ImageButton clearAll,
      @NonNull ContentSearchValuesCountBinding contentSearchValuesCount,
      @NonNull TextView emptyView, @NonNull LinearLayout historyLayout,
      @NonNull LinearLayout linearLayout, @NonNull CardView searchCard,
      @NonNull RecyclerView searchHistory, @NonNull SearchView searchView,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView4,
      @NonNull ImageView view) {
    this.rootView = rootView;
    this.cardView3 = cardView3;
    this.clearAll = clearAll;
    this.contentSearchValuesCount = contentSearchValuesCount;
    this.emptyView = emptyView;
    this.historyLayout = historyLayout;
    this.linearLayout = linearLayout;
    this.searchCard = searchCard;
    this.searchHistory = searchHistory;
    this.searchView = searchView;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView4 = textView4;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the new root rather than parent, while
    // parent still shapes the root's layout params; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because addView is called on
      // it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error message.
    int id;
    // Lookups run in a fixed order and only the first missing view is reported; if both emptyView
    // and searchView are absent, id holds R.id.emptyView at the break, because that lookup comes
    // first.
    missingId: {
      id = R.id.cardView3;
      CardView cardView3 = rootView.findViewById(id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.clearAll;
      ImageButton clearAll = rootView.findViewById(id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.contentSearchValuesCount;
      // Fetched as a plain View because only its presence is checked at this step; wrapping it in
      // its own binding happens next.
      View contentSearchValuesCount = rootView.findViewById(id);
      if (contentSearchValuesCount == null) {
        break missingId;
      }
      // Anything ContentSearchValuesCountBinding.bind throws is not caught here, so that error
      // does not go through the id-based message below.
      ContentSearchValuesCountBinding binding_contentSearchValuesCount = ContentSearchValuesCountBinding.bind(contentSearchValuesCount);

      id = R.id.emptyView;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      // The lookup uses the id name history_layout, not the field name, so the field can be
      // renamed in code while the id must still match the layout.
      id = R.id.history_layout;
      LinearLayout historyLayout = rootView.findViewById(id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.searchCard;
      CardView searchCard = rootView.findViewById(id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.searchHistory;
      RecyclerView searchHistory = rootView.findViewById(id);
      if (searchHistory == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.view;
      ImageView view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, after every
      // child lookup has already succeeded.
      return new FragmentSearchBinding((ConstraintLayout) rootView, cardView3, clearAll,
          binding_contentSearchValuesCount, emptyView, historyLayout, linearLayout, searchCard,
          searchHistory, searchView, textView, textView2, textView4, view);
    }
    // Maps the saved id to its resource name so the message identifies which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
