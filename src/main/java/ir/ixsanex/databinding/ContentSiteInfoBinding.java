/*
 * Holds typed references to the content_site_info layout, so callers reach its three floating
 * action buttons and three text views without repeated lookups. The inflate overloads turn the
 * layout resource into a view tree and pass its root to bind. bind finds each child by ID and
 * throws a NullPointerException naming the first one that is absent. Otherwise it builds the
 * holder through the private constructor, so every field is final and set exactly once.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.ixsanex.R;

public final class ContentSiteInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabProductCount;

  @NonNull
  public final FloatingActionButton fabSalesCount;

  @NonNull
  public final FloatingActionButton fabUserCount;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child, so
   * no ID check guards this field.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView textViewProductCount;

  @NonNull
  public final TextView textViewSalesCount;

  @NonNull
  public final TextView textViewUserCount;

  private ContentSiteInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabProductCount, @NonNull FloatingActionButton fabSalesCount,
      @NonNull FloatingActionButton fabUserCount, @NonNull ConstraintLayout layout,
      @NonNull TextView textViewProductCount, @NonNull TextView textViewSalesCount,
      @NonNull TextView textViewUserCount) {
    this.rootView = rootView;
    this.fabProductCount = fabProductCount;
    this.fabSalesCount = fabSalesCount;
    this.fabUserCount = fabUserCount;
    this.layout = layout;
    this.textViewProductCount = textViewProductCount;
    this.textViewSalesCount = textViewSalesCount;
    this.textViewUserCount = textViewUserCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSiteInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no parent layout parameters are generated for the root
    // and it comes back detached; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSiteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root, and
    // attaching is always done by hand below. If attachToParent is true and parent is null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.content_site_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSiteInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves id naming the absent view. The checks run in field order, and the first missing view
    // is the one reported.
    missingId: {
      id = R.id.fabProductCount;
      FloatingActionButton fabProductCount = rootView.findViewById(id);
      if (fabProductCount == null) {
        break missingId;
      }

      id = R.id.fabSalesCount;
      FloatingActionButton fabSalesCount = rootView.findViewById(id);
      if (fabSalesCount == null) {
        break missingId;
      }

      id = R.id.fabUserCount;
      FloatingActionButton fabUserCount = rootView.findViewById(id);
      if (fabUserCount == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose root is not a ConstraintLayout fails here with
      // a ClassCastException, not with the missing-ID error.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.textViewProductCount;
      TextView textViewProductCount = rootView.findViewById(id);
      if (textViewProductCount == null) {
        break missingId;
      }

      id = R.id.textViewSalesCount;
      TextView textViewSalesCount = rootView.findViewById(id);
      if (textViewSalesCount == null) {
        break missingId;
      }

      id = R.id.textViewUserCount;
      TextView textViewUserCount = rootView.findViewById(id);
      if (textViewUserCount == null) {
        break missingId;
      }

      return new ContentSiteInfoBinding((ConstraintLayout) rootView, fabProductCount,
          fabSalesCount, fabUserCount, layout, textViewProductCount, textViewSalesCount,
          textViewUserCount);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
