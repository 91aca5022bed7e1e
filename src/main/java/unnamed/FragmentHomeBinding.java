/*
 * Binds the views of the fragment_home layout to typed fields. inflate builds the layout from
 * R.layout.fragment_home, can add it to a parent, and passes the root to bind. bind looks up each
 * required child by ID in a fixed order and throws, naming the ID, at the first child it cannot
 * find. When every child is found, bind hands all of them to the constructor, which only stores
 * them. Two children are wrapped in their own included-layout bindings instead of being kept as
 * views.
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

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.TradeGuideView;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;
import cn.com.torrovo.trade.view.BannerGroupView;
import cn.com.torrovo.trade.view.CopyTradingRecommendView;
import cn.com.torrovo.trade.view.KingKongGroupView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.FixedFlingAndDragAppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding for R.layout.fragment_home. Every required child is found by ID once in bind and
 * kept in a final field, so callers don't repeat findViewById.
 */
public final class FragmentHomeBinding implements ViewBinding {
    /**
     * Constructor argument 2. bind looks this up first, so a layout without R.id.appBarLayout
     * fails before any other child is searched.
     */
    @NonNull
    public final FixedFlingAndDragAppBarLayout appBarLayout;

    /**
     * Constructor argument 3 (constraintLayout), found under R.id.clCollapsingAccountInfo. bind
     * casts the found view, so a view of another class under that ID throws ClassCastException
     * instead of the missing-view exception.
     */
    @NonNull
    public final ConstraintLayout clCollapsingAccountInfo;

    /**
     * Constructor argument 4, found under R.id.collapsingToolbarLayout. bind goes on to the
     * included account-info layout only after this one is found.
     */
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Holds a binding of an included layout, not a View. It is bound from the view found under
     * R.id.dealProdAttrType.
     */
    @NonNull
    public final IncludeAccountInfoBinding dealProdAttrType;

    /**
     * Bound from the view whose ID is R.id.fragment_deal. The ID is written with an underscore,
     * unlike the field name.
     */
    @NonNull
    public final IncludeDealBinding fragmentDeal;

    /**
     * Constructor argument 7 (appCompatImageView), found under R.id.ivArrow just after both
     * included bindings are built. The cast requires AppCompatImageView or a subclass.
     */
    @NonNull
    public final AppCompatImageView ivArrow;

    /**
     * Constructor argument 8 (appCompatImageView2), found under R.id.ivCollapseArrow.
     */
    @NonNull
    public final AppCompatImageView ivCollapseArrow;

    /**
     * Constructor argument 9 (imageView), found under R.id.ivLogo. It is typed as a plain
     * ImageView, so any ImageView subclass in the layout passes the cast.
     */
    @NonNull
    public final ImageView ivLogo;

    /**
     * Constructor argument 10 (imageView2), found under R.id.ivMessage.
     */
    @NonNull
    public final ImageView ivMessage;

    /**
     * Constructor argument 11 (imageView3), found under R.id.ivProductSearch.
     */
    @NonNull
    public final ImageView ivProductSearch;

    /**
     * Constructor argument 12, found under R.id.ivRedDot. The cast requires ShapeableImageView,
     * which is narrower than the plain ImageView fields before it.
     */
    @NonNull
    public final ShapeableImageView ivRedDot;

    /**
     * Constructor argument 13, found under R.id.mBannerGroup and cast to BannerGroupView.
     */
    @NonNull
    public final BannerGroupView mBannerGroup;

    /**
     * Constructor argument 14, found under R.id.mCopyTradeRecommend and cast to
     * CopyTradingRecommendView.
     */
    @NonNull
    public final CopyTradingRecommendView mCopyTradeRecommend;

    /**
     * Constructor argument 15, found under R.id.mKingKong.
     */
    @NonNull
    public final KingKongGroupView mKingKong;

    /**
     * Constructor argument 16, found under R.id.mRefreshLayout. findChildViewById searches the
     * children of the passed view and their subtrees, never the passed view itself, so this
     * refresh layout cannot be the root.
     */
    @NonNull
    public final SmartRefreshLayout mRefreshLayout;

