package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;
import cn.com.torrovo.widget.HeaderBar;
import com.google.android.material.appbar.AppBarLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.activity_st_strategy_details: the views its screen's code touches. */
public final class ActivityStStrategyDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar headerBar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvStrategyName;

  @NonNull
  public final TextView tvProvider;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvStrategyId;

  @NonNull
  public final ImageView ivFavourite;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final ExpandableTextView tvComments;

  @NonNull
  public final TextView tvReturnRate;

  @NonNull
  public final TextView tvCopiers;

  @NonNull
  public final TextView tvRiskLevel;

  @NonNull
  public final TextView tvRiskBand;

  @NonNull
  public final TextView tvProfitShareRatio;

  @NonNull
  public final TextView tvMoreIllustrations;

  @NonNull
  public final DslTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvNext;

  private ActivityStStrategyDetailsBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar headerBar, @NonNull AppBarLayout appBarLayout, @NonNull ImageView ivAvatar, @NonNull TextView tvStrategyName, @NonNull TextView tvProvider, @NonNull TextView tvNickname, @NonNull TextView tvStrategyId, @NonNull ImageView ivFavourite, @NonNull TextView tvFansCount, @NonNull ExpandableTextView tvComments, @NonNull TextView tvReturnRate, @NonNull TextView tvCopiers, @NonNull TextView tvRiskLevel, @NonNull TextView tvRiskBand, @NonNull TextView tvProfitShareRatio, @NonNull TextView tvMoreIllustrations, @NonNull DslTabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull LinearLayout bottomLayout, @NonNull TextView tvCopy, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.headerBar = headerBar;
    this.appBarLayout = appBarLayout;
    this.ivAvatar = ivAvatar;
    this.tvStrategyName = tvStrategyName;
    this.tvProvider = tvProvider;
    this.tvNickname = tvNickname;
    this.tvStrategyId = tvStrategyId;
    this.ivFavourite = ivFavourite;
    this.tvFansCount = tvFansCount;
    this.tvComments = tvComments;
    this.tvReturnRate = tvReturnRate;
    this.tvCopiers = tvCopiers;
    this.tvRiskLevel = tvRiskLevel;
    this.tvRiskBand = tvRiskBand;
    this.tvProfitShareRatio = tvProfitShareRatio;
    this.tvMoreIllustrations = tvMoreIllustrations;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.bottomLayout = bottomLayout;
    this.tvCopy = tvCopy;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStStrategyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStStrategyDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_st_strategy_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStStrategyDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerBar;
      HeaderBar headerBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.tvStrategyName;
      TextView tvStrategyName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStrategyName == null) {
        break missingId;
      }
      id = R.id.tvProvider;
      TextView tvProvider = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProvider == null) {
        break missingId;
      }
      id = R.id.tvNickname;
      TextView tvNickname = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }
      id = R.id.tvStrategyId;
      TextView tvStrategyId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStrategyId == null) {
        break missingId;
      }
      id = R.id.ivFavourite;
      ImageView ivFavourite = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFavourite == null) {
        break missingId;
      }
      id = R.id.tvFansCount;
      TextView tvFansCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFansCount == null) {
        break missingId;
      }
      id = R.id.tvComments;
      ExpandableTextView tvComments = (ExpandableTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvComments == null) {
        break missingId;
      }
      id = R.id.tvReturnRate;
      TextView tvReturnRate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReturnRate == null) {
        break missingId;
      }
      id = R.id.tvCopiers;
      TextView tvCopiers = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopiers == null) {
        break missingId;
      }
      id = R.id.tvRiskLevel;
      TextView tvRiskLevel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRiskLevel == null) {
        break missingId;
      }
      id = R.id.tvRiskBand;
      TextView tvRiskBand = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRiskBand == null) {
        break missingId;
      }
      id = R.id.tvProfitShareRatio;
      TextView tvProfitShareRatio = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProfitShareRatio == null) {
        break missingId;
      }
      id = R.id.tvMoreIllustrations;
      TextView tvMoreIllustrations = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMoreIllustrations == null) {
        break missingId;
      }
      id = R.id.tabLayout;
      DslTabLayout tabLayout = (DslTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      id = R.id.tvCopy;
      TextView tvCopy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      return new ActivityStStrategyDetailsBinding((LinearLayout) rootView, headerBar, appBarLayout, ivAvatar, tvStrategyName, tvProvider, tvNickname, tvStrategyId, ivFavourite, tvFansCount, tvComments, tvReturnRate, tvCopiers, tvRiskLevel, tvRiskBand, tvProfitShareRatio, tvMoreIllustrations, tabLayout, viewPager, bottomLayout, tvCopy, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
