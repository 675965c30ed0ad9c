/*
 * Binds the item_postal_address layout to its edit button and address text, and its CardView root
 * is also exposed as cardViewAddress. inflate creates the tree and passes it to bind. bind casts
 * the root first, then looks up the two children and fails on the first one it cannot find.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.ixsanex.R;

public final class ItemPostalAddressBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same object as rootView, because bind takes it from the root with a cast rather than
   * a lookup.
   */
  @NonNull
  public final CardView cardViewAddress;

  @NonNull
  public final FloatingActionButton fabEditPostalAddress;

  @NonNull
  public final TextView textViewPostalAddress;

  private ItemPostalAddressBinding(@NonNull CardView rootView, @NonNull CardView cardViewAddress,
      @NonNull FloatingActionButton fabEditPostalAddress,
      @NonNull TextView textViewPostalAddress) {
    this.rootView = rootView;
    this.cardViewAddress = cardViewAddress;
    this.fabEditPostalAddress = fabEditPostalAddress;
    this.textViewPostalAddress = textViewPostalAddress;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostalAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostalAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters. Attaching is done by addView, so
    // attachToParent true demands a non-null parent.
    View root = inflater.inflate(R.layout.item_postal_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostalAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // A root of another type fails here with ClassCastException, before either lookup, so it
      // never reaches the missing-view message.
      CardView cardViewAddress = (CardView) rootView;

      id = R.id.fabEditPostalAddress;
      FloatingActionButton fabEditPostalAddress = rootView.findViewById(id);
      if (fabEditPostalAddress == null) {
        break missingId;
      }

      id = R.id.textViewPostalAddress;
      TextView textViewPostalAddress = rootView.findViewById(id);
      if (textViewPostalAddress == null) {
        break missingId;
      }

      return new ItemPostalAddressBinding((CardView) rootView, cardViewAddress, fabEditPostalAddress,
          textViewPostalAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
