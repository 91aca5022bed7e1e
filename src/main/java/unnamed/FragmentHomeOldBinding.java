/*
 * Holds typed references to the views with ids in the fragment_home_old layout, under a
 * LinearLayout root. Callers either use inflate, which passes the new root to bind, or call bind
 * on a view tree they already have. bind looks up each required view by resource id in a fixed
 * sequence and builds the object only when all of them are present. The first missing view aborts
 * with a NullPointerException naming that resource. Fields are final and set once in the
 * constructor, so the object mirrors the tree as it was found at bind time.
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
import cn.com.torrovo.common.view.custom.IndicatorNumView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.youth.banner.Banner;

public final class FragmentHomeOldBinding implements ViewBinding {
  /**
   * The same LinearLayout that getRoot returns; bind takes it from the view passed in, not from an
   * id lookup.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout collapsingAccountInfo;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Nested binding for the included fragment_deal subtree, so its inner views are reached through
   * this object rather than as flat fields here.
   */
  @NonNull
  public final FragmentDealBinding fragmentDeal;

  @NonNull
  public final IndicatorNumView indicator;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivBannerClose;

  @NonNull
  public final AppCompatImageView ivCollapseArrow;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivProductSearch;

  @NonNull
  public final ShapeableImageView ivRedDot;

  @NonNull
  public final Banner mBanner;

  @NonNull
  public final TradeGuideView mTradeGuideView;

  /**
   * Points at the stub itself. Once a ViewStub inflates it removes itself from its parent, so this
   * field then refers to a detached stub, and the inflated view must be taken from the View that
   * ViewStub.inflate returns or found by id.
   */
  @NonNull
  public final ViewStub mViewStubMarketMaintenance;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final ConstraintLayout topInfo;

  @NonNull
  public final TextView tvAccountId;

  @NonNull
  public final TextView tvAccountStatus;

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

  /**
   * Same stub caveat as mViewStubMarketMaintenance: this reference stays the stub, not the view it
   * inflates into.
   */
  @NonNull
  public final ViewStub viewStubKycGuide;

  /**
   * Typed as plain View, so callers get only base View methods without a cast.
   */
  @NonNull
  public final View viewHeaderBg;

  /**
   * bind passes its lookups here in exactly this parameter order. Many neighbouring parameters
   * share a type (for example six TextViews in a row), so swapping two of them would still
   * compile.
   */
  public FragmentHomeOldBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ConstraintLayout collapsingAccountInfo,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull FragmentDealBinding fragmentDeal,
      @NonNull IndicatorNumView indicator, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivBannerClose, @NonNull AppCompatImageView ivCollapseArrow,
      @NonNull ImageView ivLogo, @NonNull ImageView ivMessage, @NonNull ImageView ivProductSearch,
      @NonNull ShapeableImageView ivRedDot, @NonNull Banner mBanner,
      @NonNull TradeGuideView mTradeGuideView, @NonNull ViewStub mViewStubMarketMaintenance,
      @NonNull ConstraintLayout titleBar, @NonNull ConstraintLayout topInfo,
      @NonNull TextView tvAccountId, @NonNull TextView tvAccountStatus,
      @NonNull TextView tvCollapseAccountId, @NonNull TextView tvCollapseAccountType,
      @NonNull TextView tvCollapsePnl, @NonNull TextView tvCollapsePnlValue,
      @NonNull TextView tvConnecting, @NonNull ViewStub viewStubKycGuide,
      @NonNull View viewHeaderBg) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingAccountInfo = collapsingAccountInfo;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.fragmentDeal = fragmentDeal;
    this.indicator = indicator;
    this.ivArrow = ivArrow;
    this.ivBannerClose = ivBannerClose;
    this.ivCollapseArrow = ivCollapseArrow;
    this.ivLogo = ivLogo;
    this.ivMessage = ivMessage;
    this.ivProductSearch = ivProductSearch;
    this.ivRedDot = ivRedDot;
    this.mBanner = mBanner;
    this.mTradeGuideView = mTradeGuideView;
    this.mViewStubMarketMaintenance = mViewStubMarketMaintenance;
    this.titleBar = titleBar;
    this.topInfo = topInfo;
    this.tvAccountId = tvAccountId;
    this.tvAccountStatus = tvAccountStatus;
    this.tvCollapseAccountId = tvCollapseAccountId;
    this.tvCollapseAccountType = tvCollapseAccountType;
    this.tvCollapsePnl = tvCollapsePnl;
    this.tvCollapsePnlValue = tvCollapsePnlValue;
    this.tvConnecting = tvConnecting;
    this.viewStubKycGuide = viewStubKycGuide;
    this.viewHeaderBg = viewHeaderBg;
  }

  /**
   * Satisfies ViewBinding with the narrower LinearLayout return type, so callers can use
   * LinearLayout methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes get no LayoutParams until something
   * adds it to a container.
   */
  @NonNull
  public static FragmentHomeOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because with true LayoutInflater would return the
    // parent instead of the new root, and bind needs the root itself. Passing parent still lets
    // the root's layout params be built for that parent type.
    View root = inflater.inflate(R.layout.fragment_home_old, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the top of this layout, a LinearLayout; each lookup searches its
   * descendants by id.
   */
  @NonNull
  public static FragmentHomeOldBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its resource name can be reported.
    int id;
    // Each lookup first stores its id in id and then breaks out of this labeled block on null, so
    // the code after the block always sees the id that failed. For example, if ivLogo and
    // ivMessage are both absent, checking stops at ivLogo and the error names ivLogo.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The resource id is clCollapsingAccountInfo while the field is collapsingAccountInfo, so an
      // error message shows the id name, not the field name.
      id = R.id.clCollapsingAccountInfo;
      ConstraintLayout collapsingAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (collapsingAccountInfo == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.fragment_deal;
      // Looked up as a plain View because it is only the root of the nested layout.
      // FragmentDealBinding.bind then wraps it, and any exception from that call leaves this
      // method before the later ids are checked.
      View fragmentDeal = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeal == null) {
        break missingId;
      }
      FragmentDealBinding binding_fragmentDeal = FragmentDealBinding.bind(fragmentDeal);

      id = R.id.indicator;
      IndicatorNumView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivBannerClose;
      AppCompatImageView ivBannerClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerClose == null) {
        break missingId;
      }

      id = R.id.ivCollapseArrow;
      AppCompatImageView ivCollapseArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCollapseArrow == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.ivProductSearch;
      ImageView ivProductSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivProductSearch == null) {
        break missingId;
      }

      id = R.id.ivRedDot;
      ShapeableImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.mBanner;
      Banner mBanner = ViewBindings.findChildViewById(rootView, id);
      if (mBanner == null) {
        break missingId;
      }

      id = R.id.mTradeGuideView;
      TradeGuideView mTradeGuideView = ViewBindings.findChildViewById(rootView, id);
      if (mTradeGuideView == null) {
        break missingId;
      }

      id = R.id.mViewStubMarketMaintenance;
      ViewStub mViewStubMarketMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (mViewStubMarketMaintenance == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.topInfo;
      ConstraintLayout topInfo = ViewBindings.findChildViewById(rootView, id);
      if (topInfo == null) {
        break missingId;
      }

      id = R.id.tvAccountId;
      TextView tvAccountId = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountId == null) {
        break missingId;
      }

      id = R.id.tvAccountStatus;
      TextView tvAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountStatus == null) {
        break missingId;
      }

      id = R.id.tvCollapseAccountId;
      TextView tvCollapseAccountId = ViewBindings.findChildViewById(rootView, id);
      if (tvCollapseAccountId == null) {
        break missingId;
      }

      id = R.id.tvCollapseAccountType;
      TextView tvCollapseAccountType = ViewBindings.findChildViewById(rootView, id);
      if (tvCollapseAccountType == null) {
        break missingId;
      }

      id = R.id.tvCollapsePnl;
      TextView tvCollapsePnl = ViewBindings.findChildViewById(rootView, id);
      if (tvCollapsePnl == null) {
        break missingId;
      }

      id = R.id.tvCollapsePnlValue;
      TextView tvCollapsePnlValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCollapsePnlValue == null) {
        break missingId;
      }

      id = R.id.tvConnecting;
      TextView tvConnecting = ViewBindings.findChildViewById(rootView, id);
      if (tvConnecting == null) {
        break missingId;
      }

      id = R.id.viewStubKycGuide;
      ViewStub viewStubKycGuide = ViewBindings.findChildViewById(rootView, id);
      if (viewStubKycGuide == null) {
        break missingId;
      }

      id = R.id.viewHeaderBg;
      View viewHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderBg == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the layout root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new FragmentHomeOldBinding((LinearLayout) rootView, appBarLayout,
          collapsingAccountInfo, collapsingToolbarLayout, binding_fragmentDeal, indicator, ivArrow,
          ivBannerClose, ivCollapseArrow, ivLogo, ivMessage, ivProductSearch, ivRedDot, mBanner,
          mTradeGuideView, mViewStubMarketMaintenance, titleBar, topInfo, tvAccountId,
          tvAccountStatus, tvCollapseAccountId, tvCollapseAccountType, tvCollapsePnl,
          tvCollapsePnlValue, tvConnecting, viewStubKycGuide, viewHeaderBg);
    }
    // getResourceName gives the full package:type/entry name, so the message reads like "Missing
    // required view with ID: <package>:id/ivLogo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
