/*
 * Binds the views of the fragment_st_manual_trading layout to typed final fields, including a
 * nested BottomPresetBinding for one section. Both inflate overloads lead into bind, which finds
 * each required child under the root by id in a fixed order. It wraps the view found for
 * mBottomPreset with BottomPresetBinding.bind and passes everything to the constructor. Several
 * field names differ from their ids, such as enterHistoryIcon for ivEnterHistory,
 * marketMaintenanceStub for mViewStubMarketMaintenance and tradeLayout for tlLayout, so the bind
 * lookups are the place to match a field to its layout entry. A missing child ends in a
 * NullPointerException naming its id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;
import cn.com.torrovo.trade.view.MiniKChartView;
import cn.com.torrovo.trade.view.OpenOrderView;
import cn.com.torrovo.trade.view.TradeAccountInfoView;
import cn.com.torrovo.trade.view.TradeProductTitleView;

import com.google.android.material.appbar.FixedFlingAndDragAppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

@SuppressWarnings("ALL")
public final class FragmentStTradingBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Top of the inflated tree and what getRoot returns; it is taken from the view passed to bind by
   * a cast, not found by id.
   */
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout appBarContent;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageView enterHistoryIcon;

  @androidx.annotation.NonNull
  public final TradeAccountInfoView accountInfoView;

  @androidx.annotation.NonNull
  public final FixedFlingAndDragAppBarLayout appBarLayout;

  /**
   * Not a view but a child binding, built in bind from the view found under the mBottomPreset id;
   * its inner views are resolved by BottomPresetBinding.bind.
   */
  @androidx.annotation.NonNull
  public final BottomPresetBinding bottomPreset;

  @androidx.annotation.NonNull
  public final TradeProductTitleView productTitleView;

  @androidx.annotation.NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @androidx.annotation.NonNull
  public final DslTabLayout tabLayout;

  @androidx.annotation.NonNull
  public final ViewPager2 viewPager;

  /**
   * Still a ViewStub at bind time; once inflated the stub detaches itself from its parent, so the
   * inflated content must be reached through the view that inflate returns.
   */
  @androidx.annotation.NonNull
  public final ViewStub marketMaintenanceStub;

  @androidx.annotation.NonNull
  public final MiniKChartView miniKChartView;

  @androidx.annotation.NonNull
  public final OpenOrderView openOrderView;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout tradeLayout;

  /**
   * Stores the given views and the nested binding as they are, with no lookup or null check; bind
   * is the path that ensures each was found.
   */
  public FragmentStTradingBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout appBarContent,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView enterHistoryIcon,
      @androidx.annotation.NonNull TradeAccountInfoView accountInfoView,
      @androidx.annotation.NonNull FixedFlingAndDragAppBarLayout appBarLayout,
      @androidx.annotation.NonNull BottomPresetBinding bottomPreset,
      @androidx.annotation.NonNull TradeProductTitleView productTitleView,
      @androidx.annotation.NonNull SmartRefreshLayout smartRefreshLayout,
      @androidx.annotation.NonNull DslTabLayout tabLayout, @androidx.annotation.NonNull ViewPager2 viewPager,
      @androidx.annotation.NonNull ViewStub marketMaintenanceStub,
      @androidx.annotation.NonNull MiniKChartView miniKChartView,
      @androidx.annotation.NonNull OpenOrderView openOrderView,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout tradeLayout) {
    this.rootView = rootView;
    this.appBarContent = appBarContent;
    this.enterHistoryIcon = enterHistoryIcon;
    this.accountInfoView = accountInfoView;
    this.appBarLayout = appBarLayout;
    this.bottomPreset = bottomPreset;
    this.productTitleView = productTitleView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.marketMaintenanceStub = marketMaintenanceStub;
    this.miniKChartView = miniKChartView;
    this.openOrderView = openOrderView;
    this.tradeLayout = tradeLayout;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no container layout params and stays detached.
   */
  @androidx.annotation.NonNull
  public static FragmentStTradingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach; parent only supplies layout params, and the root is
   * added to it by hand afterwards.
   */
  @androidx.annotation.NonNull
  public static FragmentStTradingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_st_manual_trading, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentStTradingBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break exits this block with id holding the failed lookup and skips the return; the first
    // absent view in this order is the one reported.
    missingId: {
      id = R.id.clAppBarContent;
      androidx.constraintlayout.widget.ConstraintLayout appBarContent = ViewBindings.findChildViewById(rootView, id);
      if (appBarContent == null) {
        break missingId;
      }

      id = R.id.ivEnterHistory;
      androidx.appcompat.widget.AppCompatImageView enterHistoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (enterHistoryIcon == null) {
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

      // Only the included view itself is null-checked here; whatever happens when one of its inner
      // views is absent is decided inside BottomPresetBinding.bind.
      id = R.id.mBottomPreset;
      View mBottomPreset = ViewBindings.findChildViewById(rootView, id);
      if (mBottomPreset == null) {
        break missingId;
      }
      BottomPresetBinding bottomPreset = BottomPresetBinding.bind(mBottomPreset);

      id = R.id.mProductTitleView;
      TradeProductTitleView productTitleView = ViewBindings.findChildViewById(rootView, id);
      if (productTitleView == null) {
        break missingId;
      }

      id = R.id.mSmartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // These ids match ones used in the market layout binding, but each lookup searches only
      // below its own root, so the two bindings find their own views.
      id = R.id.mTabLayout;
      DslTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.mViewPager2;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.mViewStubMarketMaintenance;
      ViewStub marketMaintenanceStub = ViewBindings.findChildViewById(rootView, id);
      if (marketMaintenanceStub == null) {
        break missingId;
      }

      id = R.id.miniKlineView;
      MiniKChartView miniKChartView = ViewBindings.findChildViewById(rootView, id);
      if (miniKChartView == null) {
        break missingId;
      }

      id = R.id.openOrderView;
      OpenOrderView openOrderView = ViewBindings.findChildViewById(rootView, id);
      if (openOrderView == null) {
        break missingId;
      }

      id = R.id.tlLayout;
      androidx.constraintlayout.widget.ConstraintLayout tradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tradeLayout == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout; another view type throws
      // ClassCastException here after all children were found.
      return new FragmentStTradingBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          appBarContent, enterHistoryIcon, accountInfoView, appBarLayout, bottomPreset, productTitleView,
          smartRefreshLayout, tabLayout, viewPager, marketMaintenanceStub, miniKChartView, openOrderView,
          tradeLayout);
    }
    // Reached only through a break; getResourceName gives the readable package:type/entry name of
    // the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
