/*
 * Binds the earn-money sheet, whose only looked-up view is the marketing-information text. inflate
 * creates the layout, and bind checks that the text view exists before building the binding,
 * otherwise throwing a NullPointerException with the id's resource name.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

/**
 * Holds the single clickable view of bottom_sheet_earn_money.
 */
public final class BottomSheetEarnMoneyBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView textViewMoreInformationAboutMarketing;

  private BottomSheetEarnMoneyBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView textViewMoreInformationAboutMarketing) {
    this.rootView = rootView;
    this.textViewMoreInformationAboutMarketing = textViewMoreInformationAboutMarketing;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetEarnMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetEarnMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_earn_money, parent, false);
    // parent must be non-null here. The root is inflated unattached so that bind receives the new
    // root, and it is then added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetEarnMoneyBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block either returns the binding or breaks to the throw
    // with id still set to the text view's id. The cast to NestedScrollView assumes the layout's
    // top view is one.
    missingId: {
      id = R.id.textViewMoreInformationAboutMarketing;
      TextView textViewMoreInformationAboutMarketing = (TextView) rootView.findViewById(id);
      if (textViewMoreInformationAboutMarketing == null) {
        break missingId;
      }

      return new BottomSheetEarnMoneyBinding((NestedScrollView) rootView,
          textViewMoreInformationAboutMarketing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
