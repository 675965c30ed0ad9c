/*
 * Binds the ticket details screen to typed fields. The CoordinatorLayout root holds an
 * AppBarLayout with a CollapsingToolbarLayout, several header TextViews, a WebView, a
 * RecyclerView, and a reply card with a TextInputEditText. It also holds image buttons for
 * sending, closing and attachments, three ProgressBars, a LinearLayout with camera and gallery
 * MaterialButtons, and two included error layouts. inflate builds R.layout.activity_ticket_details
 * and hands the root to bind. bind resolves 28 child ids one after another and wraps the two error
 * includes in their own binding classes. It returns a binding only when every lookup succeeds;
 * otherwise it throws, naming the first id it could not find.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import ir.ixsanex.R;

/**
 * Every public field is final and filled once by bind, so a caller never sees a partially bound
 * screen. A missing view fails bind itself rather than leaving a null field.
 */
public final class ActivityTicketDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardViewSendReply;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextInputEditText editTextReply;

  /**
   * Holds the binding returned by ErrorEmptyResultBinding.bind for the view found under
   * R.id.error_empty_result, not that view itself. Reach that layout's children through this
   * object.
   */
  @NonNull
  public final ErrorEmptyResultBinding errorEmptyResult;

  /**
   * Built the same way from the view under R.id.error_no_connection. Its lookup runs right after
   * the empty-result one, so a failure in either shows up before any button is checked.
   */
  @NonNull
  public final ErrorNoConnectionBinding errorNoConnection;

  @NonNull
  public final ImageButton imageButtonAttachment;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ImageButton imageButtonCloseReply;

  @NonNull
  public final ImageButton imageButtonDeleteAttachment;

  @NonNull
  public final ImageButton imageButtonSend;

  @NonNull
  public final LinearLayout layoutBottomSheetSelectImage;

  @NonNull
  public final LinearLayout layoutProductName;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * This and progressbarSend are separate views from progressbar. Each is looked up under its own
   * id, so showing or hiding one does not affect the others.
   */
  @NonNull
  public final ProgressBar progressbarAttachment;

  @NonNull
  public final ProgressBar progressbarSend;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton selectBtnCamera;

  @NonNull
  public final MaterialButton selectBtnGallery;

  @NonNull
  public final TextView sendReply;

  /**
   * Typed as a WebView despite its text-view name. Callers get WebView methods such as loadData,
   * not TextView methods like setText.
   */
  @NonNull
  public final WebView textViewContent;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewProductName;

  @NonNull
  public final TextView textViewReciver;

  @NonNull
  public final TextView textViewSender;

  @NonNull
  public final TextView textViewTicketStatus;

  @NonNull
  public final TextView textViewTitle;

  private ActivityTicketDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CardView cardView, @NonNull CardView cardViewSendReply,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextInputEditText editTextReply,
      @NonNull ErrorEmptyResultBinding errorEmptyResult,
      @NonNull ErrorNoConnectionBinding errorNoConnection,
      @NonNull ImageButton imageButtonAttachment, @NonNull ImageButton imageButtonClose,
      @NonNull ImageButton imageButtonCloseReply, @NonNull ImageButton imageButtonDeleteAttachment,
      @NonNull ImageButton imageButtonSend, @NonNull LinearLayout layoutBottomSheetSelectImage,
      @NonNull LinearLayout layoutProductName, @NonNull ProgressBar progressbar,
      @NonNull ProgressBar progressbarAttachment, @NonNull ProgressBar progressbarSend,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButton selectBtnCamera,
      @NonNull MaterialButton selectBtnGallery, @NonNull TextView sendReply,
      @NonNull WebView textViewContent, @NonNull TextView textViewDate,
      @NonNull TextView textViewProductName, @NonNull TextView textViewReciver,
      @NonNull TextView textViewSender, @NonNull TextView textViewTicketStatus,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cardView = cardView;
    this.cardViewSendReply = cardViewSendReply;
    this.collapsingToolbar = collapsingToolbar;
    this.editTextReply = editTextReply;
    this.errorEmptyResult = errorEmptyResult;
    this.errorNoConnection = errorNoConnection;
    this.imageButtonAttachment = imageButtonAttachment;
    this.imageButtonClose = imageButtonClose;
    this.imageButtonCloseReply = imageButtonCloseReply;
    this.imageButtonDeleteAttachment = imageButtonDeleteAttachment;
    this.imageButtonSend = imageButtonSend;
    this.layoutBottomSheetSelectImage = layoutBottomSheetSelectImage;
    this.layoutProductName = layoutProductName;
    this.progressbar = progressbar;
    this.progressbarAttachment = progressbarAttachment;
    this.progressbarSend = progressbarSend;
    this.recyclerView = recyclerView;
    this.selectBtnCamera = selectBtnCamera;
    this.selectBtnGallery = selectBtnGallery;
    this.sendReply = sendReply;
    this.textViewContent = textViewContent;
    this.textViewDate = textViewDate;
    this.textViewProductName = textViewProductName;
    this.textViewReciver = textViewReciver;
    this.textViewSender = textViewSender;
    this.textViewTicketStatus = textViewTicketStatus;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, which is the usual call from an activity that then
   * passes getRoot() to setContentView.
   */
  @NonNull
  public static ActivityTicketDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTicketDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Attaching is done by hand
    // below, so the value handed to bind is always the inflated CoordinatorLayout and never the
    // parent.
    View root = inflater.inflate(R.layout.activity_ticket_details, parent, false);
    if (attachToParent) {
      // This throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTicketDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // id is reassigned before each lookup, so at any break it names the view that was just found
      // missing. The order is field order, starting from appBar.
      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardViewSendReply;
      CardView cardViewSendReply = rootView.findViewById(id);
      if (cardViewSendReply == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.editTextReply;
      TextInputEditText editTextReply = rootView.findViewById(id);
      if (editTextReply == null) {
        break missingId;
      }

      // The include is found as a plain View under its snake_case id, error_empty_result, while
      // the field uses the camelCase errorEmptyResult. Renaming either side needs the other
      // changed to match.
      id = R.id.error_empty_result;
      View errorEmptyResult = rootView.findViewById(id);
      if (errorEmptyResult == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it never receives null. Any exception
      // it throws is not caught by this block and propagates with its own message, not the one
      // built at the end of this method.
      ErrorEmptyResultBinding binding_errorEmptyResult = ErrorEmptyResultBinding.bind(errorEmptyResult);

      id = R.id.error_no_connection;
      View errorNoConnection = rootView.findViewById(id);
      if (errorNoConnection == null) {
        break missingId;
      }
      // Same pattern for the no-connection include; the later ids are checked only once this
      // nested binding has been built.
      ErrorNoConnectionBinding binding_errorNoConnection = ErrorNoConnectionBinding.bind(errorNoConnection);

      id = R.id.imageButtonAttachment;
      ImageButton imageButtonAttachment = rootView.findViewById(id);
      if (imageButtonAttachment == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.imageButtonCloseReply;
      ImageButton imageButtonCloseReply = rootView.findViewById(id);
      if (imageButtonCloseReply == null) {
        break missingId;
      }

      id = R.id.imageButtonDeleteAttachment;
      ImageButton imageButtonDeleteAttachment = rootView.findViewById(id);
      if (imageButtonDeleteAttachment == null) {
        break missingId;
      }

      id = R.id.imageButtonSend;
      ImageButton imageButtonSend = rootView.findViewById(id);
      if (imageButtonSend == null) {
        break missingId;
      }

      id = R.id.layoutBottomSheetSelectImage;
      LinearLayout layoutBottomSheetSelectImage = rootView.findViewById(id);
      if (layoutBottomSheetSelectImage == null) {
        break missingId;
      }

      id = R.id.layoutProductName;
      LinearLayout layoutProductName = rootView.findViewById(id);
      if (layoutProductName == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.progressbarAttachment;
      ProgressBar progressbarAttachment = rootView.findViewById(id);
      if (progressbarAttachment == null) {
        break missingId;
      }

      id = R.id.progressbarSend;
      ProgressBar progressbarSend = rootView.findViewById(id);
      if (progressbarSend == null) {
        break missingId;
      }

      // This id is snake_case, recycler_view, unlike most others here, which are camelCase; the
      // field name does not follow the id's spelling.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectBtnCamera;
      MaterialButton selectBtnCamera = rootView.findViewById(id);
      if (selectBtnCamera == null) {
        break missingId;
      }

      id = R.id.selectBtnGallery;
      MaterialButton selectBtnGallery = rootView.findViewById(id);
      if (selectBtnGallery == null) {
        break missingId;
      }

      id = R.id.sendReply;
      TextView sendReply = rootView.findViewById(id);
      if (sendReply == null) {
        break missingId;
      }

      id = R.id.textViewContent;
      // findViewById is generic, so the found view is cast to WebView on assignment. If the layout
      // defines a different view type under textViewContent, this throws ClassCastException
      // instead of breaking to the missing-id path.
      WebView textViewContent = rootView.findViewById(id);
      if (textViewContent == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = rootView.findViewById(id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewProductName;
      TextView textViewProductName = rootView.findViewById(id);
      if (textViewProductName == null) {
        break missingId;
      }

      id = R.id.textViewReciver;
      TextView textViewReciver = rootView.findViewById(id);
      if (textViewReciver == null) {
        break missingId;
      }

      id = R.id.textViewSender;
      TextView textViewSender = rootView.findViewById(id);
      if (textViewSender == null) {
        break missingId;
      }

      id = R.id.textViewTicketStatus;
      TextView textViewTicketStatus = rootView.findViewById(id);
      if (textViewTicketStatus == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded. The cast requires the layout root to be a
      // CoordinatorLayout, or a ClassCastException follows.
      return new ActivityTicketDetailsBinding((CoordinatorLayout) rootView, appBar, cardView,
          cardViewSendReply, collapsingToolbar, editTextReply, binding_errorEmptyResult,
          binding_errorNoConnection, imageButtonAttachment, imageButtonClose, imageButtonCloseReply,
          imageButtonDeleteAttachment, imageButtonSend, layoutBottomSheetSelectImage,
          layoutProductName, progressbar, progressbarAttachment, progressbarSend, recyclerView,
          selectBtnCamera, selectBtnGallery, sendReply, textViewContent, textViewDate,
          textViewProductName, textViewReciver, textViewSender, textViewTicketStatus,
          textViewTitle);
    }
    // Turns the failing int id into a resource name so the NullPointerException names the view,
    // for example the id of a removed imageButtonSend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
