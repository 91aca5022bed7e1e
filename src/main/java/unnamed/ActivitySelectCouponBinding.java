package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.system.MyRecyclerView;
import cn.com.torrovo.widget.HeaderBar;

/** View binding of R.layout.activity_select_coupon: the views its screen's code touches. */
public final class ActivitySelectCouponBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar mHeaderBar;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final TextView tvCouponExchange;

  @NonNull
  public final TextView tvExchangeRule;

  @NonNull
  public final TextView tvNotUseCoupon;

  @NonNull
  public final CheckBox ivNotUseCoupon;

  @NonNull
  public final MyRecyclerView mRecyclerView;

  @NonNull
  public final ViewStub mVsNoData;

  private ActivitySelectCouponBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar mHeaderBar, @NonNull EditText etCode, @NonNull TextView tvCouponExchange, @NonNull TextView tvExchangeRule, @NonNull TextView tvNotUseCoupon, @NonNull CheckBox ivNotUseCoupon, @NonNull MyRecyclerView mRecyclerView, @NonNull ViewStub mVsNoData) {
    this.rootView = rootView;
    this.mHeaderBar = mHeaderBar;
    this.etCode = etCode;
    this.tvCouponExchange = tvCouponExchange;
    this.tvExchangeRule = tvExchangeRule;
    this.tvNotUseCoupon = tvNotUseCoupon;
    this.ivNotUseCoupon = ivNotUseCoupon;
    this.mRecyclerView = mRecyclerView;
    this.mVsNoData = mVsNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCouponBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mHeaderBar;
      HeaderBar mHeaderBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }
      id = R.id.etCode;
      EditText etCode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }
      id = R.id.tvCouponExchange;
      TextView tvCouponExchange = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCouponExchange == null) {
        break missingId;
      }
      id = R.id.tvExchangeRule;
      TextView tvExchangeRule = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeRule == null) {
        break missingId;
      }
      id = R.id.tvNotUseCoupon;
      TextView tvNotUseCoupon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotUseCoupon == null) {
        break missingId;
      }
      id = R.id.ivNotUseCoupon;
      CheckBox ivNotUseCoupon = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (ivNotUseCoupon == null) {
        break missingId;
      }
      id = R.id.mRecyclerView;
      MyRecyclerView mRecyclerView = (MyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }
      id = R.id.mVsNoData;
      ViewStub mVsNoData = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (mVsNoData == null) {
        break missingId;
      }
      return new ActivitySelectCouponBinding((LinearLayout) rootView, mHeaderBar, etCode, tvCouponExchange, tvExchangeRule, tvNotUseCoupon, ivNotUseCoupon, mRecyclerView, mVsNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
