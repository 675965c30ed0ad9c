/*
 * Holds typed references to the ten child views of one inflated item_product_downloads layout: a
 * card, four floating action buttons, two LinearLayout containers, a progress bar and two texts.
 * The root is exposed only through getRoot. Both inflate overloads pass the new root to bind. bind
 * throws a NullPointerException naming the first id it cannot find, and otherwise hands every view
 * to the private constructor.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.ixsanex.R;

public final class ItemProductDownloadsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewLearning;

  @NonNull
  public final FloatingActionButton fabCancel;

  @NonNull
  public final FloatingActionButton fabCopyDownloadLink;

  @NonNull
  public final FloatingActionButton fabDownload;

  @NonNull
  public final FloatingActionButton fabStopResume;

  /**
   * Typed as LinearLayout, like layoutProgress; a view of another class under either id makes bind
   * throw ClassCastException at the assignment.
   */
  @NonNull
  public final LinearLayout layoutFab;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final ProgressBar progressBarDownload;

  @NonNull
  public final TextView textViewDownloadName;

  @NonNull
  public final TextView textViewDownloadSize;

  /**
   * Only bind calls this, after all ten lookups have succeeded.
   */
  private ItemProductDownloadsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewLearning, @NonNull FloatingActionButton fabCancel,
      @NonNull FloatingActionButton fabCopyDownloadLink, @NonNull FloatingActionButton fabDownload,
      @NonNull FloatingActionButton fabStopResume, @NonNull LinearLayout layoutFab,
      @NonNull LinearLayout layoutProgress, @NonNull ProgressBar progressBarDownload,
      @NonNull TextView textViewDownloadName, @NonNull TextView textViewDownloadSize) {
    this.rootView = rootView;
    this.cardViewLearning = cardViewLearning;
    this.fabCancel = fabCancel;
    this.fabCopyDownloadLink = fabCopyDownloadLink;
    this.fabDownload = fabDownload;
    this.fabStopResume = fabStopResume;
    this.layoutFab = layoutFab;
    this.layoutProgress = layoutProgress;
    this.progressBarDownload = progressBarDownload;
    this.textViewDownloadName = textViewDownloadName;
    this.textViewDownloadSize = textViewDownloadSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is returned detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new root; the parent only supplies layout
    // params, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.item_product_downloads, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductDownloadsBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // A break skips the return; for example, if cardViewLearning and fabCancel are found but
    // fabCopyDownloadLink is null, id stays R.id.fabCopyDownloadLink and the seven later lookups
    // never run.
    missingId: {
      id = R.id.cardViewLearning;
      // findViewById searches the root and its descendants and returns null when no view has this
      // id.
      CardView cardViewLearning = rootView.findViewById(id);
      if (cardViewLearning == null) {
        break missingId;
      }

      id = R.id.fabCancel;
      FloatingActionButton fabCancel = rootView.findViewById(id);
      if (fabCancel == null) {
        break missingId;
      }

      id = R.id.fabCopyDownloadLink;
      FloatingActionButton fabCopyDownloadLink = rootView.findViewById(id);
      if (fabCopyDownloadLink == null) {
        break missingId;
      }

      id = R.id.fabDownload;
      FloatingActionButton fabDownload = rootView.findViewById(id);
      if (fabDownload == null) {
        break missingId;
      }

      id = R.id.fabStopResume;
      FloatingActionButton fabStopResume = rootView.findViewById(id);
      if (fabStopResume == null) {
        break missingId;
      }

      id = R.id.layoutFab;
      LinearLayout layoutFab = rootView.findViewById(id);
      if (layoutFab == null) {
        break missingId;
      }

      id = R.id.layoutProgress;
      LinearLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.progressBarDownload;
      ProgressBar progressBarDownload = rootView.findViewById(id);
      if (progressBarDownload == null) {
        break missingId;
      }

      id = R.id.textViewDownloadName;
      TextView textViewDownloadName = rootView.findViewById(id);
      if (textViewDownloadName == null) {
        break missingId;
      }

      id = R.id.textViewDownloadSize;
      TextView textViewDownloadSize = rootView.findViewById(id);
      if (textViewDownloadSize == null) {
        break missingId;
      }

      // The root is cast here; a root that is not a ConstraintLayout throws ClassCastException
      // even after every child was found.
      return new ItemProductDownloadsBinding((ConstraintLayout) rootView, cardViewLearning,
          fabCancel, fabCopyDownloadLink, fabDownload, fabStopResume, layoutFab, layoutProgress,
          progressBarDownload, textViewDownloadName, textViewDownloadSize);
    }
    // id holds the failed lookup, so the message names that view's resource, for example
    // "ir.ixsanex:id/fabCancel".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException whose message is the fixed prefix followed
    // by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
