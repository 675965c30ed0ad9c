/*
 * Binds the error_autorization layout, a LinearLayout root holding a login button and a text view,
 * into a holder of final references. inflate creates the tree and calls bind. bind checks
 * buttonGoToLogin, then text_view_2, and throws a NullPointerException naming the first absent
 * one. layoutBottomSheetMyDownloads is the root itself, not a separate child.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class ErrorAutorizationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonGoToLogin;

  /**
   * Same view as rootView, because bind assigns the cast root here instead of looking up an ID.
   */
  @NonNull
  public final LinearLayout layoutBottomSheetMyDownloads;

  @NonNull
  public final TextView textView2;

  private ErrorAutorizationBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonGoToLogin, @NonNull LinearLayout layoutBottomSheetMyDownloads,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.buttonGoToLogin = buttonGoToLogin;
    this.layoutBottomSheetMyDownloads = layoutBottomSheetMyDownloads;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorAutorizationBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, so the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorAutorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only feeds layout parameters, and a true attachToParent with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.error_autorization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorAutorizationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is written to id just before its lookup, so a break leaves the failing ID behind for
    // the error message.
    missingId: {
      id = R.id.buttonGoToLogin;
      Button buttonGoToLogin = rootView.findViewById(id);
      if (buttonGoToLogin == null) {
        break missingId;
      }

      // A cast, not a lookup, so a root of another type fails here with a ClassCastException
      // before text_view_2 is checked.
      LinearLayout layoutBottomSheetMyDownloads = (LinearLayout) rootView;

      // The resource ID is text_view_2 while the field is textView2, so search the layout XML for
      // the underscored name.
      id = R.id.text_view_2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      return new ErrorAutorizationBinding((LinearLayout) rootView, buttonGoToLogin,
          layoutBottomSheetMyDownloads, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
