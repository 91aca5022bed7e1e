/*
 * Holds typed references to the views of the fragment_st_home_old layout so callers reach them
 * through fields instead of repeated lookups. Both inflate overloads inflate that layout without
 * attaching, optionally add the root to a parent, and hand the root to bind. bind makes one Pi4.a
 * call per required id in a fixed order, nests a null check after each, wraps two included layouts
 * in their own binding classes, and calls the constructor only when every check passes. The first
 * null result ends the chain and throws a NullPointerException naming that id, so a partly filled
 * binding is never returned.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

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
import cn.com.torrovo.common.view.custom.IndicatorNumView;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Implements ViewBinding, so getRoot is the contract's entry point to the root; every field below
 * is public, final and assigned exactly once by the constructor, and the class keeps no other
 * state.
 */
public final class StHomeOldBinding implements ViewBinding {

    /**
     * The layout's root; bind fills it by casting the bound view itself to LinearLayout, so the
     * layout's top-level element must be a LinearLayout or bind fails with ClassCastException
     * after all lookups pass.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * First view bind checks; if the layout lacks R.id.appBarLayout, the exception names that id
     * and no later lookup runs.
     */
    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * Second lookup in bind; the ConstraintLayout cast runs before its null check, so a view of
     * another class under this id throws ClassCastException instead of the missing-view message.
     */
    @NonNull
    public final ConstraintLayout clAssetsEmpty;

    /**
     * Bound from R.id.clCollapsingAccountInfo as a ConstraintLayout; an id present in the layout
     * but on a different widget class breaks bind at this cast.
     */
    @NonNull
    public final ConstraintLayout clCollapsingAccountInfo;

    /**
     * Fourth required view; the binding stores only a reference, so this field reflects whatever
     * state the live view has, never a snapshot.
     */
    @NonNull
    public final ConstraintLayout clFollowEquityEmpty;

    /**
     * ConstraintLayout for R.id.clSymbol; the field is final, so if this view is later replaced in
     * the hierarchy the binding still points at the old instance.
     */
    @NonNull
    public final ConstraintLayout clSymbol;

    /**
     * Bound as a ConstraintLayout, while ctlTitles below is bound as a LinearLayout; each type
     * must match the widget the layout declares for that id.
     */
    @NonNull
    public final ConstraintLayout ctlAccountInfo;

    /**
     * LinearLayout under R.id.ctlTitles, checked right after ctlAccountInfo in the bind chain.
     */
    @NonNull
    public final LinearLayout ctlTitles;

    /**
     * Project view class IndicatorNumView; bind casts straight to it, so the layout must declare
     * this class or a subclass for R.id.indicator.
     */
    @NonNull
    public final IndicatorNumView indicator;

    /**
     * Kept as plain View: bind assigns the lookup result without a cast, so any widget class under
     * R.id.indicatorSplit satisfies it and only absence fails.
     */
    @NonNull
    public final View indicatorSplit;

    /**
     * AppCompatImageView rather than ImageView; bind's cast requires that class or a subclass, so
     * a plain ImageView element under this id would fail at bind.
     */
    @NonNull
    public final AppCompatImageView ivArrow;

    /**
     * Another AppCompatImageView, bound immediately after ivArrow and before ivCollapseArrow in
     * the chain.
     */
    @NonNull
    public final AppCompatImageView ivBannerClose;

    /**
     * AppCompatImageView for R.id.ivCollapseArrow, the last of three consecutive lookups that
     * share this cast.
     */
    @NonNull
    public final AppCompatImageView ivCollapseArrow;

    /**
     * Typed as ImageView, the base class, so either a plain ImageView or an AppCompatImageView
     * under this id passes bind's cast.
     */
    @NonNull
    public final ImageView ivCopyTradingArrow;

    /**
     * Typed and cast as TextView, unlike the image fields around it; the layout must place a
     * TextView or subclass under R.id.ivCopyTradingQuestion.
     */
    @NonNull
    public final TextView ivCopyTradingQuestion;

    /**
     * ImageView bound from R.id.ivEquityTip; it and ivEquityTip2 are separate ids, each with its
     * own required lookup.
     */
    @NonNull
    public final ImageView ivEquityTip;

    /**
     * Second ImageView of the pair; its absence alone aborts bind even when ivEquityTip is
     * present.
     */
    @NonNull
    public final ImageView ivEquityTip2;

    /**
     * ImageView under R.id.ivLogo, seventeenth in the bind chain, just before the second TextView
     * among the iv-named fields.
     */
    @NonNull
    public final ImageView ivLogo;

    /**
     * TextView, cast the same way as ivCopyTradingQuestion; bind checks it right after ivLogo.
     */
    @NonNull
    public final TextView ivManualTradingQuestion;

