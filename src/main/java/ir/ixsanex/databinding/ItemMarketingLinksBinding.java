/*
 * Binds a marketing link card whose CardView root holds a copy button, an icon, and four text
 * views. The inflate overloads inflate the layout and pass the root to bind, which casts it, looks
 * up the six children in a fixed order, and stops at the first that is missing. The resulting
 * fields are final, so the same objects are reached for the life of the binding.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class ItemMarketingLinksBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same CardView object as rootView, because bind passes the one cast root for both.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageButton imageButtonCopyLink;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final TextView textViewLink;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewSellsCount;

  @NonNull
  public final TextView textViewTitle;

  private ItemMarketingLinksBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageButton imageButtonCopyLink, @NonNull ImageView imageViewIcon,
      @NonNull TextView textViewLink, @NonNull TextView textViewPrice,
      @NonNull TextView textViewSellsCount, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageButtonCopyLink = imageButtonCopyLink;
    this.imageViewIcon = imageViewIcon;
    this.textViewLink = textViewLink;
    this.textViewPrice = textViewPrice;
    this.textViewSellsCount = textViewSellsCount;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketingLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketingLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view below keeps root as the card itself, which bind casts to
    // CardView.
    View root = inflater.inflate(R.layout.item_marketing_links, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketingLinksBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView throws
      // ClassCastException even when every child exists.
      CardView cardView = (CardView) rootView;

      id = R.id.imageButtonCopyLink;
      // findViewById also checks the root itself, and a view with this ID but another class throws
      // ClassCastException at this assignment, not the missing-view exception.
      ImageButton imageButtonCopyLink = rootView.findViewById(id);
      if (imageButtonCopyLink == null) {
        break missingId;
      }

      id = R.id.imageViewIcon;
      ImageView imageViewIcon = rootView.findViewById(id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.textViewLink;
      TextView textViewLink = rootView.findViewById(id);
      if (textViewLink == null) {
        break missingId;
      }

      id = R.id.textViewPrice;
      TextView textViewPrice = rootView.findViewById(id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = R.id.textViewSellsCount;
      TextView textViewSellsCount = rootView.findViewById(id);
      if (textViewSellsCount == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new ItemMarketingLinksBinding((CardView) rootView, cardView, imageButtonCopyLink,
          imageViewIcon, textViewLink, textViewPrice, textViewSellsCount, textViewTitle);
    }
    // The message names the first missing view in check order. For example, it is
    // "ir.ixsanex:id/textViewPrice" when every earlier view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
