/*
 * Holds typed references to the views of the fragment_order_theme layout, whose root is a
 * ConstraintLayout. inflate creates the layout and hands its root to bind; bind can also be called
 * directly on an existing tree. bind resolves each required id in turn and wraps the mBottomPreset
 * subtree in a nested BottomPresetBinding. It constructs the object only if nothing is missing,
 * and otherwise throws a NullPointerException naming the first absent id.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;
import cn.com.torrovo.trade.view.MiniKChartView;
import cn.com.torrovo.trade.view.OpenOrderView;
import cn.com.torrovo.trade.view.TradeAccountInfoView;
import cn.com.torrovo.trade.view.TradeProductTitleView;
import cn.com.torrovo.trade.view.TradeTitleView;

import com.google.android.material.appbar.FixedFlingAndDragAppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentOrderThemeBinding implements ViewBinding {
  /**
   * Returned by getRoot. It comes from casting the view given to bind, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout appBarContent;

  @NonNull
  public final TradeAccountInfoView accountInfoView;

  @NonNull
  public final FixedFlingAndDragAppBarLayout appBarLayout;

  /**
   * Nested binding over the mBottomPreset subtree rather than a raw View, so that subtree's inner
   * views are reached through it.
   */
  @NonNull
  public final BottomPresetBinding bottomPreset;

  @NonNull
  public final AppCompatImageView enterHistoryIcon;

  @NonNull
  public final TradeProductTitleView productTitleView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final DslTabLayout tabLayout;

  @NonNull
  public final TradeTitleView titleView;

  @NonNull
  public final MiniKChartView miniKlineView;

  @NonNull
  public final OpenOrderView openOrderView;

  @NonNull
  public final ConstraintLayout orderTabLayout;

  @NonNull
  public final ConstraintLayout tlLayout;

  /**
   * Still the stub after it inflates, since an inflated ViewStub removes itself from the
   * hierarchy; use the view that ViewStub.inflate returns.
   */
  @NonNull
  public final ViewStub viewStubMarketMaintenance;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Parameters follow the order of the id lookups in bind, not the field order above. Besides the
   * root, three parameters are ConstraintLayouts (appBarContent, orderTabLayout, tlLayout), so
   * swapping any two of them still compiles and silently misassigns them.
   */
  public FragmentOrderThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appBarContent, @NonNull AppCompatImageView enterHistoryIcon,
      @NonNull ConstraintLayout orderTabLayout, @NonNull TradeAccountInfoView accountInfoView,
      @NonNull FixedFlingAndDragAppBarLayout appBarLayout, @NonNull BottomPresetBinding bottomPreset,
      @NonNull TradeProductTitleView productTitleView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull DslTabLayout tabLayout,
      @NonNull TradeTitleView titleView, @NonNull ViewPager2 viewPager2,
      @NonNull ViewStub viewStubMarketMaintenance, @NonNull MiniKChartView miniKlineView,
      @NonNull OpenOrderView openOrderView, @NonNull ConstraintLayout tlLayout) {
    this.rootView = rootView;
    this.appBarContent = appBarContent;
    this.accountInfoView = accountInfoView;
    this.appBarLayout = appBarLayout;
    this.bottomPreset = bottomPreset;
    this.enterHistoryIcon = enterHistoryIcon;
    this.productTitleView = productTitleView;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.titleView = titleView;
    this.miniKlineView = miniKlineView;
    this.openOrderView = openOrderView;
    this.orderTabLayout = orderTabLayout;
    this.tlLayout = tlLayout;
    this.viewStubMarketMaintenance = viewStubMarketMaintenance;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are not turned into LayoutParams until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because LayoutInflater would otherwise return parent, not the
    // inflated root that bind needs. The parent still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_order_theme, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderThemeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its resource name can be reported.
    int id;
    // id is overwritten before each lookup, so after a break it names the view that was missing.
    // Once one lookup fails, the later views are not checked.
    missingId: {
      id = R.id.clAppBarContent;
      ConstraintLayout appBarContent = ViewBindings.findChildViewById(rootView, id);
      if (appBarContent == null) {
        break missingId;
      }

      // Field names here differ from ids (ivEnterHistory becomes enterHistoryIcon, llOrderTab
      // becomes orderTabLayout), and error messages use the id name.
      id = R.id.ivEnterHistory;
      AppCompatImageView enterHistoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (enterHistoryIcon == null) {
        break missingId;
      }

      id = R.id.llOrderTab;
      ConstraintLayout orderTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderTabLayout == null) {
        break missingId;
      }

      id = R.id.mAccountInfoView;
      TradeAccountInfoView accountInfoView = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoView == null) {
        break missingId;
      }

      id = R.id.mAppBarLayout;
      FixedFlingAndDragAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.mBottomPreset;
      // Fetched as a plain View and then passed to BottomPresetBinding.bind. An exception from
      // that call leaves this method before the later ids are checked.
      View bottomPreset = ViewBindings.findChildViewById(rootView, id);
      if (bottomPreset == null) {
        break missingId;
      }
      BottomPresetBinding binding_bottomPreset = BottomPresetBinding.bind(bottomPreset);

      id = R.id.mProductTitleView;
      TradeProductTitleView productTitleView = ViewBindings.findChildViewById(rootView, id);
      if (productTitleView == null) {
        break missingId;
      }

      id = R.id.mSmartRefreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.mTabLayout;
      DslTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.mTitleView;
      TradeTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.mViewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      id = R.id.mViewStubMarketMaintenance;
      ViewStub viewStubMarketMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (viewStubMarketMaintenance == null) {
        break missingId;
      }

      id = R.id.miniKlineView;
      MiniKChartView miniKlineView = ViewBindings.findChildViewById(rootView, id);
      if (miniKlineView == null) {
        break missingId;
      }

      id = R.id.openOrderView;
      OpenOrderView openOrderView = ViewBindings.findChildViewById(rootView, id);
      if (openOrderView == null) {
        break missingId;
      }

      id = R.id.tlLayout;
      ConstraintLayout tlLayout = ViewBindings.findChildViewById(rootView, id);
      if (tlLayout == null) {
        break missingId;
      }

      // Reached only when every view was found. The cast assumes the root is a ConstraintLayout
      // and throws ClassCastException if it is not.
      return new FragmentOrderThemeBinding((ConstraintLayout) rootView, appBarContent,
          enterHistoryIcon, orderTabLayout, accountInfoView, appBarLayout, binding_bottomPreset,
          productTitleView, refreshLayout, tabLayout, titleView, viewPager2,
          viewStubMarketMaintenance, miniKlineView, openOrderView, tlLayout);
    }
    // Converts the numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
