package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.custom.BannerIndicatorView;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;

/**
 * Holds the views of activity_st_funds that the code touches.
 */
public final class ActivityStFundsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 firstPager;

  @NonNull
  public final BannerIndicatorView indicator;

  @NonNull
  public final View manualOnlyView;

  @NonNull
  public final ViewPager2 secondPager;

  @NonNull
  public final DslTabLayout tabLayout;

  @NonNull
  public final TextView tvAccountId;

  @NonNull
  public final TextView tvAccountLabel;

  @NonNull
  public final TextView tvDeposit;

  @NonNull
  public final TextView tvWithdraw;

  @NonNull
  public final ViewPager2 vpAccountFund;

  @NonNull
  public final ViewPager2 vpFundDetail;

  private ActivityStFundsBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 firstPager, @NonNull BannerIndicatorView indicator, @NonNull View manualOnlyView, @NonNull ViewPager2 secondPager, @NonNull DslTabLayout tabLayout, @NonNull TextView tvAccountId, @NonNull TextView tvAccountLabel, @NonNull TextView tvDeposit, @NonNull TextView tvWithdraw, @NonNull ViewPager2 vpAccountFund, @NonNull ViewPager2 vpFundDetail) {
    this.rootView = rootView;
    this.firstPager = firstPager;
    this.indicator = indicator;
    this.manualOnlyView = manualOnlyView;
    this.secondPager = secondPager;
    this.tabLayout = tabLayout;
    this.tvAccountId = tvAccountId;
    this.tvAccountLabel = tvAccountLabel;
    this.tvDeposit = tvDeposit;
    this.tvWithdraw = tvWithdraw;
    this.vpAccountFund = vpAccountFund;
    this.vpFundDetail = vpFundDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStFundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStFundsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_st_funds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStFundsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.firstPager;
      ViewPager2 firstPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (firstPager == null) {
        break missingId;
      }
      id = R.id.indicator;
      BannerIndicatorView indicator = (BannerIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }
      id = R.id.manualOnlyView;
      View manualOnlyView = (View) ViewBindings.findChildViewById(rootView, id);
      if (manualOnlyView == null) {
        break missingId;
      }
      id = R.id.secondPager;
      ViewPager2 secondPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (secondPager == null) {
        break missingId;
      }
      id = R.id.tabLayout;
      DslTabLayout tabLayout = (DslTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.tvAccountId;
      TextView tvAccountId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccountId == null) {
        break missingId;
      }
      id = R.id.tvAccountLabel;
      TextView tvAccountLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccountLabel == null) {
        break missingId;
      }
      id = R.id.tvDeposit;
      TextView tvDeposit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeposit == null) {
        break missingId;
      }
      id = R.id.tvWithdraw;
      TextView tvWithdraw = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWithdraw == null) {
        break missingId;
      }
      id = R.id.vpAccountFund;
      ViewPager2 vpAccountFund = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (vpAccountFund == null) {
        break missingId;
      }
      id = R.id.vpFundDetail;
      ViewPager2 vpFundDetail = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (vpFundDetail == null) {
        break missingId;
      }
      return new ActivityStFundsBinding((LinearLayout) rootView, firstPager, indicator, manualOnlyView, secondPager, tabLayout, tvAccountId, tvAccountLabel, tvDeposit, tvWithdraw, vpAccountFund, vpFundDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
