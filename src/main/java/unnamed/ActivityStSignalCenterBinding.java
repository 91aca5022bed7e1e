package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;
import cn.com.torrovo.widget.HeaderBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of activity_st_signal_center that the code touches.
 */
public final class ActivityStSignalCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCreateStrategy;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final View layoutProfile;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final DslTabLayout tabLayout;

  @NonNull
  public final HeaderBar titleBar;

  @NonNull
  public final TextView tvCopiers;

  @NonNull
  public final TextView tvMaxStrategyCount;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvProviderId;

  @NonNull
  public final TextView tvPublicStrategyCount;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityStSignalCenterBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCreateStrategy, @NonNull ImageView ivAvatar, @NonNull View layoutProfile, @NonNull SmartRefreshLayout refreshLayout, @NonNull DslTabLayout tabLayout, @NonNull HeaderBar titleBar, @NonNull TextView tvCopiers, @NonNull TextView tvMaxStrategyCount, @NonNull TextView tvNickname, @NonNull TextView tvProviderId, @NonNull TextView tvPublicStrategyCount, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnCreateStrategy = btnCreateStrategy;
    this.ivAvatar = ivAvatar;
    this.layoutProfile = layoutProfile;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvCopiers = tvCopiers;
    this.tvMaxStrategyCount = tvMaxStrategyCount;
    this.tvNickname = tvNickname;
    this.tvProviderId = tvProviderId;
    this.tvPublicStrategyCount = tvPublicStrategyCount;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStSignalCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStSignalCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_st_signal_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStSignalCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCreateStrategy;
      TextView btnCreateStrategy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCreateStrategy == null) {
        break missingId;
      }
      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.layoutProfile;
      View layoutProfile = (View) ViewBindings.findChildViewById(rootView, id);
      if (layoutProfile == null) {
        break missingId;
      }
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.tabLayout;
      DslTabLayout tabLayout = (DslTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.titleBar;
      HeaderBar titleBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.tvCopiers;
      TextView tvCopiers = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopiers == null) {
        break missingId;
      }
      id = R.id.tvMaxStrategyCount;
      TextView tvMaxStrategyCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMaxStrategyCount == null) {
        break missingId;
      }
      id = R.id.tvNickname;
      TextView tvNickname = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }
      id = R.id.tvProviderId;
      TextView tvProviderId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProviderId == null) {
        break missingId;
      }
      id = R.id.tvPublicStrategyCount;
      TextView tvPublicStrategyCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPublicStrategyCount == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      return new ActivityStSignalCenterBinding((LinearLayout) rootView, btnCreateStrategy, ivAvatar, layoutProfile, refreshLayout, tabLayout, titleBar, tvCopiers, tvMaxStrategyCount, tvNickname, tvProviderId, tvPublicStrategyCount, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
