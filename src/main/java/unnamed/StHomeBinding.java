/*
 * Holds typed references to the views of the fragment_st_home layout, resolved once so callers
 * need no repeated lookups. inflate builds the view tree from that layout and passes its root to
 * bind. bind looks up each required id in a fixed order and, only when every lookup succeeds,
 * passes all of them to the constructor. A missing view makes bind throw a NullPointerException
 * naming the first absent id. getRoot exposes the LinearLayout root.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;
import cn.com.torrovo.trade.view.BannerGroupView;
import cn.com.torrovo.trade.view.CopyTradingRecommendView;
import cn.com.torrovo.trade.view.KingKongGroupView;

import com.google.android.material.appbar.FixedFlingAndDragAppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Implements ViewBinding, whose required method is getRoot; all fields are public and final and
 * are set once by the constructor.
 */
public final class StHomeBinding implements ViewBinding {
  /**
   * The root of the inflated layout; bind casts the view it receives to LinearLayout, so a root of
   * another type fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the first id that bind checks; if it is absent, the exception names appBarLayout no
   * matter which other views are also missing.
   */
  @NonNull
  public final FixedFlingAndDragAppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout clAssetsEmpty;

  @NonNull
  public final ConstraintLayout clCollapsingAccountInfo;

  @NonNull
  public final ConstraintLayout clFollowEquityEmpty;

  @NonNull
  public final ConstraintLayout clSymbol;

  @NonNull
  public final ConstraintLayout ctlAccountInfo;

  /**
   * Typed AppCompatImageView rather than ImageView, so bind's cast needs the layout to declare an
   * AppCompatImageView or a subclass under this id.
   */
  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivCollapseArrow;

  /**
   * Plain ImageView fields accept any ImageView subclass in the layout, AppCompatImageView
   * included, because bind only casts to ImageView.
   */
  @NonNull
  public final ImageView ivCopyTradingArrow;

  @NonNull
  public final ImageView ivCopyTradingQuestion;

  @NonNull
  public final ImageView ivEquityTip;

  @NonNull
  public final ImageView ivEquityTip2;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivManualTradingQuestion;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivProductSearch;

  /**
   * The cast in bind needs the layout view under this id to be a Material ShapeableImageView or a
   * subclass of it.
   */
  @NonNull
  public final ShapeableImageView ivRedDot;

  /**
   * Not a view but a nested binding around the view found under this id; that layout's own
   * children are reached through it.
   */
  @NonNull
  public final SymbolTitleBinding layoutSymbolTitle;

  @NonNull
  public final LinearLayout llAccountInfo;

  @NonNull
  public final BannerGroupView mBannerGroup;

  @NonNull
  public final CopyTradingRecommendView mCopyTradeRecommend;

  @NonNull
  public final KingKongGroupView mKingKong;

  /**
   * bind casts this to the SmartRefreshLayout class from the scwang library, so the layout must
   * use that class or a subclass.
   */
  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  /**
   * The tab layout and mViewPager are separate fields and nothing in this class links them, so
   * callers must do any pairing of tabs to pages.
   */
  @NonNull
  public final DslTabLayout mTabLayout;

  @NonNull
  public final ConstraintLayout mTabParent;

  @NonNull
  public final ViewPager2 mViewPager;

  /**
   * This field keeps pointing at the stub; an inflated ViewStub removes itself from the hierarchy,
   * so the inflated content has to be taken from the stub's inflate() return value.
   */
  @NonNull
  public final ViewStub mViewStubMarketMaintenance;

  /**
   * The same ViewStub rule as for mViewStubMarketMaintenance applies here.
   */
  @NonNull
  public final ViewStub mVsNoDataScroll;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final ConstraintLayout topInfo;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAccountId;

  @NonNull
  public final TextView tvCollapseAccountId;

  @NonNull
  public final TextView tvCollapseAccountType;

  @NonNull
  public final TextView tvCollapsePnl;

  @NonNull
  public final TextView tvCollapsePnlValue;

  @NonNull
  public final TextView tvConnecting;

  @NonNull
  public final TextView tvCopyEmptyTip;

  @NonNull
  public final TextView tvCopyNow;

  @NonNull
  public final TextView tvCopyTradingEquity;

  @NonNull
  public final TextView tvCopyTradingFloatingPnL;

  @NonNull
  public final TextView tvCopyTradingTitle;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvDeposit;

