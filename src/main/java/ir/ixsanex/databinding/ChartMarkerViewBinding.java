/*
 * Gives typed access to the two text views of the chart_marker_view layout under its
 * MaterialCardView root. inflate builds the tree and passes it to bind, which finds markerTime and
 * then markerValue and constructs the binding only if both exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import ir.ixsanex.R;

public final class ChartMarkerViewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView markerTime;

  @NonNull
  public final TextView markerValue;

  private ChartMarkerViewBinding(@NonNull MaterialCardView rootView, @NonNull TextView markerTime,
      @NonNull TextView markerValue) {
    this.rootView = rootView;
    this.markerTime = markerTime;
    this.markerValue = markerValue;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chart_marker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartMarkerViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If markerTime is found but markerValue is not, id already holds R.id.markerValue when the
    // break runs, so that is the name reported.
    missingId: {
      id = R.id.markerTime;
      TextView markerTime = rootView.findViewById(id);
      if (markerTime == null) {
        break missingId;
      }

      id = R.id.markerValue;
      TextView markerValue = rootView.findViewById(id);
      if (markerValue == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView fails here with ClassCastException, after both
      // lookups have passed.
      return new ChartMarkerViewBinding((MaterialCardView) rootView, markerTime, markerValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
