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

/** View binding of R.layout.activity_voucher_details: the views its screen's code touches. */
public final class ActivityVoucherDetailsBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LayoutCouponCardBinding layoutCoupon;

  @NonNull
  public final LinearLayout layoutAccount;

  @NonNull
  public final LinearLayout layoutCurrency;

  @NonNull
  public final LinearLayout layoutAmount;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAccountManagerDesc;

  @NonNull
  public final TextView tvMoneyTitle;

  @NonNull
  public final TextView tvCouponMoney;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvNext;

  private ActivityVoucherDetailsBinding(@NonNull NestedScrollView rootView, @NonNull LayoutCouponCardBinding layoutCoupon, @NonNull LinearLayout layoutAccount, @NonNull LinearLayout layoutCurrency, @NonNull LinearLayout layoutAmount, @NonNull TextView tvAccount, @NonNull TextView tvAccountManagerDesc, @NonNull TextView tvMoneyTitle, @NonNull TextView tvCouponMoney, @NonNull TextView tvCurrency, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.layoutCoupon = layoutCoupon;
    this.layoutAccount = layoutAccount;
    this.layoutCurrency = layoutCurrency;
    this.layoutAmount = layoutAmount;
    this.tvAccount = tvAccount;
    this.tvAccountManagerDesc = tvAccountManagerDesc;
    this.tvMoneyTitle = tvMoneyTitle;
    this.tvCouponMoney = tvCouponMoney;
    this.tvCurrency = tvCurrency;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoucherDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoucherDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_voucher_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoucherDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutCoupon;
      View layoutCouponView = ViewBindings.findChildViewById(rootView, id);
      if (layoutCouponView == null) {
        break missingId;
      }
      LayoutCouponCardBinding layoutCoupon = LayoutCouponCardBinding.bind(layoutCouponView);
      id = R.id.layoutAccount;
      LinearLayout layoutAccount = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAccount == null) {
        break missingId;
      }
      id = R.id.layoutCurrency;
      LinearLayout layoutCurrency = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCurrency == null) {
        break missingId;
      }
      id = R.id.layoutAmount;
      LinearLayout layoutAmount = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAmount == null) {
        break missingId;
      }
      id = R.id.tvAccount;
      TextView tvAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }
      id = R.id.tvAccountManagerDesc;
      TextView tvAccountManagerDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccountManagerDesc == null) {
        break missingId;
      }
      id = R.id.tvMoneyTitle;
      TextView tvMoneyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyTitle == null) {
        break missingId;
      }
      id = R.id.tvCouponMoney;
      TextView tvCouponMoney = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCouponMoney == null) {
        break missingId;
      }
      id = R.id.tvCurrency;
      TextView tvCurrency = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      return new ActivityVoucherDetailsBinding((NestedScrollView) rootView, layoutCoupon, layoutAccount, layoutCurrency, layoutAmount, tvAccount, tvAccountManagerDesc, tvMoneyTitle, tvCouponMoney, tvCurrency, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