  @NonNull
  public final TextView tvEquity;

  @NonNull
  public final TextView tvGuideOperation;

  @NonNull
  public final TextView tvGuideTip;

  @NonNull
  public final TextView tvManualTradingEquity;

  @NonNull
  public final TextView tvManualTradingFloatingPnL;

  @NonNull
  public final TextView tvManualTradingTitle;

  @NonNull
  public final TextView tvTotalAssets;

  @NonNull
  public final TextView tvTotalEquity;

  @NonNull
  public final TextView tvZeroCurrency;

  @NonNull
  public final TextView tvZeroEquity;

  /**
   * Another ViewStub: after inflation this reference still points at the removed stub, not at the
   * view it produced.
   */
  @NonNull
  public final ViewStub viewStubKycGuide;

  /**
   * Declared as plain View, so bind does no cast and accepts any view class under this id; it is
   * also the last id bind checks.
   */
  @NonNull
  public final View loadingLayout;

  public StHomeBinding(@NonNull LinearLayout rootView,
      @NonNull FixedFlingAndDragAppBarLayout appBarLayout,
      @NonNull ConstraintLayout clAssetsEmpty, @NonNull ConstraintLayout clCollapsingAccountInfo,
      @NonNull ConstraintLayout clFollowEquityEmpty, @NonNull ConstraintLayout clSymbol,
      @NonNull ConstraintLayout ctlAccountInfo, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivCollapseArrow, @NonNull ImageView ivCopyTradingArrow,
      @NonNull ImageView ivCopyTradingQuestion, @NonNull ImageView ivEquityTip,
      @NonNull ImageView ivEquityTip2, @NonNull ImageView ivLogo,
      @NonNull ImageView ivManualTradingQuestion, @NonNull ImageView ivMessage,
      @NonNull ImageView ivProductSearch, @NonNull ShapeableImageView ivRedDot,
      @NonNull SymbolTitleBinding layoutSymbolTitle, @NonNull LinearLayout llAccountInfo,
      @NonNull BannerGroupView mBannerGroup, @NonNull CopyTradingRecommendView mCopyTradeRecommend,
      @NonNull KingKongGroupView mKingKong, @NonNull SmartRefreshLayout mRefreshLayout,
      @NonNull DslTabLayout mTabLayout, @NonNull ConstraintLayout mTabParent,
      @NonNull ViewPager2 mViewPager, @NonNull ViewStub mViewStubMarketMaintenance,
      @NonNull ViewStub mVsNoDataScroll, @NonNull ConstraintLayout titleBar,
      @NonNull ConstraintLayout topInfo, @NonNull TextView tvAccount, @NonNull TextView tvAccountId,
      @NonNull TextView tvCollapseAccountId, @NonNull TextView tvCollapseAccountType,
      @NonNull TextView tvCollapsePnl, @NonNull TextView tvCollapsePnlValue,
      @NonNull TextView tvConnecting, @NonNull TextView tvCopyEmptyTip,
      @NonNull TextView tvCopyNow, @NonNull TextView tvCopyTradingEquity,
      @NonNull TextView tvCopyTradingFloatingPnL, @NonNull TextView tvCopyTradingTitle,
      @NonNull TextView tvCurrency, @NonNull TextView tvDeposit, @NonNull TextView tvEquity,
      @NonNull TextView tvGuideOperation, @NonNull TextView tvGuideTip,
      @NonNull TextView tvManualTradingEquity, @NonNull TextView tvManualTradingFloatingPnL,
      @NonNull TextView tvManualTradingTitle, @NonNull TextView tvTotalAssets,
      @NonNull TextView tvTotalEquity, @NonNull TextView tvZeroCurrency,
      @NonNull TextView tvZeroEquity, @NonNull ViewStub viewStubKycGuide,
      @NonNull View loadingLayout) {
    // Assigns the fields in declaration order; the binding only keeps references and changes no
    // view state.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clAssetsEmpty = clAssetsEmpty;
    this.clCollapsingAccountInfo = clCollapsingAccountInfo;
    this.clFollowEquityEmpty = clFollowEquityEmpty;
    this.clSymbol = clSymbol;
    this.ctlAccountInfo = ctlAccountInfo;
    this.ivArrow = ivArrow;
    this.ivCollapseArrow = ivCollapseArrow;
    this.ivCopyTradingArrow = ivCopyTradingArrow;
    this.ivCopyTradingQuestion = ivCopyTradingQuestion;
    this.ivEquityTip = ivEquityTip;
    this.ivEquityTip2 = ivEquityTip2;
    this.ivLogo = ivLogo;
    this.ivManualTradingQuestion = ivManualTradingQuestion;
    this.ivMessage = ivMessage;
    this.ivProductSearch = ivProductSearch;
    this.ivRedDot = ivRedDot;
    this.layoutSymbolTitle = layoutSymbolTitle;
    this.llAccountInfo = llAccountInfo;
    this.mBannerGroup = mBannerGroup;
    this.mCopyTradeRecommend = mCopyTradeRecommend;
    this.mKingKong = mKingKong;
    this.mRefreshLayout = mRefreshLayout;
    this.mTabLayout = mTabLayout;
    this.mTabParent = mTabParent;
    this.mViewPager = mViewPager;
    this.mViewStubMarketMaintenance = mViewStubMarketMaintenance;
    this.mVsNoDataScroll = mVsNoDataScroll;
    this.titleBar = titleBar;
    this.topInfo = topInfo;
    this.tvAccount = tvAccount;
    this.tvAccountId = tvAccountId;
    this.tvCollapseAccountId = tvCollapseAccountId;
    this.tvCollapseAccountType = tvCollapseAccountType;
    this.tvCollapsePnl = tvCollapsePnl;
    this.tvCollapsePnlValue = tvCollapsePnlValue;
    this.tvConnecting = tvConnecting;
    this.tvCopyEmptyTip = tvCopyEmptyTip;
    this.tvCopyNow = tvCopyNow;
    this.tvCopyTradingEquity = tvCopyTradingEquity;
    this.tvCopyTradingFloatingPnL = tvCopyTradingFloatingPnL;
    this.tvCopyTradingTitle = tvCopyTradingTitle;
    this.tvCurrency = tvCurrency;
    this.tvDeposit = tvDeposit;
    this.tvEquity = tvEquity;
    this.tvGuideOperation = tvGuideOperation;
    this.tvGuideTip = tvGuideTip;
    this.tvManualTradingEquity = tvManualTradingEquity;
    this.tvManualTradingFloatingPnL = tvManualTradingFloatingPnL;
    this.tvManualTradingTitle = tvManualTradingTitle;
    this.tvTotalAssets = tvTotalAssets;
    this.tvTotalEquity = tvTotalEquity;
    this.tvZeroCurrency = tvZeroCurrency;
    this.tvZeroEquity = tvZeroEquity;
    this.viewStubKycGuide = viewStubKycGuide;
    this.loadingLayout = loadingLayout;
  }