    /**
     * Held as a plain ImageView reference, so only ImageView members are reachable from this field
     * without a further cast.
     */
    @NonNull
    public final ImageView ivMessage;

    /**
     * ImageView checked between ivMessage and ivRedDot; if its lookup returns null the exception
     * reports R.id.ivProductSearch.
     */
    @NonNull
    public final ImageView ivProductSearch;

    /**
     * ShapeableImageView from the Material library; bind's cast requires that class, so a plain
     * ImageView under R.id.ivRedDot throws ClassCastException.
     */
    @NonNull
    public final ShapeableImageView ivRedDot;

    /**
     * AppCompatImageView; the last single-widget lookup before bind turns to the two included
     * layouts.
     */
    @NonNull
    public final AppCompatImageView ivSymbolSwitch;

    /**
     * Not a view but a nested binding: bind takes the view found under R.id.layoutCopyTrading,
     * passes it to CopyTradingLayoutBinding.bind, and this field keeps the result.
     */
    @NonNull
    public final CopyTradingLayoutBinding layoutCopyTrading;

    /**
     * Nested binding built the same way from R.id.layoutSymbolTitle through
     * SymbolTitleLayoutBinding.bind; any exception that call throws leaves this outer bind
     * unfinished.
     */
    @NonNull
    public final SymbolTitleLayoutBinding layoutSymbolTitle;

    /**
     * LinearLayout under R.id.llAccountInfo, the first lookup after both nested bindings exist.
     */
    @NonNull
    public final LinearLayout llAccountInfo;

    /**
     * LinearLayout for R.id.llTitle, separate from titleBar and ctlTitles, each of which has its
     * own required id.
     */
    @NonNull
    public final LinearLayout llTitle;

    /**
     * Banner widget; bind casts straight to that class and neither starts nor configures it.
     */
    @NonNull
    public final Banner mBanner;

    /**
     * SmartRefreshLayout; the cast requires that class or a subclass under R.id.mRefreshLayout.
     */
    @NonNull
    public final SmartRefreshLayout mRefreshLayout;

    /**
     * DslTabLayout, a project view class; bound just before mViewPager, though bind creates no
     * link between the two.
     */
    @NonNull
    public final DslTabLayout mTabLayout;

    /**
     * ViewPager2 under R.id.mViewPager; the binding only stores it and attaches no adapter or
     * callbacks.
     */
    @NonNull
    public final ViewPager2 mViewPager;

    /**
     * ViewStub reference; once the stub's inflate() runs, the stub removes itself from the
     * hierarchy, so this field then points at a detached stub and a second inflate() throws
     * IllegalStateException.
     */
    @NonNull
    public final ViewStub mViewStubMarketMaintenance;

    /**
     * Another ViewStub kept as the stub itself; the view it inflates is not stored in this
     * binding, so callers must keep the reference that inflate() returns.
     */
    @NonNull
    public final ViewStub mVsNoDataScroll;

    /**
     * ConstraintLayout for R.id.titleBar, bound after the two ViewStub checks.
     */
    @NonNull
    public final ConstraintLayout titleBar;

    /**
     * ConstraintLayout for R.id.topInfo, the last container lookup before the run of TextView
     * fields.
     */
    @NonNull
    public final ConstraintLayout topInfo;

    /**
     * TextView under R.id.tvAccount; every tv-named field from here to tvZeroEquity is cast to
     * TextView in bind.
     */
    @NonNull
    public final TextView tvAccount;

    /**
     * TextView under R.id.tvAccountId, distinct from tvCollapseAccountId, which has its own id.
     */
    @NonNull
    public final TextView tvAccountId;

    /**
     * TextView; with tvCollapseAccountType, tvCollapsePnl and tvCollapsePnlValue it forms four
     * consecutive lookups in bind.
     */
    @NonNull
    public final TextView tvCollapseAccountId;

    /**
     * TextView whose text and visibility the binding never touches, leaving all content to
     * callers.
     */
    @NonNull
    public final TextView tvCollapseAccountType;

    /**
     * TextView for R.id.tvCollapsePnl, bound just before tvCollapsePnlValue.
     */
    @NonNull
    public final TextView tvCollapsePnl;

    /**
     * TextView for R.id.tvCollapsePnlValue; its id is a separate required entry from
     * tvCollapsePnl.
     */
    @NonNull
    public final TextView tvCollapsePnlValue;

    /**
     * TextView under R.id.tvConnecting, checked between the collapse group and tvCopyEmptyTip.
     */
    @NonNull
    public final TextView tvConnecting;

    /**
     * TextView for R.id.tvCopyEmptyTip; like the other TextViews it may be swapped with a
     * neighbour in the constructor call without any compile error, so argument order matters.
     */
    @NonNull
    public final TextView tvCopyEmptyTip;

