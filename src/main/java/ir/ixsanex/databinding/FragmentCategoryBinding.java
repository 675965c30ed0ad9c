/*
 * Gives typed access to the fragment_category layout: a TabLayout and a ViewPager2 under a
 * LinearLayout root. inflate builds the tree and hands the root to bind. bind finds both children
 * by ID and throws a NullPointerException naming the first absent one; otherwise it stores both
 * children with the root. Nothing here connects the tabs to the pager.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ir.ixsanex.R;

public final class FragmentCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout newsTabLayout;

  @NonNull
  public final ViewPager2 newsViewpager;

  private FragmentCategoryBinding(@NonNull LinearLayout rootView, @NonNull TabLayout newsTabLayout,
      @NonNull ViewPager2 newsViewpager) {
    this.rootView = rootView;
    this.newsTabLayout = newsTabLayout;
    this.newsViewpager = newsViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters. Attaching happens below and fails with a
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // newsTabLayout is checked before newsViewpager, and id keeps the ID of whichever lookup broke
    // out.
    missingId: {
      id = R.id.newsTabLayout;
      TabLayout newsTabLayout = rootView.findViewById(id);
      if (newsTabLayout == null) {
        break missingId;
      }

      id = R.id.newsViewpager;
      ViewPager2 newsViewpager = rootView.findViewById(id);
      if (newsViewpager == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root, and any other root throws a ClassCastException.
      return new FragmentCategoryBinding((LinearLayout) rootView, newsTabLayout, newsViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