  /**
   * Returns the LinearLayout passed to the constructor, which is the view that inflate produced or
   * that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached;
   * the caller must add it to a hierarchy.
   */
  @NonNull
  public static StHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when a parent is given, so the parent still supplies
   * layout params for the root; attaching is then done explicitly, and only when asked.
   */
  @NonNull
  public static StHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_st_home, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, after
    // inflation has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a lookup fails the root has already been added to the
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated; rootView must be a LinearLayout and hold every
   * required id among its descendants.
   */
  @NonNull
  public static StHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name below.
    int id;
    // Every lookup that returns null breaks out of this labeled block to the error path after it;
    // the block ends in a return, so only a break ever reaches that path.
    missingId: {
      // Lookups go in field order and the first null stops the search: with ivLogo and tvDeposit
      // both missing, only ivLogo is reported.
      id = R.id.appBarLayout;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // for a root that is not a ViewGroup, so such a root is reported as missing appBarLayout.
      FixedFlingAndDragAppBarLayout appBarLayout = (FixedFlingAndDragAppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.clAssetsEmpty;
      ConstraintLayout clAssetsEmpty = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clAssetsEmpty == null) {
        break missingId;
      }

      id = R.id.clCollapsingAccountInfo;
      ConstraintLayout clCollapsingAccountInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clCollapsingAccountInfo == null) {
        break missingId;
      }