    /**
     * TextView for R.id.tvCopyNow; the binding registers no click listener on it.
     */
    @NonNull
    public final TextView tvCopyNow;

    /**
     * TextView for R.id.tvCopyTradingEquity, paired in bind order with tvCopyTradingFloatingPnL
     * right after it.
     */
    @NonNull
    public final TextView tvCopyTradingEquity;

    /**
     * TextView for R.id.tvCopyTradingFloatingPnL, a distinct id from tvManualTradingFloatingPnL.
     */
    @NonNull
    public final TextView tvCopyTradingFloatingPnL;

    /**
     * TextView under R.id.tvCurrency, separate from tvZeroCurrency, which needs its own id.
     */
    @NonNull
    public final TextView tvCurrency;

    /**
     * TextView for R.id.tvDeposit; held as TextView, so the layout may declare any TextView
     * subclass, such as a button, for this id.
     */
    @NonNull
    public final TextView tvDeposit;

    /**
     * TextView for R.id.tvEquity, separate from tvTotalEquity, tvZeroEquity and the two
     * trading-equity fields.
     */
    @NonNull
    public final TextView tvEquity;

    /**
     * TextView for R.id.tvGuideOperation, looked up just before tvGuideTip.
     */
    @NonNull
    public final TextView tvGuideOperation;

    /**
     * TextView for R.id.tvGuideTip; not related in code to viewStubKycGuide, which is bound
     * independently.
     */
    @NonNull
    public final TextView tvGuideTip;

    /**
     * TextView for R.id.tvManualTradingEquity, the manual counterpart in bind order to
     * tvCopyTradingEquity.
     */
    @NonNull
    public final TextView tvManualTradingEquity;

    /**
     * TextView for R.id.tvManualTradingFloatingPnL, checked right after tvManualTradingEquity.
     */
    @NonNull
    public final TextView tvManualTradingFloatingPnL;

    /**
     * TextView for R.id.tvTotalAssets; a separate required id from tvTotalEquity.
     */
    @NonNull
    public final TextView tvTotalAssets;

    /**
     * TextView for R.id.tvTotalEquity, bound between tvTotalAssets and tvZeroCurrency.
     */
    @NonNull
    public final TextView tvTotalEquity;

    /**
     * TextView for R.id.tvZeroCurrency, looked up before tvZeroEquity.
     */
    @NonNull
    public final TextView tvZeroCurrency;

    /**
     * TextView for R.id.tvZeroEquity, the last TextView field in declaration and bind order.
     */
    @NonNull
    public final TextView tvZeroEquity;

    /**
     * Plain View like indicatorSplit; bind applies no cast, so only a missing id fails it.
     */
    @NonNull
    public final View viewSplit;

    /**
     * ViewStub for R.id.viewStubKycGuide and the final lookup in bind; the same
     * detach-after-inflate behaviour as the other stubs applies.
     */
    @NonNull
    public final ViewStub viewStubKycGuide;

