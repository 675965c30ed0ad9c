/*
 * A view binding for the activity_edit_profile layout, which turns an inflated view tree into a
 * holder with one final field per required view. Callers either call inflate, which inflates the
 * layout and passes its root to bind, or call bind directly on a view tree they already have. bind
 * looks up every required id in a fixed order and calls the private constructor only when all are
 * found; otherwise it throws, naming the first missing id. The root must be a CoordinatorLayout,
 * and it is stored twice, as rootView and as the public layout field.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.ixsanex.R;

/**
 * Instances are immutable after construction, and every public field is non-null because bind
 * exits before the constructor if any lookup returns null.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that bind casts into the public layout field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Like every view field below, this is filled from findViewById on the root, so it refers to the
   * first view in the tree that carries this id.
   */
  @NonNull
  public final TextInputEditText editeTextAparat;

  @NonNull
  public final TextInputEditText editeTextBio;

  @NonNull
  public final TextInputEditText editeTextEmail;

  @NonNull
  public final TextInputEditText editeTextFName;

  @NonNull
  public final TextInputEditText editeTextInstagram;

  @NonNull
  public final TextInputEditText editeTextLName;

  @NonNull
  public final TextInputEditText editeTextMobile;

  @NonNull
  public final TextInputEditText editeTextTelegram;

  @NonNull
  public final TextInputEditText editeTextTwitter;

  @NonNull
  public final TextInputEditText editeTextYoutube;

  @NonNull
  public final ExtendedFloatingActionButton fabDiscard;

  @NonNull
  public final FloatingActionButton fabEditeProfilePic;

  @NonNull
  public final ExtendedFloatingActionButton fabSave;

  @NonNull
  public final FrameLayout frameProfilePic;

  @NonNull
  public final ImageButton imageButtonCover;

  @NonNull
  public final ImageView imageViewCover;

  @NonNull
  public final ImageView imageViewProfilePic;

  /**
   * This is not looked up by id: bind casts the root view itself, so layout == getRoot() for every
   * instance built by bind.
   */
  @NonNull
  public final CoordinatorLayout layout;

  @NonNull
  public final LinearLayout layoutBottomSheetSelectImage;

  @NonNull
  public final LinearLayout layoutSaveAndDiscard;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final MaterialButton selectBtnCamera;

  @NonNull
  public final MaterialButton selectBtnGallery;

  @NonNull
  public final Spinner spinnerSate;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextInputLayout textInputAparat;

  @NonNull
  public final TextInputLayout textInputBio;

  @NonNull
  public final TextInputLayout textInputEmail;

  @NonNull
  public final TextInputLayout textInputFName;

  @NonNull
  public final TextInputLayout textInputInstagram;

  @NonNull
  public final TextInputLayout textInputLName;

  @NonNull
  public final TextInputLayout textInputMobile;

  @NonNull
  public final TextInputLayout textInputTelegram;

  @NonNull
  public final TextInputLayout textInputTwitter;

  @NonNull
  public final TextInputLayout textInputYoutube;

  /**
   * This is private, so bind is the only way to build an instance. The argument order must match
   * the positional call in bind exactly; adding a view means adding a field, a parameter, an
   * assignment and a lookup step in bind.
   */
  private ActivityEditProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputEditText editeTextAparat, @NonNull TextInputEditText editeTextBio,
      @NonNull TextInputEditText editeTextEmail, @NonNull TextInputEditText editeTextFName,
      @NonNull TextInputEditText editeTextInstagram, @NonNull TextInputEditText editeTextLName,
      @NonNull TextInputEditText editeTextMobile, @NonNull TextInputEditText editeTextTelegram,
      @NonNull TextInputEditText editeTextTwitter, @NonNull TextInputEditText editeTextYoutube,
      @NonNull ExtendedFloatingActionButton fabDiscard,
      @NonNull FloatingActionButton fabEditeProfilePic, @NonNull ExtendedFloatingActionButton fabSave,
      @NonNull FrameLayout frameProfilePic, @NonNull ImageButton imageButtonCover,
      @NonNull ImageView imageViewCover, @NonNull ImageView imageViewProfilePic,
      @NonNull CoordinatorLayout layout, @NonNull LinearLayout layoutBottomSheetSelectImage,
      @NonNull LinearLayout layoutSaveAndDiscard, @NonNull ProgressBar progressbar,
      @NonNull MaterialButton selectBtnCamera, @NonNull MaterialButton selectBtnGallery,
      @NonNull Spinner spinnerSate, @NonNull TextView text, @NonNull TextView text1,
      @NonNull TextInputLayout textInputAparat, @NonNull TextInputLayout textInputBio,
      @NonNull TextInputLayout textInputEmail, @NonNull TextInputLayout textInputFName,
      @NonNull TextInputLayout textInputInstagram, @NonNull TextInputLayout textInputLName,
      @NonNull TextInputLayout textInputMobile, @NonNull TextInputLayout textInputTelegram,
      @NonNull TextInputLayout textInputTwitter, @NonNull TextInputLayout textInputYoutube) {
    this.rootView = rootView;
    this.editeTextAparat = editeTextAparat;
    this.editeTextBio = editeTextBio;
    this.editeTextEmail = editeTextEmail;
    this.editeTextFName = editeTextFName;
    this.editeTextInstagram = editeTextInstagram;
    this.editeTextLName = editeTextLName;
    this.editeTextMobile = editeTextMobile;
    this.editeTextTelegram = editeTextTelegram;
    this.editeTextTwitter = editeTextTwitter;
    this.editeTextYoutube = editeTextYoutube;
    this.fabDiscard = fabDiscard;
    this.fabEditeProfilePic = fabEditeProfilePic;
    this.fabSave = fabSave;
    this.frameProfilePic = frameProfilePic;
    this.imageButtonCover = imageButtonCover;
    this.imageViewCover = imageViewCover;
    this.imageViewProfilePic = imageViewProfilePic;
    // This receives the same CoordinatorLayout that was passed as rootView when the instance comes
    // from bind.
    this.layout = layout;
    this.layoutBottomSheetSelectImage = layoutBottomSheetSelectImage;
    this.layoutSaveAndDiscard = layoutSaveAndDiscard;
    this.progressbar = progressbar;
    this.selectBtnCamera = selectBtnCamera;
    this.selectBtnGallery = selectBtnGallery;
    this.spinnerSate = spinnerSate;
    this.text = text;
    this.text1 = text1;
    this.textInputAparat = textInputAparat;
    this.textInputBio = textInputBio;
    this.textInputEmail = textInputEmail;
    this.textInputFName = textInputFName;
    this.textInputInstagram = textInputInstagram;
    this.textInputLName = textInputLName;
    this.textInputMobile = textInputMobile;
    this.textInputTelegram = textInputTelegram;
    this.textInputTwitter = textInputTwitter;
    this.textInputYoutube = textInputYoutube;
  }

  /**
   * This satisfies ViewBinding by returning the top of the inflated tree, narrowed to
   * CoordinatorLayout because bind only succeeds on such a root.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * This is shorthand for inflating with no parent and no attachment. Without a parent the root's
   * layout params are not generated from any container.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; when attachToParent is true a null
   * parent makes the addView call below fail.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attachment it would return the parent rather
    // than the layout's own root, and bind needs the CoordinatorLayout root. Passing parent still
    // lets the inflater build layout params that suit that parent.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    // The root is attached by hand only after inflation, so attachToParent=true gives the same
    // tree as letting the inflater attach it, while root still refers to the layout's top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // This validates the fresh tree through the same path used for views inflated elsewhere, so a
    // mismatched layout fails here rather than later.
    return bind(root);
  }

  /**
   * This works on any view tree whose root is a CoordinatorLayout and that contains every required
   * id. The result is either a fully populated binding, a NullPointerException for the first
   * missing id, or a ClassCastException if the root or a found view has another type.
   */
  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    // A break out of this labeled block skips the return and lands on the exception code after the
    // block, so the lookups need no nested ifs and no per-view error strings.
    missingId: {
      id = R.id.editeTextAparat;
      // findViewById searches the root and all its descendants. Its generic return is cast to the
      // declared type, so a view with the right id but the wrong class throws ClassCastException
      // here rather than being reported as missing.
      TextInputEditText editeTextAparat = rootView.findViewById(id);
      if (editeTextAparat == null) {
        break missingId;
      }

      id = R.id.editeTextBio;
      TextInputEditText editeTextBio = rootView.findViewById(id);
      if (editeTextBio == null) {
        break missingId;
      }

      id = R.id.editeTextEmail;
      TextInputEditText editeTextEmail = rootView.findViewById(id);
      if (editeTextEmail == null) {
        break missingId;
      }

      id = R.id.editeTextFName;
      TextInputEditText editeTextFName = rootView.findViewById(id);
      if (editeTextFName == null) {
        break missingId;
      }

      id = R.id.editeTextInstagram;
      TextInputEditText editeTextInstagram = rootView.findViewById(id);
      if (editeTextInstagram == null) {
        break missingId;
      }

      id = R.id.editeTextLName;
      TextInputEditText editeTextLName = rootView.findViewById(id);
      if (editeTextLName == null) {
        break missingId;
      }

      id = R.id.editeTextMobile;
      TextInputEditText editeTextMobile = rootView.findViewById(id);
      if (editeTextMobile == null) {
        break missingId;
      }

      id = R.id.editeTextTelegram;
      TextInputEditText editeTextTelegram = rootView.findViewById(id);
      if (editeTextTelegram == null) {
        break missingId;
      }

      id = R.id.editeTextTwitter;
      TextInputEditText editeTextTwitter = rootView.findViewById(id);
      if (editeTextTwitter == null) {
        break missingId;
      }

      id = R.id.editeTextYoutube;
      TextInputEditText editeTextYoutube = rootView.findViewById(id);
      if (editeTextYoutube == null) {
        break missingId;
      }

      id = R.id.fabDiscard;
      ExtendedFloatingActionButton fabDiscard = rootView.findViewById(id);
      if (fabDiscard == null) {
        break missingId;
      }

      id = R.id.fabEditeProfilePic;
      FloatingActionButton fabEditeProfilePic = rootView.findViewById(id);
      if (fabEditeProfilePic == null) {
        break missingId;
      }

      id = R.id.fabSave;
      ExtendedFloatingActionButton fabSave = rootView.findViewById(id);
      if (fabSave == null) {
        break missingId;
      }

      id = R.id.frameProfilePic;
      FrameLayout frameProfilePic = rootView.findViewById(id);
      if (frameProfilePic == null) {
        break missingId;
      }

      id = R.id.imageButtonCover;
      ImageButton imageButtonCover = rootView.findViewById(id);
      if (imageButtonCover == null) {
        break missingId;
      }

      id = R.id.imageViewCover;
      ImageView imageViewCover = rootView.findViewById(id);
      if (imageViewCover == null) {
        break missingId;
      }

      id = R.id.imageViewProfilePic;
      ImageView imageViewProfilePic = rootView.findViewById(id);
      if (imageViewProfilePic == null) {
        break missingId;
      }

      // There is no lookup and no null check here, since the root cannot be missing. id still
      // holds the previous lookup's value, but that is harmless because no break can happen on
      // this step.
      CoordinatorLayout layout = (CoordinatorLayout) rootView;

      // The lookups go on in the same order as the constructor parameters. For example, if
      // layoutSaveAndDiscard were absent, id would be left at its value and the bottom-sheet
      // layout's lookup would already have succeeded.
      id = R.id.layoutBottomSheetSelectImage;
      LinearLayout layoutBottomSheetSelectImage = rootView.findViewById(id);
      if (layoutBottomSheetSelectImage == null) {
        break missingId;
      }

      id = R.id.layoutSaveAndDiscard;
      LinearLayout layoutSaveAndDiscard = rootView.findViewById(id);
      if (layoutSaveAndDiscard == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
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

      id = R.id.spinnerSate;
      Spinner spinnerSate = rootView.findViewById(id);
      if (spinnerSate == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.textInputAparat;
      TextInputLayout textInputAparat = rootView.findViewById(id);
      if (textInputAparat == null) {
        break missingId;
      }

      id = R.id.textInputBio;
      TextInputLayout textInputBio = rootView.findViewById(id);
      if (textInputBio == null) {
        break missingId;
      }

      id = R.id.textInputEmail;
      TextInputLayout textInputEmail = rootView.findViewById(id);
      if (textInputEmail == null) {
        break missingId;
      }

      id = R.id.textInputFName;
      TextInputLayout textInputFName = rootView.findViewById(id);
      if (textInputFName == null) {
        break missingId;
      }

      id = R.id.textInputInstagram;
      TextInputLayout textInputInstagram = rootView.findViewById(id);
      if (textInputInstagram == null) {
        break missingId;
      }

      id = R.id.textInputLName;
      TextInputLayout textInputLName = rootView.findViewById(id);
      if (textInputLName == null) {
        break missingId;
      }

      id = R.id.textInputMobile;
      TextInputLayout textInputMobile = rootView.findViewById(id);
      if (textInputMobile == null) {
        break missingId;
      }

      id = R.id.textInputTelegram;
      TextInputLayout textInputTelegram = rootView.findViewById(id);
      if (textInputTelegram == null) {
        break missingId;
      }

      id = R.id.textInputTwitter;
      TextInputLayout textInputTwitter = rootView.findViewById(id);
      if (textInputTwitter == null) {
        break missingId;
      }

      id = R.id.textInputYoutube;
      TextInputLayout textInputYoutube = rootView.findViewById(id);
      if (textInputYoutube == null) {
        break missingId;
      }

      // This is reached only when all 35 lookups succeeded, so every argument is non-null. The
      // root is cast again for the rootView parameter, and it is the same object as layout.
      return new ActivityEditProfileBinding((CoordinatorLayout) rootView, editeTextAparat,
          editeTextBio, editeTextEmail, editeTextFName, editeTextInstagram, editeTextLName,
          editeTextMobile, editeTextTelegram, editeTextTwitter, editeTextYoutube, fabDiscard,
          fabEditeProfilePic, fabSave, frameProfilePic, imageButtonCover, imageViewCover,
          imageViewProfilePic, layout, layoutBottomSheetSelectImage, layoutSaveAndDiscard,
          progressbar, selectBtnCamera, selectBtnGallery, spinnerSate, text, text1,
          textInputAparat, textInputBio, textInputEmail, textInputFName, textInputInstagram,
          textInputLName, textInputMobile, textInputTelegram, textInputTwitter, textInputYoutube);
    }
    // This is reached only through a break, with id set to the lookup that failed. getResourceName
    // turns the integer into the package:type/entry form, so a missing progressbar would be
    // reported by its id entry name and not as a bare number. An id unknown to these resources
    // would make this call throw its own exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown rather than returning null, so callers never hold a partly
    // filled binding; the message carries only the first missing id, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
