package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.CurrencyFormatEditText;
import cn.com.torrovo.widget.HeaderBar;

/**
 * Data binding of R.layout.activity_deposit_step2 (its screen's base inflates it through
 * DataBindingUtil, whose mapper builds it): the views its screen's code touches, and the click listener the layout hands to clPayMethod, clCoupon, tvCouponTitle, tvNext.
 */
public class ActivityDepositStep2Binding extends ViewDataBinding {
  @NonNull
  public final HeaderBar titleBar;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final LinearLayout clPayMethod;

  @NonNull
  public final ImageView ivPayMethod;

  @NonNull
  public final TextView tvPayMethodName;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final CurrencyFormatEditText etAmount;

  @NonNull
  public final TextView tvAmountError;

  @NonNull
  public final LinearLayout exchangeRateGroup;

  @NonNull
  public final TextView tvExchangeRateTitle;

  @NonNull
  public final TextView tvExchangeRate;

  @NonNull
  public final TextView tvConvertedAmount;

  @NonNull
  public final TextView tvActiveTip;

  @NonNull
  public final LinearLayout couponGroup;

  @NonNull
  public final LinearLayout clCoupon;

  @NonNull
  public final ImageView ivCouponIcon;

  @NonNull
  public final TextView tvCouponTitle;

  @NonNull
  public final TextView tvCouponStatus;

  @NonNull
  public final ImageView couponArrow;

  @NonNull
  public final TextView couponEntry;

  @NonNull
  public final TextView tvCouponTip;

  @NonNull
  public final LinearLayout couponDetailRow;

  @NonNull
  public final TextView tvCouponAmount;

  @NonNull
  public final TextView tvDepositAmount;

  @NonNull
  public final TextView tvPayAmount;

  @NonNull
  public final TextView tvPayStatement;

  @NonNull
  public final TextView tvNext;

  @Nullable
  private View.OnClickListener mOnClickListener;

  public ActivityDepositStep2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.titleBar = required(root, R.id.titleBar);
    this.tvAccount = required(root, R.id.tvAccount);
    this.tvAccountType = required(root, R.id.tvAccountType);
    this.clPayMethod = required(root, R.id.clPayMethod);
    this.ivPayMethod = required(root, R.id.ivPayMethod);
    this.tvPayMethodName = required(root, R.id.tvPayMethodName);
    this.tvCurrency = required(root, R.id.tvCurrency);
    this.etAmount = required(root, R.id.etAmount);
    this.tvAmountError = required(root, R.id.tvAmountError);
    this.exchangeRateGroup = required(root, R.id.exchangeRateGroup);
    this.tvExchangeRateTitle = required(root, R.id.tvExchangeRateTitle);
    this.tvExchangeRate = required(root, R.id.tvExchangeRate);
    this.tvConvertedAmount = required(root, R.id.tvConvertedAmount);
    this.tvActiveTip = required(root, R.id.tvActiveTip);
    this.couponGroup = required(root, R.id.couponGroup);
    this.clCoupon = required(root, R.id.clCoupon);
    this.ivCouponIcon = required(root, R.id.ivCouponIcon);
    this.tvCouponTitle = required(root, R.id.tvCouponTitle);
    this.tvCouponStatus = required(root, R.id.tvCouponStatus);
    this.couponArrow = required(root, R.id.couponArrow);
    this.couponEntry = required(root, R.id.couponEntry);
    this.tvCouponTip = required(root, R.id.tvCouponTip);
    this.couponDetailRow = required(root, R.id.couponDetailRow);
    this.tvCouponAmount = required(root, R.id.tvCouponAmount);
    this.tvDepositAmount = required(root, R.id.tvDepositAmount);
    this.tvPayAmount = required(root, R.id.tvPayAmount);
    this.tvPayStatement = required(root, R.id.tvPayStatement);
    this.tvNext = required(root, R.id.tvNext);
  }

  private static <T extends View> T required(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }

  /** The layout's onClick variable: handed to its clickable views. */
  public void setOnClickListener(@Nullable View.OnClickListener listener) {
    mOnClickListener = listener;
    clPayMethod.setOnClickListener(listener);
    clCoupon.setOnClickListener(listener);
    tvCouponTitle.setOnClickListener(listener);
    tvNext.setOnClickListener(listener);
  }

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  /** Nothing is bound through variables: the listener goes straight to its views. */
  @Override
  protected void executeBindings() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    return false;
  }

  @NonNull
  public static ActivityDepositStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepositStep2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_deposit_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepositStep2Binding bind(@NonNull View view) {
    return new ActivityDepositStep2Binding(null, view);
  }
}