      id = R.id.clFollowEquityEmpty;
      ConstraintLayout clFollowEquityEmpty = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clFollowEquityEmpty == null) {
        break missingId;
      }

      id = R.id.clSymbol;
      ConstraintLayout clSymbol = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSymbol == null) {
        break missingId;
      }

      id = R.id.ctlAccountInfo;
      ConstraintLayout ctlAccountInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (ctlAccountInfo == null) {
        break missingId;
      }

      // If the id exists but holds a view of another type, the cast throws ClassCastException
      // rather than the missing-view NullPointerException.
      id = R.id.ivArrow;
      AppCompatImageView ivArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivCollapseArrow;
      AppCompatImageView ivCollapseArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCollapseArrow == null) {
        break missingId;
      }

      id = R.id.ivCopyTradingArrow;
      ImageView ivCopyTradingArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCopyTradingArrow == null) {
        break missingId;
      }

      id = R.id.ivCopyTradingQuestion;
      ImageView ivCopyTradingQuestion = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCopyTradingQuestion == null) {
        break missingId;
      }

      id = R.id.ivEquityTip;
      ImageView ivEquityTip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEquityTip == null) {
        break missingId;
      }

      id = R.id.ivEquityTip2;
      ImageView ivEquityTip2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEquityTip2 == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivManualTradingQuestion;
      ImageView ivManualTradingQuestion = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivManualTradingQuestion == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      ImageView ivMessage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.ivProductSearch;
      ImageView ivProductSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProductSearch == null) {
        break missingId;
      }

      id = R.id.ivRedDot;
      ShapeableImageView ivRedDot = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      // Fetched as a plain View because it is wrapped in a nested binding rather than stored as it
      // is.
      id = R.id.layoutSymbolTitle;
      View layoutSymbolTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSymbolTitle == null) {
        break missingId;
      }
      // Anything SymbolTitleBinding.bind throws propagates straight out of this method, bypassing
      // the missingId reporting below.
      SymbolTitleBinding binding_layoutSymbolTitle = SymbolTitleBinding.bind(layoutSymbolTitle);

      id = R.id.llAccountInfo;
      LinearLayout llAccountInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAccountInfo == null) {
        break missingId;
      }

      // Custom view classes from the app's trade package are cast the same way; the layout must
      // declare exactly these classes or subclasses under these ids.
      id = R.id.mBannerGroup;
      BannerGroupView mBannerGroup = (BannerGroupView) ViewBindings.findChildViewById(rootView, id);
      if (mBannerGroup == null) {
        break missingId;
      }

      id = R.id.mCopyTradeRecommend;
      CopyTradingRecommendView mCopyTradeRecommend = (CopyTradingRecommendView) ViewBindings.findChildViewById(rootView, id);
      if (mCopyTradeRecommend == null) {
        break missingId;
      }

      id = R.id.mKingKong;
      KingKongGroupView mKingKong = (KingKongGroupView) ViewBindings.findChildViewById(rootView, id);
      if (mKingKong == null) {
        break missingId;
      }

      id = R.id.mRefreshLayout;
      SmartRefreshLayout mRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      id = R.id.mTabLayout;
      DslTabLayout mTabLayout = (DslTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (mTabLayout == null) {
        break missingId;
      }

      id = R.id.mTabParent;
      ConstraintLayout mTabParent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mTabParent == null) {
        break missingId;
      }

      id = R.id.mViewPager;
      ViewPager2 mViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (mViewPager == null) {
        break missingId;
      }

      // bind must run before these stubs are inflated; an inflated stub has left the tree, so the
      // lookup either misses or finds a view that is not a ViewStub.
      id = R.id.mViewStubMarketMaintenance;
      ViewStub mViewStubMarketMaintenance = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (mViewStubMarketMaintenance == null) {
        break missingId;
      }

      id = R.id.mVsNoDataScroll;
      ViewStub mVsNoDataScroll = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (mVsNoDataScroll == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.topInfo;
      ConstraintLayout topInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topInfo == null) {
        break missingId;
      }

      // From here to viewStubKycGuide every lookup is a TextView cast, so a Button or EditText in
      // the layout also passes, since both extend TextView.
      id = R.id.tvAccount;
      TextView tvAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvAccountId;
      TextView tvAccountId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccountId == null) {
        break missingId;
      }

      id = R.id.tvCollapseAccountId;
      TextView tvCollapseAccountId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCollapseAccountId == null) {
        break missingId;
      }

      id = R.id.tvCollapseAccountType;
      TextView tvCollapseAccountType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCollapseAccountType == null) {
        break missingId;
      }

      id = R.id.tvCollapsePnl;
      TextView tvCollapsePnl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCollapsePnl == null) {
        break missingId;
      }

      id = R.id.tvCollapsePnlValue;
      TextView tvCollapsePnlValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCollapsePnlValue == null) {
        break missingId;
      }

      id = R.id.tvConnecting;
      TextView tvConnecting = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConnecting == null) {
        break missingId;
      }

      id = R.id.tvCopyEmptyTip;
      TextView tvCopyEmptyTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopyEmptyTip == null) {
        break missingId;
      }

      id = R.id.tvCopyNow;
      TextView tvCopyNow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopyNow == null) {
        break missingId;
      }

      id = R.id.tvCopyTradingEquity;
      TextView tvCopyTradingEquity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopyTradingEquity == null) {
        break missingId;
      }

      id = R.id.tvCopyTradingFloatingPnL;
      TextView tvCopyTradingFloatingPnL = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopyTradingFloatingPnL == null) {
        break missingId;
      }

      id = R.id.tvCopyTradingTitle;
      TextView tvCopyTradingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopyTradingTitle == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      TextView tvCurrency = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tvDeposit;
      TextView tvDeposit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeposit == null) {
        break missingId;
      }

      id = R.id.tvEquity;
      TextView tvEquity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEquity == null) {
        break missingId;
      }

      id = R.id.tvGuideOperation;
      TextView tvGuideOperation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuideOperation == null) {
        break missingId;
      }

      id = R.id.tvGuideTip;
      TextView tvGuideTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTip == null) {
        break missingId;
      }

      id = R.id.tvManualTradingEquity;
      TextView tvManualTradingEquity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvManualTradingEquity == null) {
        break missingId;
      }

      id = R.id.tvManualTradingFloatingPnL;
      TextView tvManualTradingFloatingPnL = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvManualTradingFloatingPnL == null) {
        break missingId;
      }

      id = R.id.tvManualTradingTitle;
      TextView tvManualTradingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvManualTradingTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalAssets;
      TextView tvTotalAssets = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAssets == null) {
        break missingId;
      }

      id = R.id.tvTotalEquity;
      TextView tvTotalEquity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalEquity == null) {
        break missingId;
      }

      id = R.id.tvZeroCurrency;
      TextView tvZeroCurrency = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvZeroCurrency == null) {
        break missingId;
      }

      id = R.id.tvZeroEquity;
      TextView tvZeroEquity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvZeroEquity == null) {
        break missingId;
      }

      id = R.id.viewStubKycGuide;
      ViewStub viewStubKycGuide = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (viewStubKycGuide == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means every required id was found.
      id = R.id.loadingLayout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; many share a type, so
      // swapping two TextViews here would still compile and bind the wrong views.
      return new StHomeBinding((LinearLayout) rootView, appBarLayout, clAssetsEmpty,
          clCollapsingAccountInfo, clFollowEquityEmpty, clSymbol, ctlAccountInfo, ivArrow,
          ivCollapseArrow, ivCopyTradingArrow, ivCopyTradingQuestion, ivEquityTip, ivEquityTip2,
          ivLogo, ivManualTradingQuestion, ivMessage, ivProductSearch, ivRedDot,
          binding_layoutSymbolTitle, llAccountInfo, mBannerGroup, mCopyTradeRecommend, mKingKong,
          mRefreshLayout, mTabLayout, mTabParent, mViewPager, mViewStubMarketMaintenance,
          mVsNoDataScroll, titleBar, topInfo, tvAccount, tvAccountId, tvCollapseAccountId,
          tvCollapseAccountType, tvCollapsePnl, tvCollapsePnlValue, tvConnecting, tvCopyEmptyTip,
          tvCopyNow, tvCopyTradingEquity, tvCopyTradingFloatingPnL, tvCopyTradingTitle, tvCurrency,
          tvDeposit, tvEquity, tvGuideOperation, tvGuideTip, tvManualTradingEquity,
          tvManualTradingFloatingPnL, tvManualTradingTitle, tvTotalAssets, tvTotalEquity,
          tvZeroCurrency, tvZeroEquity, viewStubKycGuide, loadingLayout);
    }
    // Reached only through a break, with id holding the first missing view's id; getResourceName
    // turns it into the package:type/entry form and throws Resources.NotFoundException for an
    // unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name, so a missing tvDeposit gives text ending in
    // id/tvDeposit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
