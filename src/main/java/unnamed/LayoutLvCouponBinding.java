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
import cn.com.torrovo.R;

/** View binding of R.layout.layout_lv_coupon: the views its screen's code touches. */
public final class LayoutLvCouponBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView lcTvTitle;

  @NonNull
  public final LinearLayout lcCouponLv;

  @NonNull
  public final TextView lcTvNum1;

  @NonNull
  public final TextView lcTvNum2;

  @NonNull
  public final TextView lcTvCommon;

  @NonNull
  public final TextView lcTvWaitingDays;

  private LayoutLvCouponBinding(@NonNull LinearLayout rootView, @NonNull TextView lcTvTitle, @NonNull LinearLayout lcCouponLv, @NonNull TextView lcTvNum1, @NonNull TextView lcTvNum2, @NonNull TextView lcTvCommon, @NonNull TextView lcTvWaitingDays) {
    this.rootView = rootView;
    this.lcTvTitle = lcTvTitle;
    this.lcCouponLv = lcCouponLv;
    this.lcTvNum1 = lcTvNum1;
    this.lcTvNum2 = lcTvNum2;
    this.lcTvCommon = lcTvCommon;
    this.lcTvWaitingDays = lcTvWaitingDays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLvCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLvCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_lv_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLvCouponBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lcTvTitle;
      TextView lcTvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lcTvTitle == null) {
        break missingId;
      }
      id = R.id.lcCouponLv;
      LinearLayout lcCouponLv = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lcCouponLv == null) {
        break missingId;
      }
      id = R.id.lcTvNum1;
      TextView lcTvNum1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lcTvNum1 == null) {
        break missingId;
      }
      id = R.id.lcTvNum2;
      TextView lcTvNum2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lcTvNum2 == null) {
        break missingId;
      }
      id = R.id.lcTvCommon;
      TextView lcTvCommon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lcTvCommon == null) {
        break missingId;
      }
      id = R.id.lcTvWaitingDays;
      TextView lcTvWaitingDays = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lcTvWaitingDays == null) {
        break missingId;
      }
      return new LayoutLvCouponBinding((LinearLayout) rootView, lcTvTitle, lcCouponLv, lcTvNum1, lcTvNum2, lcTvCommon, lcTvWaitingDays);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
