/*
 * Binds the membership layout, whose root is a ConstraintLayout, to typed fields. inflate inflates
 * the layout and passes its root to bind. bind resolves eight views by id in field order. Three of
 * them are roots that go to ErrorEmptyResultBinding, ErrorNoConnectionBinding and
 * ErrorYouNotRegisterBinding, and the resulting binding objects are stored in their place. The
 * other five are stored as views. The first lookup that finds nothing ends binding with a
 * NullPointerException that names the missing resource.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class FragmentMembershipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Three nested bindings; bind builds each one by passing the included root view to that
   * binding's own bind, and it does this straight after that root is found.
   */
  @NonNull
  public final ErrorEmptyResultBinding errorEmptyResult;

  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  @NonNull
  public final ErrorYouNotRegisterBinding errorYouNotRegister;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewProducts;

  @NonNull
  public final TextView textViewPlanTitle;

  @NonNull
  public final TextView textViewTitle;

  private FragmentMembershipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorEmptyResultBinding errorEmptyResult,
      @NonNull ErrorNoConnectionBinding errorNoConnection,
      @NonNull ErrorYouNotRegisterBinding errorYouNotRegister, @NonNull ProgressBar progressbar,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewProducts,
      @NonNull TextView textViewPlanTitle, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.errorEmptyResult = errorEmptyResult;
    this.errorNoConnection = errorNoConnection;
    this.errorYouNotRegister = errorYouNotRegister;
    this.progressbar = progressbar;
    this.recyclerView = recyclerView;
    this.recyclerViewProducts = recyclerViewProducts;
    this.textViewPlanTitle = textViewPlanTitle;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false even when a parent is given, so the parent only supplies layout
    // params and the explicit addView attaches the root. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMembershipBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Any break exits here with id left on the lookup that failed, so the message after the block
    // names that view; later lookups are not attempted.
    missingId: {
      id = R.id.error_empty_result;
      // Looked up as a plain View and passed to ErrorEmptyResultBinding.bind only when it is not
      // null.
      View errorEmptyResult = rootView.findViewById(id);
      if (errorEmptyResult == null) {
        break missingId;
      }
      ErrorEmptyResultBinding binding_errorEmptyResult = ErrorEmptyResultBinding.bind(errorEmptyResult);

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

      id = R.id.recycler_view_products;
      RecyclerView recyclerViewProducts = rootView.findViewById(id);
      if (recyclerViewProducts == null) {
        break missingId;
      }

      id = R.id.textViewPlanTitle;
      TextView textViewPlanTitle = rootView.findViewById(id);
      if (textViewPlanTitle == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentMembershipBinding((ConstraintLayout) rootView, binding_errorEmptyResult,
          binding_errorNoConnection, binding_errorYouNotRegister, progressbar, recyclerView,
          recyclerViewProducts, textViewPlanTitle, textViewTitle);
    }
    // getResourceName gives the readable name of the id that failed, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
