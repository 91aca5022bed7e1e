package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.custom.IndicatorNumView;
import com.youth.banner.Banner;

/** View binding of R.layout.activity_open_account_lv_result: the views its screen's code touches. */
public final class OpenAccountLvResultBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView lavIvClose;

  @NonNull
  public final TextView lavTvContent2;

  @NonNull
  public final LayoutOpenAccountLvStateBinding lavBottomLayout;

  @NonNull
  public final LinearLayout lavRlLvCoupons;

  @NonNull
  public final LayoutLvCouponBinding lavLvCoupons;

  @NonNull
  public final LinearLayout lavEvents;

  @NonNull
  public final TextView lavTvMorePromotions;

  @NonNull
  public final Banner lavBanner;

  @NonNull
  public final IndicatorNumView lavBannerIndicator;

  @NonNull
  public final TextView lavTvLink;

  @NonNull
  public final TextView lavTvNext;

  private OpenAccountLvResultBinding(@NonNull NestedScrollView rootView, @NonNull ImageView lavIvClose, @NonNull TextView lavTvContent2, @NonNull LayoutOpenAccountLvStateBinding lavBottomLayout, @NonNull LinearLayout lavRlLvCoupons, @NonNull LayoutLvCouponBinding lavLvCoupons, @NonNull LinearLayout lavEvents, @NonNull TextView lavTvMorePromotions, @NonNull Banner lavBanner, @NonNull IndicatorNumView lavBannerIndicator, @NonNull TextView lavTvLink, @NonNull TextView lavTvNext) {
    this.rootView = rootView;
    this.lavIvClose = lavIvClose;
    this.lavTvContent2 = lavTvContent2;
    this.lavBottomLayout = lavBottomLayout;
    this.lavRlLvCoupons = lavRlLvCoupons;
    this.lavLvCoupons = lavLvCoupons;
    this.lavEvents = lavEvents;
    this.lavTvMorePromotions = lavTvMorePromotions;
    this.lavBanner = lavBanner;
    this.lavBannerIndicator = lavBannerIndicator;
    this.lavTvLink = lavTvLink;
    this.lavTvNext = lavTvNext;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenAccountLvResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenAccountLvResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_open_account_lv_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenAccountLvResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lavIvClose;
      ImageView lavIvClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lavIvClose == null) {
        break missingId;
      }
      id = R.id.lavTvContent2;
      TextView lavTvContent2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lavTvContent2 == null) {
        break missingId;
      }
      id = R.id.lavBottomLayout;
      View lavBottomLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (lavBottomLayoutView == null) {
        break missingId;
      }
      LayoutOpenAccountLvStateBinding lavBottomLayout = LayoutOpenAccountLvStateBinding.bind(lavBottomLayoutView);
      id = R.id.lavRlLvCoupons;
      LinearLayout lavRlLvCoupons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lavRlLvCoupons == null) {
        break missingId;
      }
      id = R.id.lavLvCoupons;
      View lavLvCouponsView = ViewBindings.findChildViewById(rootView, id);
      if (lavLvCouponsView == null) {
        break missingId;
      }
      LayoutLvCouponBinding lavLvCoupons = LayoutLvCouponBinding.bind(lavLvCouponsView);
      id = R.id.lavEvents;
      LinearLayout lavEvents = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lavEvents == null) {
        break missingId;
      }
      id = R.id.lavTvMorePromotions;
      TextView lavTvMorePromotions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lavTvMorePromotions == null) {
        break missingId;
      }
      id = R.id.lavBanner;
      Banner lavBanner = (Banner) ViewBindings.findChildViewById(rootView, id);
      if (lavBanner == null) {
        break missingId;
      }
      id = R.id.lavBannerIndicator;
      IndicatorNumView lavBannerIndicator = (IndicatorNumView) ViewBindings.findChildViewById(rootView, id);
      if (lavBannerIndicator == null) {
        break missingId;
      }
      id = R.id.lavTvLink;
      TextView lavTvLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lavTvLink == null) {
        break missingId;
      }
      id = R.id.lavTvNext;
      TextView lavTvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lavTvNext == null) {
        break missingId;
      }
      return new OpenAccountLvResultBinding((NestedScrollView) rootView, lavIvClose, lavTvContent2, lavBottomLayout, lavRlLvCoupons, lavLvCoupons, lavEvents, lavTvMorePromotions, lavBanner, lavBannerIndicator, lavTvLink, lavTvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
