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

/** View binding of R.layout.layout_coupon_card: the views its screen's code touches. */
public final class LayoutCouponCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountDes;

  @NonNull
  public final TextView tvCouponType;

  @NonNull
  public final TextView tvCouponDes;

  @NonNull
  public final TextView tvAimUser;

  @NonNull
  public final TextView tvRemainDays;

  @NonNull
  public final TextView tvTermsConditions;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final View viewInfo;

  @NonNull
  public final TextView couponActionView;

  private LayoutCouponCardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAmount, @NonNull TextView tvAmountDes, @NonNull TextView tvCouponType, @NonNull TextView tvCouponDes, @NonNull TextView tvAimUser, @NonNull TextView tvRemainDays, @NonNull TextView tvTermsConditions, @NonNull TextView tvDetails, @NonNull View viewInfo, @NonNull TextView couponActionView) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvAmountDes = tvAmountDes;
    this.tvCouponType = tvCouponType;
    this.tvCouponDes = tvCouponDes;
    this.tvAimUser = tvAimUser;
    this.tvRemainDays = tvRemainDays;
    this.tvTermsConditions = tvTermsConditions;
    this.tvDetails = tvDetails;
    this.viewInfo = viewInfo;
    this.couponActionView = couponActionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCouponCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCouponCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_coupon_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCouponCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvAmount;
      TextView tvAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }
      id = R.id.tvAmountDes;
      TextView tvAmountDes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAmountDes == null) {
        break missingId;
      }
      id = R.id.tvCouponType;
      TextView tvCouponType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCouponType == null) {
        break missingId;
      }
      id = R.id.tvCouponDes;
      TextView tvCouponDes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCouponDes == null) {
        break missingId;
      }
      id = R.id.tvAimUser;
      TextView tvAimUser = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAimUser == null) {
        break missingId;
      }
      id = R.id.tvRemainDays;
      TextView tvRemainDays = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRemainDays == null) {
        break missingId;
      }
      id = R.id.tvTermsConditions;
      TextView tvTermsConditions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTermsConditions == null) {
        break missingId;
      }
      id = R.id.tvDetails;
      TextView tvDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }
      id = R.id.viewInfo;
      View viewInfo = (View) ViewBindings.findChildViewById(rootView, id);
      if (viewInfo == null) {
        break missingId;
      }
      id = R.id.couponActionView;
      TextView couponActionView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (couponActionView == null) {
        break missingId;
      }
      return new LayoutCouponCardBinding((LinearLayout) rootView, tvAmount, tvAmountDes, tvCouponType, tvCouponDes, tvAimUser, tvRemainDays, tvTermsConditions, tvDetails, viewInfo, couponActionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