    /**
     * Constructor argument 17, found under R.id.mTabLayout.
     */
    @NonNull
    public final DslTabLayout mTabLayout;

    /**
     * Constructor argument 18 (constraintLayout2), found under R.id.mTabParent. The four
     * ConstraintLayout parameters map in order to clCollapsingAccountInfo, mTabParent, titleBar
     * and topInfo.
     */
    @NonNull
    public final ConstraintLayout mTabParent;

    /**
     * Constructor argument 19, found under R.id.mTradeGuideView.
     */
    @NonNull
    public final TradeGuideView mTradeGuideView;

    /**
     * Constructor argument 20 (viewStub), found under R.id.mViewStubMarketMaintenance. After
     * ViewStub.inflate the stub leaves its parent, so this field keeps pointing at the detached
     * stub, not at the inflated content.
     */
    @NonNull
    public final ViewStub mViewStubMarketMaintenance;

    /**
     * Constructor argument 21 (constraintLayout3), found under R.id.titleBar.
     */
    @NonNull
    public final ConstraintLayout titleBar;

    /**
     * Constructor argument 22 (constraintLayout4), found under R.id.topInfo.
     */
    @NonNull
    public final ConstraintLayout topInfo;

    /**
     * Constructor argument 23 (textView), found under R.id.tvAccountId. The parameters textView
     * through textView7 follow the field order from here to tvConnecting.
     */
    @NonNull
    public final TextView tvAccountId;

    /**
     * Constructor argument 24 (textView2), found under R.id.tvAccountStatus.
     */
    @NonNull
    public final TextView tvAccountStatus;

    /**
     * Constructor argument 25 (textView3), found under R.id.tvCollapseAccountId.
     */
    @NonNull
    public final TextView tvCollapseAccountId;

    /**
     * Constructor argument 26 (textView4), found under R.id.tvCollapseAccountType.
     */
    @NonNull
    public final TextView tvCollapseAccountType;

    /**
     * Constructor argument 27 (textView5), found under R.id.tvCollapsePnl.
     */
    @NonNull
    public final TextView tvCollapsePnl;

    /**
     * Constructor argument 28 (textView6), found under R.id.tvCollapsePnlValue.
     */
    @NonNull
    public final TextView tvCollapsePnlValue;

    /**
     * Constructor argument 29 (textView7), found under R.id.tvConnecting.
     */
    @NonNull
    public final TextView tvConnecting;

    /**
     * Last constructor argument (viewStub2) and the last ID bind checks. A layout missing only
     * this stub still throws, after every other lookup has succeeded. Like the other stub, this
     * field keeps the stub after it is inflated.
     */
    @NonNull
    public final ViewStub viewStubKycGuide;

