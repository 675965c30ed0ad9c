/*
 * Gives typed access to four floating action buttons and four linear layouts of the
 * content_search_values_count layout, under a HorizontalScrollView root. inflate creates the tree
 * and passes it to bind. bind searches the eight ids, buttons first and then layouts, and calls
 * the private constructor only when every one is found. The first missing id stops the search and
 * is reported by name in a NullPointerException, so a returned binding never holds a null field.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.ixsanex.R;

public final class ContentSearchValuesCountBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final FloatingActionButton fabBook;

  @NonNull
  public final FloatingActionButton fabPack;

  @NonNull
  public final FloatingActionButton fabVideo;

  @NonNull
  public final FloatingActionButton fabVoice;

  @NonNull
  public final LinearLayout layoutSearchForBook;

  @NonNull
  public final LinearLayout layoutSearchForPack;

  @NonNull
  public final LinearLayout layoutSearchForVideo;

  @NonNull
  public final LinearLayout layoutSearchForVoice;

  /**
   * Only bind calls this; it stores the eight views as given, without checks.
   */
  private ContentSearchValuesCountBinding(@NonNull HorizontalScrollView rootView,
      @NonNull FloatingActionButton fabBook, @NonNull FloatingActionButton fabPack,
      @NonNull FloatingActionButton fabVideo, @NonNull FloatingActionButton fabVoice,
      @NonNull LinearLayout layoutSearchForBook, @NonNull LinearLayout layoutSearchForPack,
      @NonNull LinearLayout layoutSearchForVideo, @NonNull LinearLayout layoutSearchForVoice) {
    this.rootView = rootView;
    this.fabBook = fabBook;
    this.fabPack = fabPack;
    this.fabVideo = fabVideo;
    this.fabVoice = fabVoice;
    this.layoutSearchForBook = layoutSearchForBook;
    this.layoutSearchForPack = layoutSearchForPack;
    this.layoutSearchForVideo = layoutSearchForVideo;
    this.layoutSearchForVoice = layoutSearchForVoice;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSearchValuesCountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached until
    // the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSearchValuesCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root; when attaching is asked
    // for, it is done by hand with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.content_search_values_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSearchValuesCountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if all four buttons exist but layoutSearchForPack does not, id is
    // R.id.layoutSearchForPack at the break, layoutSearchForVideo and layoutSearchForVoice are
    // never searched, and the throw names layoutSearchForPack.
    missingId: {
      id = R.id.fabBook;
      FloatingActionButton fabBook = rootView.findViewById(id);
      if (fabBook == null) {
        break missingId;
      }

      id = R.id.fabPack;
      FloatingActionButton fabPack = rootView.findViewById(id);
      if (fabPack == null) {
        break missingId;
      }

      id = R.id.fabVideo;
      FloatingActionButton fabVideo = rootView.findViewById(id);
      if (fabVideo == null) {
        break missingId;
      }

      id = R.id.fabVoice;
      FloatingActionButton fabVoice = rootView.findViewById(id);
      if (fabVoice == null) {
        break missingId;
      }

      id = R.id.layoutSearchForBook;
      LinearLayout layoutSearchForBook = rootView.findViewById(id);
      if (layoutSearchForBook == null) {
        break missingId;
      }

      id = R.id.layoutSearchForPack;
      LinearLayout layoutSearchForPack = rootView.findViewById(id);
      if (layoutSearchForPack == null) {
        break missingId;
      }

      id = R.id.layoutSearchForVideo;
      LinearLayout layoutSearchForVideo = rootView.findViewById(id);
      if (layoutSearchForVideo == null) {
        break missingId;
      }

      id = R.id.layoutSearchForVoice;
      LinearLayout layoutSearchForVoice = rootView.findViewById(id);
      if (layoutSearchForVoice == null) {
        break missingId;
      }

      // The HorizontalScrollView cast runs only after all eight views were found, so a root of
      // another type ends in ClassCastException.
      return new ContentSearchValuesCountBinding((HorizontalScrollView) rootView, fabBook, fabPack,
          fabVideo, fabVoice, layoutSearchForBook, layoutSearchForPack, layoutSearchForVideo,
          layoutSearchForVoice);
    }
    // getResourceName converts the id to its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
