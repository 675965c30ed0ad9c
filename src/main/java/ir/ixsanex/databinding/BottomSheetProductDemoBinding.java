/*
 * Binds the bottom_sheet_product_demo layout, a LinearLayout root with a PlayerView child, to
 * typed fields. inflate builds the tree and hands its root to bind. bind uses the root itself as
 * one field and looks up only the player by id.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import ir.ixsanex.R;

public final class BottomSheetProductDemoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutBottomSheetMyDownloads;

  @NonNull
  public final PlayerView videoView;

  private BottomSheetProductDemoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutBottomSheetMyDownloads, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.layoutBottomSheetMyDownloads = layoutBottomSheetMyDownloads;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetProductDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetProductDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_product_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetProductDemoBinding bind(@NonNull View rootView) {
    // The root layout itself is bound as layoutBottomSheetMyDownloads.
    LinearLayout layoutBottomSheetMyDownloads = (LinearLayout) rootView;

    // The cast above runs before any lookup. A root that is not a LinearLayout therefore fails
    // with ClassCastException, not with the missing-view error. Only video_view can be reported
    // below.
    int id;
    missingId: {
      id = R.id.video_view;
      PlayerView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // rootView and layoutBottomSheetMyDownloads are the same object, so getRoot() and that field
      // return one view.
      return new BottomSheetProductDemoBinding((LinearLayout) rootView,
          layoutBottomSheetMyDownloads, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The only failure path here is a missing R.id.video_view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
