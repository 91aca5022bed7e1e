/*
 * Binds the fragment_live layout to typed fields. inflate creates the view tree and hands it to
 * bind, which looks up four required children by ID and wraps them together with the root. bind is
 * the single point where lookups happen, so a layout missing any of the IDs fails at binding time
 * rather than at a later field access.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.RefreshSlideLayout;
import cn.com.torrovo.skeleton.SkeletonView;
import cn.com.torrovo.widget.NoDataScrollView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentLiveBinding implements ViewBinding {
  @NonNull
  public final RefreshSlideLayout rootView;

  @NonNull
  public final NoDataScrollView noDataScroll;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SkeletonView skeletonView;

  public FragmentLiveBinding(@NonNull RefreshSlideLayout rootView,
      @NonNull NoDataScrollView noDataScroll, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull SkeletonView skeletonView) {
    this.rootView = rootView;
    this.noDataScroll = noDataScroll;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.skeletonView = skeletonView;
  }

  @Override
  @NonNull
  public RefreshSlideLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still uses parent for layout params but returns the inflated
    // root itself; the root is then added by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before checking, so breaking out of this block leaves id
    // naming the first child not found, in the order listed.
    missingId: {
      id = R.id.noDataScroll;
      NoDataScrollView noDataScroll = (NoDataScrollView) ViewBindings.findChildViewById(rootView, id);
      if (noDataScroll == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.skeletonView;
      SkeletonView skeletonView = (SkeletonView) ViewBindings.findChildViewById(rootView, id);
      if (skeletonView == null) {
        break missingId;
      }

      // The root must be a RefreshSlideLayout, or this cast throws ClassCastException.
      return new FragmentLiveBinding((RefreshSlideLayout) rootView, noDataScroll, recyclerView,
          refreshLayout, skeletonView);
    }
    // Turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
