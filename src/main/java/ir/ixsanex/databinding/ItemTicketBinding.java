/*
 * Binds the ticket item layout R.layout.item_ticket. inflate creates the view tree from its
 * ConstraintLayout root, optionally attaches it, and passes it to bind, which resolves nine
 * required views by id. These are a CardView, two ConstraintLayouts held in fields separate from
 * the root, a FloatingActionButton and five TextViews. All are kept in one immutable instance that
 * only bind can build. The first id that is absent, in lookup order, stops binding with a
 * NullPointerException, so callers never see a half-filled object.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.ixsanex.R;

public final class ItemTicketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id under the root, unlike the subscription layout, where a field of this name is the
   * root itself.
   */
  @NonNull
  public final CardView cardViewLearning;

  /**
   * Separate from rootView because it is looked up by id; findViewById could return the root
   * itself only if the root carries that id.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final FloatingActionButton fabViewTicketDetails;

  @NonNull
  public final TextView textViewCode;

  /**
   * Bound from R.id.textViewReciver, and bind looks it up under that exact spelling.
   */
  @NonNull
  public final TextView textViewReciver;

  @NonNull
  public final TextView textViewSender;

  @NonNull
  public final TextView textViewTicketStatus;

  @NonNull
  public final TextView textViewTitle;

  private ItemTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewLearning, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout constraintLayout2,
      @NonNull FloatingActionButton fabViewTicketDetails, @NonNull TextView textViewCode,
      @NonNull TextView textViewReciver, @NonNull TextView textViewSender,
      @NonNull TextView textViewTicketStatus, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.cardViewLearning = cardViewLearning;
    this.constraintLayout = constraintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.fabViewTicketDetails = fabViewTicketDetails;
    this.textViewCode = textViewCode;
    this.textViewReciver = textViewReciver;
    this.textViewSender = textViewSender;
    this.textViewTicketStatus = textViewTicketStatus;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, so the inflater returns the item root, which bind then
    // casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.item_ticket, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cardViewLearning;
      CardView cardViewLearning = rootView.findViewById(id);
      if (cardViewLearning == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = rootView.findViewById(id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.fabViewTicketDetails;
      // Requires a FloatingActionButton with this id; a view of another class under the same id
      // makes the assignment throw a ClassCastException.
      FloatingActionButton fabViewTicketDetails = rootView.findViewById(id);
      if (fabViewTicketDetails == null) {
        break missingId;
      }

      id = R.id.textViewCode;
      TextView textViewCode = rootView.findViewById(id);
      if (textViewCode == null) {
        break missingId;
      }

      id = R.id.textViewReciver;
      TextView textViewReciver = rootView.findViewById(id);
      if (textViewReciver == null) {
        break missingId;
      }

      id = R.id.textViewSender;
      TextView textViewSender = rootView.findViewById(id);
      if (textViewSender == null) {
        break missingId;
      }

      id = R.id.textViewTicketStatus;
      TextView textViewTicketStatus = rootView.findViewById(id);
      if (textViewTicketStatus == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // All nine lookups have succeeded by this point, so the cast of rootView is the last step
      // that can fail.
      return new ItemTicketBinding((ConstraintLayout) rootView, cardViewLearning, constraintLayout,
          constraintLayout2, fabViewTicketDetails, textViewCode, textViewReciver, textViewSender,
          textViewTicketStatus, textViewTitle);
    }
    // The message carries the full resource name, such as ir.ixsanex:id/textViewTitle when only
    // that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