    public StHomeOldBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
                            @NonNull ConstraintLayout clAssetsEmpty, @NonNull ConstraintLayout clCollapsingAccountInfo,
                            @NonNull ConstraintLayout clFollowEquityEmpty, @NonNull ConstraintLayout clSymbol,
                            @NonNull ConstraintLayout ctlAccountInfo, @NonNull LinearLayout ctlTitles,
                            @NonNull IndicatorNumView indicator, @NonNull View indicatorSplit,
                            @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivBannerClose,
                            @NonNull AppCompatImageView ivCollapseArrow, @NonNull ImageView ivCopyTradingArrow,
                            @NonNull TextView ivCopyTradingQuestion, @NonNull ImageView ivEquityTip, @NonNull ImageView ivEquityTip2,
                            @NonNull ImageView ivLogo, @NonNull TextView ivManualTradingQuestion, @NonNull ImageView ivMessage,
                            @NonNull ImageView ivProductSearch, @NonNull ShapeableImageView ivRedDot,
                            @NonNull AppCompatImageView ivSymbolSwitch, @NonNull CopyTradingLayoutBinding layoutCopyTrading,
                            @NonNull SymbolTitleLayoutBinding layoutSymbolTitle, @NonNull LinearLayout llAccountInfo,
                            @NonNull LinearLayout llTitle, @NonNull Banner mBanner, @NonNull SmartRefreshLayout mRefreshLayout,
                            @NonNull DslTabLayout mTabLayout, @NonNull ViewPager2 mViewPager,
                            @NonNull ViewStub mViewStubMarketMaintenance, @NonNull ViewStub mVsNoDataScroll, @NonNull ConstraintLayout titleBar,
                            @NonNull ConstraintLayout topInfo, @NonNull TextView tvAccount,
                            @NonNull TextView tvAccountId, @NonNull TextView tvCollapseAccountId, @NonNull TextView tvCollapseAccountType,
                            @NonNull TextView tvCollapsePnl, @NonNull TextView tvCollapsePnlValue, @NonNull TextView tvConnecting,
                            @NonNull TextView tvCopyEmptyTip, @NonNull TextView tvCopyNow, @NonNull TextView tvCopyTradingEquity,
                            @NonNull TextView tvCopyTradingFloatingPnL, @NonNull TextView tvCurrency, @NonNull TextView tvDeposit,
                            @NonNull TextView tvEquity, @NonNull TextView tvGuideOperation, @NonNull TextView tvGuideTip,
                            @NonNull TextView tvManualTradingEquity, @NonNull TextView tvManualTradingFloatingPnL, @NonNull TextView tvTotalAssets,
                            @NonNull TextView tvTotalEquity, @NonNull TextView tvZeroCurrency, @NonNull TextView tvZeroEquity,
                            @NonNull View viewSplit, @NonNull ViewStub viewStubKycGuide) {
        // Assignments follow parameter order one-to-one; adding a view means adding a field, a
        // parameter, an assignment, and a lookup plus an argument in bind, all at matching
        // positions.
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.clAssetsEmpty = clAssetsEmpty;
        this.clCollapsingAccountInfo = clCollapsingAccountInfo;
        this.clFollowEquityEmpty = clFollowEquityEmpty;
        this.clSymbol = clSymbol;
        this.ctlAccountInfo = ctlAccountInfo;
        this.ctlTitles = ctlTitles;
        this.indicator = indicator;
        this.indicatorSplit = indicatorSplit;
        this.ivArrow = ivArrow;
        this.ivBannerClose = ivBannerClose;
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
        this.ivSymbolSwitch = ivSymbolSwitch;
        // These two fields take binding objects, not views; the included layouts' root views are
        // not stored as separate fields of this class.
        this.layoutCopyTrading = layoutCopyTrading;
        this.layoutSymbolTitle = layoutSymbolTitle;
        this.llAccountInfo = llAccountInfo;
        this.llTitle = llTitle;
        this.mBanner = mBanner;
        this.mRefreshLayout = mRefreshLayout;
        this.mTabLayout = mTabLayout;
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
        this.tvCurrency = tvCurrency;
        this.tvDeposit = tvDeposit;
        this.tvEquity = tvEquity;
        this.tvGuideOperation = tvGuideOperation;
        this.tvGuideTip = tvGuideTip;
        this.tvManualTradingEquity = tvManualTradingEquity;
        this.tvManualTradingFloatingPnL = tvManualTradingFloatingPnL;
        this.tvTotalAssets = tvTotalAssets;
        this.tvTotalEquity = tvTotalEquity;
        this.tvZeroCurrency = tvZeroCurrency;
        this.tvZeroEquity = tvZeroEquity;
        this.viewSplit = viewSplit;
        this.viewStubKycGuide = viewStubKycGuide;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, a covariant
     * override Java allows, so callers get the concrete type without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Delegates with no parent and no attachment; without a parent, LayoutInflater builds no
     * LayoutParams from the root element's layout_ attributes, so those attributes are dropped
     * from the returned root.
     */
    @NonNull
    public static StHomeOldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and adds the root itself afterwards.
     * LayoutInflater.inflate returns the parent rather than the new view when asked to attach, so
     * this order keeps root pointing at the layout's own top-level view, which bind then casts to
     * LinearLayout. Passing the parent still lets the inflater build LayoutParams for the root.
     * attachToParent true requires a non-null viewGroup, since addView is then called on it.
     */
    @NonNull
    public static StHomeOldBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup viewGroup,
                                           boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_st_home_old, viewGroup, false);
        if (attachToParent) {
            // Appends the root after the parent's existing children, carrying the LayoutParams the
            // inflater generated from viewGroup.
            viewGroup.addView(root);
        }
        // bind runs after addView, so a missing id throws only after the root has already been
        // added to viewGroup.
        return bind(root);
    }

    /**
     * Works on any already-inflated root view. It makes 58 Pi4.a calls, each with that root and
     * one required id, in the order the fields are declared (rootView excluded), casting each
     * result to the field's type. Each null check nests the next step, so the first null result
     * skips all remaining lookups and control falls through to the throw after the nest. Only when
     * all 58 are non-null does it build and return a binding.
     */
    @NonNull
    public static StHomeOldBinding bind(@NonNull View view) {
        // Besides feeding each Pi4.a call, id is what the final throw reports, so it must be
        // reassigned before every call; reusing a stale id would make the message name the wrong
        // view.
        int id = R.id.appBarLayout;
        // Casting null succeeds in Java, so a null result reaches the check below; a view of the
        // wrong class instead throws ClassCastException at this cast, bypassing the missing-view
        // message.
        AppBarLayout appBarLayout = (AppBarLayout) Pi4.a(view, id);
        // Worked case: if this result is null, none of the nested blocks run, id still equals
        // R.id.appBarLayout, and the throw reports that name.
        if (appBarLayout != null) {
            // Each further step repeats the same three moves: assign id, call Pi4.a with the root
            // and that id, then nest everything after it inside a non-null check.
            id = R.id.clAssetsEmpty;
            ConstraintLayout clAssetsEmpty = (ConstraintLayout) Pi4.a(view, id);
            if (clAssetsEmpty != null) {
                id = R.id.clCollapsingAccountInfo;
                ConstraintLayout clCollapsingAccountInfo = (ConstraintLayout) Pi4.a(view, id);
                if (clCollapsingAccountInfo != null) {
                    id = R.id.clFollowEquityEmpty;
                    // A null here stops the chain even though appBarLayout, clAssetsEmpty and
                    // clCollapsingAccountInfo were already found; those earlier results are simply
                    // dropped.
                    ConstraintLayout clFollowEquityEmpty = (ConstraintLayout) Pi4.a(view, id);
                    if (clFollowEquityEmpty != null) {
                        id = R.id.clSymbol;
                        ConstraintLayout clSymbol = (ConstraintLayout) Pi4.a(view, id);
                        if (clSymbol != null) {
                            id = R.id.ctlAccountInfo;
                            // Worked case: if this call returns null, id is R.id.ctlAccountInfo
                            // when control reaches the throw, so the message names ctlAccountInfo,
                            // not the clSymbol checked before it.
                            ConstraintLayout ctlAccountInfo = (ConstraintLayout) Pi4.a(view, id);
                            if (ctlAccountInfo != null) {
                                id = R.id.ctlTitles;
                                // Cast to LinearLayout, unlike ctlAccountInfo just before it; each
                                // cast must match the element the layout declares for that id.
                                LinearLayout ctlTitles = (LinearLayout) Pi4.a(view, id);
                                if (ctlTitles != null) {
                                    id = R.id.indicator;
                                    // IndicatorNumView cast; a layout declaring a different class
                                    // here throws ClassCastException before the null check is
                                    // reached.
                                    IndicatorNumView indicator = (IndicatorNumView) Pi4.a(view, id);
                                    if (indicator != null) {
                                        id = R.id.indicatorSplit;
                                        // No cast: the result is kept as View, so only a null
                                        // result can fail this step.
                                        View indicatorSplit = Pi4.a(view, id);
                                        if (indicatorSplit != null) {
                                            id = R.id.ivArrow;
                                            AppCompatImageView ivArrow = (AppCompatImageView) Pi4.a(view, id);
                                            if (ivArrow != null) {
                                                id = R.id.ivBannerClose;
                                                AppCompatImageView ivBannerClose = (AppCompatImageView) Pi4.a(view, id);
                                                if (ivBannerClose != null) {
                                                    id = R.id.ivCollapseArrow;
                                                    AppCompatImageView ivCollapseArrow = (AppCompatImageView) Pi4.a(view, id);
                                                    if (ivCollapseArrow != null) {
                                                        id = R.id.ivCopyTradingArrow;
                                                        ImageView ivCopyTradingArrow = (ImageView) Pi4.a(view, id);
                                                        if (ivCopyTradingArrow != null) {
                                                            id = R.id.ivCopyTradingQuestion;
                                                            // TextView cast among the image lookups; the cast
                                                            // decides which class the layout must provide for
                                                            // this id.
                                                            TextView ivCopyTradingQuestion = (TextView) Pi4.a(view, id);
                                                            if (ivCopyTradingQuestion != null) {
                                                                id = R.id.ivEquityTip;
                                                                ImageView ivEquityTip = (ImageView) Pi4.a(view, id);
                                                                if (ivEquityTip != null) {
                                                                    id = R.id.ivEquityTip2;
                                                                    ImageView ivEquityTip2 = (ImageView) Pi4.a(view, id);
                                                                    if (ivEquityTip2 != null) {
                                                                        id = R.id.ivLogo;
                                                                        ImageView ivLogo = (ImageView) Pi4.a(view, id);
                                                                        if (ivLogo != null) {
                                                                            id = R.id.ivManualTradingQuestion;
                                                                            TextView ivManualTradingQuestion = (TextView) Pi4.a(view, id);
                                                                            if (ivManualTradingQuestion != null) {
                                                                                id = R.id.ivMessage;
                                                                                ImageView ivMessage = (ImageView) Pi4.a(view, id);
                                                                                if (ivMessage != null) {
                                                                                    id = R.id.ivProductSearch;
                                                                                    ImageView ivProductSearch = (ImageView) Pi4.a(view, id);
                                                                                    if (ivProductSearch != null) {
                                                                                        id = R.id.ivRedDot;
                                                                                        // ShapeableImageView cast, the only Material image
                                                                                        // class in this chain.
                                                                                        ShapeableImageView ivRedDot = (ShapeableImageView) Pi4.a(view, id);
                                                                                        if (ivRedDot != null) {
                                                                                            id = R.id.ivSymbolSwitch;
                                                                                            AppCompatImageView ivSymbolSwitch = (AppCompatImageView) Pi4.a(view, id);
                                                                                            if (ivSymbolSwitch != null) {
                                                                                                id = R.id.layoutCopyTrading;
                                                                                                // The included layout's root is fetched as a plain
                                                                                                // View, because CopyTradingLayoutBinding.bind, not
                                                                                                // this method, works with what that view contains.
                                                                                                View layoutCopyTradingView = Pi4.a(view, id);
                                                                                                if (layoutCopyTradingView != null) {
                                                                                                    // The nested binding is created inside the chain,
                                                                                                    // before layoutSymbolTitle is checked; anything
                                                                                                    // CopyTradingLayoutBinding.bind throws propagates
                                                                                                    // out of this method with no outer binding built.
                                                                                                    CopyTradingLayoutBinding layoutCopyTrading = CopyTradingLayoutBinding.bind(layoutCopyTradingView);
                                                                                                    id = R.id.layoutSymbolTitle;
                                                                                                    View layoutSymbolTitleView = Pi4.a(view, id);
                                                                                                    if (layoutSymbolTitleView != null) {
                                                                                                        // Same pattern for the second include; both nested
                                                                                                        // bindings exist before llAccountInfo is looked up
                                                                                                        // and are discarded if any later lookup returns
                                                                                                        // null.
                                                                                                        SymbolTitleLayoutBinding layoutSymbolTitle = SymbolTitleLayoutBinding.bind(layoutSymbolTitleView);
                                                                                                        id = R.id.llAccountInfo;
                                                                                                        LinearLayout llAccountInfo = (LinearLayout) Pi4.a(view, id);
                                                                                                        if (llAccountInfo != null) {
                                                                                                            id = R.id.llTitle;
                                                                                                            LinearLayout llTitle = (LinearLayout) Pi4.a(view, id);
                                                                                                            if (llTitle != null) {
                                                                                                                id = R.id.mBanner;
                                                                                                                Banner mBanner = (Banner) Pi4.a(view, id);
                                                                                                                if (mBanner != null) {
                                                                                                                    id = R.id.mRefreshLayout;
                                                                                                                    SmartRefreshLayout mRefreshLayout = (SmartRefreshLayout) Pi4.a(view, id);
                                                                                                                    if (mRefreshLayout != null) {
                                                                                                                        id = R.id.mTabLayout;
                                                                                                                        // mTabLayout and mViewPager are bound independently;
                                                                                                                        // nothing here connects tabs to pages, so any link
                                                                                                                        // between them must be set up outside this class.
                                                                                                                        DslTabLayout mTabLayout = (DslTabLayout) Pi4.a(view, id);
                                                                                                                        if (mTabLayout != null) {
                                                                                                                            id = R.id.mViewPager;
                                                                                                                            ViewPager2 mViewPager = (ViewPager2) Pi4.a(view, id);
                                                                                                                            if (mViewPager != null) {
                                                                                                                                id = R.id.mViewStubMarketMaintenance;
                                                                                                                                // The stub itself is looked up; no stub is inflated
                                                                                                                                // here, so the views the stubs would create are not
                                                                                                                                // part of this binding.
                                                                                                                                ViewStub mViewStubMarketMaintenance = (ViewStub) Pi4.a(view, id);
                                                                                                                                if (mViewStubMarketMaintenance != null) {
                                                                                                                                    id = R.id.mVsNoDataScroll;
                                                                                                                                    ViewStub mVsNoDataScroll = (ViewStub) Pi4.a(view, id);
                                                                                                                                    if (mVsNoDataScroll != null) {
                                                                                                                                        id = R.id.titleBar;
                                                                                                                                        ConstraintLayout titleBar = (ConstraintLayout) Pi4.a(view, id);
                                                                                                                                        if (titleBar != null) {
                                                                                                                                            id = R.id.topInfo;
                                                                                                                                            // topInfo is the last container cast; from tvAccount
                                                                                                                                            // onward, every step up to viewSplit casts to
                                                                                                                                            // TextView.
                                                                                                                                            ConstraintLayout topInfo = (ConstraintLayout) Pi4.a(view, id);
                                                                                                                                            if (topInfo != null) {
                                                                                                                                                id = R.id.tvAccount;
                                                                                                                                                TextView tvAccount = (TextView) Pi4.a(view, id);
                                                                                                                                                if (tvAccount != null) {
                                                                                                                                                    id = R.id.tvAccountId;
                                                                                                                                                    TextView tvAccountId = (TextView) Pi4.a(view, id);
                                                                                                                                                    if (tvAccountId != null) {
                                                                                                                                                        id = R.id.tvCollapseAccountId;
                                                                                                                                                        TextView tvCollapseAccountId = (TextView) Pi4.a(view, id);
                                                                                                                                                        if (tvCollapseAccountId != null) {
                                                                                                                                                            id = R.id.tvCollapseAccountType;
                                                                                                                                                            TextView tvCollapseAccountType = (TextView) Pi4.a(view, id);
                                                                                                                                                            if (tvCollapseAccountType != null) {
                                                                                                                                                                id = R.id.tvCollapsePnl;
                                                                                                                                                                TextView tvCollapsePnl = (TextView) Pi4.a(view, id);
                                                                                                                                                                if (tvCollapsePnl != null) {
                                                                                                                                                                    id = R.id.tvCollapsePnlValue;
                                                                                                                                                                    TextView tvCollapsePnlValue = (TextView) Pi4.a(view, id);
                                                                                                                                                                    if (tvCollapsePnlValue != null) {
                                                                                                                                                                        id = R.id.tvConnecting;
                                                                                                                                                                        TextView tvConnecting = (TextView) Pi4.a(view, id);
                                                                                                                                                                        if (tvConnecting != null) {
                                                                                                                                                                            id = R.id.tvCopyEmptyTip;
                                                                                                                                                                            TextView tvCopyEmptyTip = (TextView) Pi4.a(view, id);
                                                                                                                                                                            if (tvCopyEmptyTip != null) {
                                                                                                                                                                                id = R.id.tvCopyNow;
                                                                                                                                                                                TextView tvCopyNow = (TextView) Pi4.a(view, id);
                                                                                                                                                                                if (tvCopyNow != null) {
                                                                                                                                                                                    id = R.id.tvCopyTradingEquity;
                                                                                                                                                                                    // Worked case: if all lookups through tvCopyNow pass
                                                                                                                                                                                    // and this one returns null, id holds
                                                                                                                                                                                    // R.id.tvCopyTradingEquity and the throw names that
                                                                                                                                                                                    // id.
                                                                                                                                                                                    TextView tvCopyTradingEquity = (TextView) Pi4.a(view, id);
                                                                                                                                                                                    if (tvCopyTradingEquity != null) {
                                                                                                                                                                                        id = R.id.tvCopyTradingFloatingPnL;
                                                                                                                                                                                        TextView tvCopyTradingFloatingPnL = (TextView) Pi4.a(view, id);
                                                                                                                                                                                        if (tvCopyTradingFloatingPnL != null) {
                                                                                                                                                                                            id = R.id.tvCurrency;
                                                                                                                                                                                            TextView tvCurrency = (TextView) Pi4.a(view, id);
                                                                                                                                                                                            if (tvCurrency != null) {
                                                                                                                                                                                                id = R.id.tvDeposit;
                                                                                                                                                                                                TextView tvDeposit = (TextView) Pi4.a(view, id);
                                                                                                                                                                                                if (tvDeposit != null) {
                                                                                                                                                                                                    id = R.id.tvEquity;
                                                                                                                                                                                                    TextView tvEquity = (TextView) Pi4.a(view, id);
                                                                                                                                                                                                    if (tvEquity != null) {
                                                                                                                                                                                                        id = R.id.tvGuideOperation;
                                                                                                                                                                                                        TextView tvGuideOperation = (TextView) Pi4.a(view, id);
                                                                                                                                                                                                        if (tvGuideOperation != null) {
                                                                                                                                                                                                            id = R.id.tvGuideTip;
                                                                                                                                                                                                            TextView tvGuideTip = (TextView) Pi4.a(view, id);
                                                                                                                                                                                                            if (tvGuideTip != null) {
                                                                                                                                                                                                                id = R.id.tvManualTradingEquity;
                                                                                                                                                                                                                TextView tvManualTradingEquity = (TextView) Pi4.a(view, id);
                                                                                                                                                                                                                if (tvManualTradingEquity != null) {
                                                                                                                                                                                                                    id = R.id.tvManualTradingFloatingPnL;
                                                                                                                                                                                                                    TextView tvManualTradingFloatingPnL = (TextView) Pi4.a(view, id);
                                                                                                                                                                                                                    if (tvManualTradingFloatingPnL != null) {
                                                                                                                                                                                                                        id = R.id.tvTotalAssets;
                                                                                                                                                                                                                        // tvTotalAssets and tvTotalEquity are separate ids;
                                                                                                                                                                                                                        // each must exist for bind to continue.
                                                                                                                                                                                                                        TextView tvTotalAssets = (TextView) Pi4.a(view, id);
                                                                                                                                                                                                                        if (tvTotalAssets != null) {
                                                                                                                                                                                                                            id = R.id.tvTotalEquity;
                                                                                                                                                                                                                            TextView tvTotalEquity = (TextView) Pi4.a(view, id);
                                                                                                                                                                                                                            if (tvTotalEquity != null) {
                                                                                                                                                                                                                                id = R.id.tvZeroCurrency;
                                                                                                                                                                                                                                TextView tvZeroCurrency = (TextView) Pi4.a(view, id);
                                                                                                                                                                                                                                if (tvZeroCurrency != null) {
                                                                                                                                                                                                                                    id = R.id.tvZeroEquity;
                                                                                                                                                                                                                                    // The last TextView cast in the chain.
                                                                                                                                                                                                                                    TextView tvZeroEquity = (TextView) Pi4.a(view, id);
                                                                                                                                                                                                                                    if (tvZeroEquity != null) {
                                                                                                                                                                                                                                        id = R.id.viewSplit;
                                                                                                                                                                                                                                        // Second uncast View after indicatorSplit; only
                                                                                                                                                                                                                                        // absence fails this step.
                                                                                                                                                                                                                                        View viewSplit = Pi4.a(view, id);
                                                                                                                                                                                                                                        if (viewSplit != null) {
                                                                                                                                                                                                                                            id = R.id.viewStubKycGuide;
                                                                                                                                                                                                                                            // Final lookup; reaching its non-null branch means
                                                                                                                                                                                                                                            // all 58 required views were found and cast.
                                                                                                                                                                                                                                            ViewStub viewStubKycGuide = (ViewStub) Pi4.a(view, id);
                                                                                                                                                                                                                                            if (viewStubKycGuide != null) {
                                                                                                                                                                                                                                                // The root view is cast to LinearLayout only here,
                                                                                                                                                                                                                                                // after every lookup passed, so a non-LinearLayout
                                                                                                                                                                                                                                                // root surfaces as ClassCastException at this point
                                                                                                                                                                                                                                                // rather than as the missing-view error. The
                                                                                                                                                                                                                                                // argument list must stay in the constructor's
                                                                                                                                                                                                                                                // parameter order.
                                                                                                                                                                                                                                                return new StHomeOldBinding((LinearLayout) view, appBarLayout,
                                                                                                                                                                                                                                                        clAssetsEmpty, clCollapsingAccountInfo, clFollowEquityEmpty, clSymbol, ctlAccountInfo,
                                                                                                                                                                                                                                                        ctlTitles, indicator, indicatorSplit, ivArrow, ivBannerClose, ivCollapseArrow,
                                                                                                                                                                                                                                                        ivCopyTradingArrow, ivCopyTradingQuestion, ivEquityTip, ivEquityTip2, ivLogo,
                                                                                                                                                                                                                                                        ivManualTradingQuestion, ivMessage, ivProductSearch, ivRedDot, ivSymbolSwitch,
                                                                                                                                                                                                                                                        layoutCopyTrading, layoutSymbolTitle, llAccountInfo, llTitle, mBanner, mRefreshLayout,
                                                                                                                                                                                                                                                        mTabLayout, mViewPager, mViewStubMarketMaintenance, mVsNoDataScroll, titleBar,
                                                                                                                                                                                                                                                        topInfo, tvAccount, tvAccountId, tvCollapseAccountId, tvCollapseAccountType,
                                                                                                                                                                                                                                                        tvCollapsePnl, tvCollapsePnlValue, tvConnecting, tvCopyEmptyTip, tvCopyNow,
                                                                                                                                                                                                                                                        tvCopyTradingEquity, tvCopyTradingFloatingPnL, tvCurrency, tvDeposit, tvEquity,
                                                                                                                                                                                                                                                        tvGuideOperation, tvGuideTip, tvManualTradingEquity, tvManualTradingFloatingPnL, tvTotalAssets,
                                                                                                                                                                                                                                                        tvTotalEquity, tvZeroCurrency, tvZeroEquity, viewSplit, viewStubKycGuide);
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; throwing instead of returning null keeps
        // the @NonNull return contract. getResourceName turns the numeric id into its full name in
        // package:type/entry form, so the message shows which layout id was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
