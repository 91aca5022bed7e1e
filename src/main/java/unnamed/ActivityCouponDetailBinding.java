package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.activity_coupon_detail: the views its screen's code touches. */
public final class ActivityCouponDetailBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LayoutCouponCardBinding layoutCoupon;

  @NonNull
  public final LinearLayout layoutSelectAccount;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final LinearLayout layoutCouponMoney;

  @NonNull
  public final TextView tvCouponMoney;

  @NonNull
  public final TextView tvSubmit;

  private ActivityCouponDetailBinding(@NonNull NestedScrollView rootView, @NonNull LayoutCouponCardBinding layoutCoupon, @NonNull LinearLayout layoutSelectAccount, @NonNull TextView tvAccount, @NonNull TextView tvCurrency, @NonNull LinearLayout layoutCouponMoney, @NonNull TextView tvCouponMoney, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.layoutCoupon = layoutCoupon;
    this.layoutSelectAccount = layoutSelectAccount;
    this.tvAccount = tvAccount;
    this.tvCurrency = tvCurrency;
    this.layoutCouponMoney = layoutCouponMoney;
    this.tvCouponMoney = tvCouponMoney;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_coupon_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutCoupon;
      View layoutCouponView = ViewBindings.findChildViewById(rootView, id);
      if (layoutCouponView == null) {
        break missingId;
      }
      LayoutCouponCardBinding layoutCoupon = LayoutCouponCardBinding.bind(layoutCouponView);
      id = R.id.layoutSelectAccount;
      LinearLayout layoutSelectAccount = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectAccount == null) {
        break missingId;
      }
      id = R.id.tvAccount;
      TextView tvAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }
      id = R.id.tvCurrency;
      TextView tvCurrency = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }
      id = R.id.layoutCouponMoney;
      LinearLayout layoutCouponMoney = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCouponMoney == null) {
        break missingId;
      }
      id = R.id.tvCouponMoney;
      TextView tvCouponMoney = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCouponMoney == null) {
        break missingId;
      }
      id = R.id.tvSubmit;
      TextView tvSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }
      return new ActivityCouponDetailBinding((NestedScrollView) rootView, layoutCoupon, layoutSelectAccount, tvAccount, tvCurrency, layoutCouponMoney, tvCouponMoney, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
