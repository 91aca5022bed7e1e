/*
 * View binding for the fragment_deal_rank_item layout. inflate builds the view tree unattached,
 * adds it to the parent only if asked, then bind finds the recycler, skeleton and nested scroll
 * children by ID. bind casts the root to FrameLayout, so the layout's root must be one.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.system.MyRecyclerView;
import cn.com.torrovo.skeleton.SkeletonView;

public final class FragmentDealRankItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MyRecyclerView recyclerView;

  @NonNull
  public final SkeletonView skeletonView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  public FragmentDealRankItemBinding(@NonNull FrameLayout rootView,
      @NonNull MyRecyclerView recyclerView, @NonNull SkeletonView skeletonView,
      @NonNull NestedScrollView nestedScrollView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.skeletonView = skeletonView;
    this.nestedScrollView = nestedScrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDealRankItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDealRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView returns the layout's own root instead of the
    // parent; when attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_deal_rank_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDealRankItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID before searching, so breaking out of this block leaves id set to
    // the first child that was not found.
    missingId: {
      id = R.id.mRecyclerView;
      MyRecyclerView recyclerView = (MyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.mSkeletonView;
      SkeletonView skeletonView = (SkeletonView) ViewBindings.findChildViewById(rootView, id);
      if (skeletonView == null) {
        break missingId;
      }

      id = R.id.nestedSkeleton;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed, so none of the constructor arguments is
      // null.
      return new FragmentDealRankItemBinding((FrameLayout) rootView, recyclerView, skeletonView,
          nestedScrollView);
    }
    // Turns the failed ID into its resource name for the error; for example, a missing
    // mSkeletonView child reports that ID's name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
