/*
 * Gives typed access to four floating action buttons and three text views of the
 * content_fab_profile layout, with its RelativeLayout root. inflate creates the tree and passes it
 * to bind. bind looks up the seven ids in declaration order and calls the private constructor only
 * when every one is found, so no field of a returned binding is null. The first id that cannot be
 * found is reported in a NullPointerException, and the remaining ids are not searched.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.ixsanex.R;

public final class ContentFabProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FloatingActionButton fabSendProduct;

  @NonNull
  public final FloatingActionButton fabSendTicket;

  @NonNull
  public final FloatingActionButton fabSendWords;

  @NonNull
  public final TextView textviewSendProduct;

  @NonNull
  public final TextView textviewSendTicket;

  @NonNull
  public final TextView textviewSendWords;

  /**
   * Reachable only from bind; it copies the seven found views into final fields without checking
   * them.
   */
  private ContentFabProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull FloatingActionButton fabSendProduct,
      @NonNull FloatingActionButton fabSendTicket, @NonNull FloatingActionButton fabSendWords,
      @NonNull TextView textviewSendProduct, @NonNull TextView textviewSendTicket,
      @NonNull TextView textviewSendWords) {
    this.rootView = rootView;
    this.fab = fab;
    this.fabSendProduct = fabSendProduct;
    this.fabSendTicket = fabSendTicket;
    this.fabSendWords = fabSendWords;
    this.textviewSendProduct = textviewSendProduct;
    this.textviewSendTicket = textviewSendTicket;
    this.textviewSendWords = textviewSendWords;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFabProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFabProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, the parent only shapes the root's layout params here; attaching happens below so
    // the method returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.content_fab_profile, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFabProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Worked case: if fab and fabSendProduct exist but fabSendTicket does not, id is
    // R.id.fabSendTicket at the break, and fabSendWords and the three text views are never looked
    // up.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fabSendProduct;
      FloatingActionButton fabSendProduct = rootView.findViewById(id);
      if (fabSendProduct == null) {
        break missingId;
      }

      id = R.id.fabSendTicket;
      FloatingActionButton fabSendTicket = rootView.findViewById(id);
      if (fabSendTicket == null) {
        break missingId;
      }

      id = R.id.fabSendWords;
      FloatingActionButton fabSendWords = rootView.findViewById(id);
      if (fabSendWords == null) {
        break missingId;
      }

      id = R.id.textviewSendProduct;
      TextView textviewSendProduct = rootView.findViewById(id);
      if (textviewSendProduct == null) {
        break missingId;
      }

      id = R.id.textviewSendTicket;
      TextView textviewSendTicket = rootView.findViewById(id);
      if (textviewSendTicket == null) {
        break missingId;
      }

      id = R.id.textviewSendWords;
      TextView textviewSendWords = rootView.findViewById(id);
      if (textviewSendWords == null) {
        break missingId;
      }

      // The RelativeLayout cast is reached only after all seven lookups succeed, so a wrong root
      // type shows up as ClassCastException, not as a missing view.
      return new ContentFabProfileBinding((RelativeLayout) rootView, fab, fabSendProduct,
          fabSendTicket, fabSendWords, textviewSendProduct, textviewSendTicket, textviewSendWords);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
