/*
 * Binds the reply-item layout for the current user. inflate builds the view tree from
 * R.layout.item_reply_current_user and hands it to bind, which looks up five required child views
 * by id and stores them, with the root, in a final instance. The constructor is private, so
 * instances come only from bind, and every public field is set and non-null once one exists. A
 * layout that lacks any of the five ids fails at bind time with a NullPointerException naming the
 * first absent id, rather than later when a field is used.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ir.ixsanex.R;

public final class ItemReplyCurrentUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView sendReply;

  @NonNull
  public final TextView textViewDate;

  /**
   * Holds a WebView, not a TextView, so its content is loaded through WebView methods rather than
   * set as plain text.
   */
  @NonNull
  public final WebView textViewDescription;

  @NonNull
  public final TextView textViewSender;

  private ItemReplyCurrentUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout content, @NonNull TextView sendReply, @NonNull TextView textViewDate,
      @NonNull WebView textViewDescription, @NonNull TextView textViewSender) {
    this.rootView = rootView;
    this.content = content;
    this.sendReply = sendReply;
    this.textViewDate = textViewDate;
    this.textViewDescription = textViewDescription;
    this.textViewSender = textViewSender;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReplyCurrentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReplyCurrentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so the parent only supplies
    // layout params here. Attaching happens below and requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_reply_current_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReplyCurrentUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.sendReply;
      TextView sendReply = rootView.findViewById(id);
      if (sendReply == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = rootView.findViewById(id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      WebView textViewDescription = rootView.findViewById(id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewSender;
      TextView textViewSender = rootView.findViewById(id);
      if (textViewSender == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type ends in
      // a ClassCastException.
      return new ItemReplyCurrentUserBinding((ConstraintLayout) rootView, content, sendReply,
          textViewDate, textViewDescription, textViewSender);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
