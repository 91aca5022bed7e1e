package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.skeleton.SkeletonView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of discover_copy_trading that the code touches.
 */
public final class DiscoverCopyTradingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeBannerBindingBinding bannerBinding;

  @NonNull
  public final ViewStub bannerStub;

  @NonNull
  public final ViewStub emptyStub;

  @NonNull
  public final IncludeIncludeRecommendBinding includeRecommend;

  @NonNull
  public final View isFragmentInvalid;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final View requireContext;

  @NonNull
  public final SkeletonView skeletonLayout;

  private DiscoverCopyTradingBinding(@NonNull LinearLayout rootView, @NonNull IncludeBannerBindingBinding bannerBinding, @NonNull ViewStub bannerStub, @NonNull ViewStub emptyStub, @NonNull IncludeIncludeRecommendBinding includeRecommend, @NonNull View isFragmentInvalid, @NonNull SmartRefreshLayout refreshLayout, @NonNull View requireContext, @NonNull SkeletonView skeletonLayout) {
    this.rootView = rootView;
    this.bannerBinding = bannerBinding;
    this.bannerStub = bannerStub;
    this.emptyStub = emptyStub;
    this.includeRecommend = includeRecommend;
    this.isFragmentInvalid = isFragmentInvalid;
    this.refreshLayout = refreshLayout;
    this.requireContext = requireContext;
    this.skeletonLayout = skeletonLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverCopyTradingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverCopyTradingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.discover_copy_trading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverCopyTradingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bannerBinding;
      View bannerBindingView = ViewBindings.findChildViewById(rootView, id);
      if (bannerBindingView == null) {
        break missingId;
      }
      IncludeBannerBindingBinding bannerBinding = IncludeBannerBindingBinding.bind(bannerBindingView);
      id = R.id.bannerStub;
      ViewStub bannerStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (bannerStub == null) {
        break missingId;
      }
      id = R.id.emptyStub;
      ViewStub emptyStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (emptyStub == null) {
        break missingId;
      }
      id = R.id.includeRecommend;
      View includeRecommendView = ViewBindings.findChildViewById(rootView, id);
      if (includeRecommendView == null) {
        break missingId;
      }
      IncludeIncludeRecommendBinding includeRecommend = IncludeIncludeRecommendBinding.bind(includeRecommendView);
      id = R.id.isFragmentInvalid;
      View isFragmentInvalid = (View) ViewBindings.findChildViewById(rootView, id);
      if (isFragmentInvalid == null) {
        break missingId;
      }
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.requireContext;
      View requireContext = (View) ViewBindings.findChildViewById(rootView, id);
      if (requireContext == null) {
        break missingId;
      }
      id = R.id.skeletonLayout;
      SkeletonView skeletonLayout = (SkeletonView) ViewBindings.findChildViewById(rootView, id);
      if (skeletonLayout == null) {
        break missingId;
      }
      return new DiscoverCopyTradingBinding((LinearLayout) rootView, bannerBinding, bannerStub, emptyStub, includeRecommend, isFragmentInvalid, refreshLayout, requireContext, skeletonLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