    /**
     * Constructor argument 1 (linearLayout). bind fills it by casting the view it was given, so
     * the layout root must be a LinearLayout. getRoot returns this field.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Stores its arguments without checks. Their order matches the lookup order in bind and must
     * stay in step with the call there, since many parameters share a type and a swap would still
     * compile but bind the wrong view.
     */
    public FragmentHomeBinding(@NonNull LinearLayout linearLayout, @NonNull FixedFlingAndDragAppBarLayout fixedFlingAndDragAppBarLayout, @NonNull ConstraintLayout constraintLayout, @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull IncludeAccountInfoBinding includeAccountInfoBinding, @NonNull IncludeDealBinding includeDealBinding, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatImageView appCompatImageView2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ShapeableImageView shapeableImageView, @NonNull BannerGroupView bannerGroupView, @NonNull CopyTradingRecommendView copyTradingRecommendView, @NonNull KingKongGroupView kingKongGroupView, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull DslTabLayout dslTabLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull TradeGuideView tradeGuideView, @NonNull ViewStub viewStub, @NonNull ConstraintLayout constraintLayout3, @NonNull ConstraintLayout constraintLayout4, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7, @NonNull ViewStub viewStub2) {
        this.rootView = linearLayout;
        this.appBarLayout = fixedFlingAndDragAppBarLayout;
        this.clCollapsingAccountInfo = constraintLayout;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.dealProdAttrType = includeAccountInfoBinding;
        this.fragmentDeal = includeDealBinding;
        this.ivArrow = appCompatImageView;
        this.ivCollapseArrow = appCompatImageView2;
        this.ivLogo = imageView;
        this.ivMessage = imageView2;
        this.ivProductSearch = imageView3;
        this.ivRedDot = shapeableImageView;
        this.mBannerGroup = bannerGroupView;
        this.mCopyTradeRecommend = copyTradingRecommendView;
        this.mKingKong = kingKongGroupView;
        this.mRefreshLayout = smartRefreshLayout;
        this.mTabLayout = dslTabLayout;
        this.mTabParent = constraintLayout2;
        this.mTradeGuideView = tradeGuideView;
        this.mViewStubMarketMaintenance = viewStub;
        this.titleBar = constraintLayout3;
        this.topInfo = constraintLayout4;
        this.tvAccountId = textView;
        this.tvAccountStatus = textView2;
        this.tvCollapseAccountId = textView3;
        this.tvCollapseAccountType = textView4;
        this.tvCollapsePnl = textView5;
        this.tvCollapsePnlValue = textView6;
        this.tvConnecting = textView7;
        this.viewStubKycGuide = viewStub2;
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        View view2;
        // i always holds the ID being searched and is overwritten before each lookup, so the throw
        // at the end reports the ID that failed. For example, if R.id.ivLogo is absent, the chain
        // stops with i set to R.id.ivLogo.
        int i = R.id.appBarLayout;
        FixedFlingAndDragAppBarLayout fixedFlingAndDragAppBarLayout = (FixedFlingAndDragAppBarLayout) ViewBindings.findChildViewById(view, i);
        if (fixedFlingAndDragAppBarLayout != null) {
            i = R.id.clCollapsingAccountInfo;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
            if (constraintLayout != null) {
                i = R.id.collapsingToolbarLayout;
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, i);
                // By short-circuit, i moves to R.id.dealProdAttrType and that lookup runs only
                // once collapsingToolbarLayout was found. Otherwise i still names
                // R.id.collapsingToolbarLayout when the exception is built. The found view stays
                // untyped because it goes to an included binding and is not cast.
                if (collapsingToolbarLayout != null && (view2 = ViewBindings.findChildViewById(view, (i = R.id.dealProdAttrType))) != null) {
                    // The account-info binding is built from the found view right away, before any
                    // later ID is checked, so its own lookups run in the middle of this chain.
                    IncludeAccountInfoBinding bind = IncludeAccountInfoBinding.bind(view2);
                    i = R.id.fragment_deal;
                    View view3 = ViewBindings.findChildViewById(view, i);
                    if (view3 != null) {
                        // The deal binding is built the same way, from the view under
                        // R.id.fragment_deal, before ivArrow is searched.
                        IncludeDealBinding bind2 = IncludeDealBinding.bind(view3);
                        i = R.id.ivArrow;
                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                        if (appCompatImageView != null) {
                            i = R.id.ivCollapseArrow;
                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                            if (appCompatImageView2 != null) {
                                i = R.id.ivLogo;
                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (imageView != null) {
                                    i = R.id.ivMessage;
                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                    if (imageView2 != null) {
                                        i = R.id.ivProductSearch;
                                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                                        if (imageView3 != null) {
                                            i = R.id.ivRedDot;
                                            ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, i);
                                            if (shapeableImageView != null) {
                                                i = R.id.mBannerGroup;
                                                BannerGroupView bannerGroupView = (BannerGroupView) ViewBindings.findChildViewById(view, i);
                                                if (bannerGroupView != null) {
                                                    i = R.id.mCopyTradeRecommend;
                                                    CopyTradingRecommendView copyTradingRecommendView = (CopyTradingRecommendView) ViewBindings.findChildViewById(view, i);
                                                    if (copyTradingRecommendView != null) {
                                                        i = R.id.mKingKong;
                                                        KingKongGroupView kingKongGroupView = (KingKongGroupView) ViewBindings.findChildViewById(view, i);
                                                        if (kingKongGroupView != null) {
                                                            i = R.id.mRefreshLayout;
                                                            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, i);
                                                            if (smartRefreshLayout != null) {
                                                                i = R.id.mTabLayout;
                                                                DslTabLayout dslTabLayout = (DslTabLayout) ViewBindings.findChildViewById(view, i);
                                                                if (dslTabLayout != null) {
                                                                    i = R.id.mTabParent;
                                                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                                    if (constraintLayout2 != null) {
                                                                        i = R.id.mTradeGuideView;
                                                                        TradeGuideView tradeGuideView = (TradeGuideView) ViewBindings.findChildViewById(view, i);
                                                                        if (tradeGuideView != null) {
                                                                            i = R.id.mViewStubMarketMaintenance;
                                                                            ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(view, i);
                                                                            if (viewStub != null) {
                                                                                i = R.id.titleBar;
                                                                                ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                                                if (constraintLayout3 != null) {
                                                                                    i = R.id.topInfo;
                                                                                    ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                                                    if (constraintLayout4 != null) {
                                                                                        i = R.id.tvAccountId;
                                                                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                        if (textView != null) {
                                                                                            i = R.id.tvAccountStatus;
                                                                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                            if (textView2 != null) {
                                                                                                i = R.id.tvCollapseAccountId;
                                                                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                if (textView3 != null) {
                                                                                                    i = R.id.tvCollapseAccountType;
                                                                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                    if (textView4 != null) {
                                                                                                        i = R.id.tvCollapsePnl;
                                                                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                        if (textView5 != null) {
                                                                                                            i = R.id.tvCollapsePnlValue;
                                                                                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                            if (textView6 != null) {
                                                                                                                i = R.id.tvConnecting;
                                                                                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                if (textView7 != null) {
                                                                                                                    i = R.id.viewStubKycGuide;
                                                                                                                    ViewStub viewStub2 = (ViewStub) ViewBindings.findChildViewById(view, i);
                                                                                                                    if (viewStub2 != null) {
                                                                                                                        // Reached only when all 29 lookups returned
                                                                                                                        // non-null. The root is cast to LinearLayout here,
                                                                                                                        // last, so a root of the wrong class shows up only
                                                                                                                        // after every child was found.
                                                                                                                        return new FragmentHomeBinding((LinearLayout) view, fixedFlingAndDragAppBarLayout, constraintLayout, collapsingToolbarLayout, bind, bind2, appCompatImageView, appCompatImageView2, imageView, imageView2, imageView3, shapeableImageView, bannerGroupView, copyTradingRecommendView, kingKongGroupView, smartRefreshLayout, dslTabLayout, constraintLayout2, tradeGuideView, viewStub, constraintLayout3, constraintLayout4, textView, textView2, textView3, textView4, textView5, textView6, textView7, viewStub2);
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
        // Reached when any lookup returned null. getResourceName gives the full package:type/entry
        // name of i, so for a missing R.id.tvConnecting the message ends with id/tvConnecting.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and attaches nothing; the caller must add getRoot to a view tree
        // itself.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout that bind cast from its argument.
        return this.rootView;
    }

    /**
     * z asks for the inflated root to be added to viewGroup. viewGroup may be null only when z is
     * false.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here, so inflate returns the layout root itself rather than
        // viewGroup. viewGroup, when given, only supplies the root's layout params.
        View inflate = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        // Adding the root by hand keeps bind working on the layout root. With z true, a null
        // viewGroup makes addView throw NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        // Binding runs after the root is attached, so if a lookup fails with z true, the root has
        // already been added to viewGroup.
        return bind(inflate);
    }
}
