/*
 * Binds a downloads list row, a ConstraintLayout root holding a card, four floating action
 * buttons, two LinearLayouts, a ProgressBar, and five text views. inflate creates the tree from
 * the layout and calls bind, which resolves all thirteen children by ID in declaration order
 * before the constructor stores them. Every field is final and non-null, so code using an instance
 * never has to null-check a child. A missing child ends bind with an exception naming only the
 * first one not found.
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

public final class ItemMyDownloadsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the card bindings elsewhere, this card is a child found by ID, not the root.
   */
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

  @NonNull
  public final TextView textViewExpirationDate;

  @NonNull
  public final TextView textViewProductName;

  @NonNull
  public final TextView textViewRemainingDownloads;

  /**
   * The constructor is private, so an instance exists only after bind has found every child.
   */
  private ItemMyDownloadsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewLearning, @NonNull FloatingActionButton fabCancel,
      @NonNull FloatingActionButton fabCopyDownloadLink, @NonNull FloatingActionButton fabDownload,
      @NonNull FloatingActionButton fabStopResume, @NonNull LinearLayout layoutFab,
      @NonNull LinearLayout layoutProgress, @NonNull ProgressBar progressBarDownload,
      @NonNull TextView textViewDownloadName, @NonNull TextView textViewDownloadSize,
      @NonNull TextView textViewExpirationDate, @NonNull TextView textViewProductName,
      @NonNull TextView textViewRemainingDownloads) {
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
    this.textViewExpirationDate = textViewExpirationDate;
    this.textViewProductName = textViewProductName;
    this.textViewRemainingDownloads = textViewRemainingDownloads;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater build layout params from it,
    // while root stays the row itself for bind.
    View root = inflater.inflate(R.layout.item_my_downloads, parent, false);
    if (attachToParent) {
      // The row is added only after it was inflated, and before bind runs; a null parent here
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyDownloadsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step stores its ID in id before the lookup. For example, if fabStopResume is absent,
    // the first four lookups succeed, id holds fabStopResume, and the exception names that view,
    // with no later views checked.
    missingId: {
      id = R.id.cardViewLearning;
      CardView cardViewLearning = rootView.findViewById(id);
      if (cardViewLearning == null) {
        break missingId;
      }

      id = R.id.fabCancel;
      // A view with this ID that is not a FloatingActionButton throws ClassCastException at this
      // assignment, not the missing-view exception.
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

      id = R.id.textViewExpirationDate;
      TextView textViewExpirationDate = rootView.findViewById(id);
      if (textViewExpirationDate == null) {
        break missingId;
      }

      id = R.id.textViewProductName;
      TextView textViewProductName = rootView.findViewById(id);
      if (textViewProductName == null) {
        break missingId;
      }

      id = R.id.textViewRemainingDownloads;
      TextView textViewRemainingDownloads = rootView.findViewById(id);
      if (textViewRemainingDownloads == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes only after all thirteen lookups, so a wrong root type
      // surfaces only once every child is found.
      return new ItemMyDownloadsBinding((ConstraintLayout) rootView, cardViewLearning, fabCancel,
          fabCopyDownloadLink, fabDownload, fabStopResume, layoutFab, layoutProgress,
          progressBarDownload, textViewDownloadName, textViewDownloadSize, textViewExpirationDate,
          textViewProductName, textViewRemainingDownloads);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
