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
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.CurrencyFormatEditText;
import cn.com.torrovo.widget.HeaderBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of activity_st_strategy_add_or_remove_funds that the code touches.
 */
public final class ActivityStStrategyAddOrRemoveFundsBinding extends PlainLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CurrencyFormatEditText etAmount;

  @NonNull
  public final View inputView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final HeaderBar mHeaderBar;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  @NonNull
  public final TextView tvAvailableBalance;

  @NonNull
  public final TextView tvAvailableCredit;

  @NonNull
  public final TextView tvAvailableInvestment;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvGSUserBalanceTip;

  @NonNull
  public final TextView tvMoneyAllocatedTitle;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvProfitSharingRatio;

  @NonNull
  public final TextView tvProfitSharingTitle;

  @NonNull
  public final TextView tvReturnRate;

  @NonNull
  public final TextView tvSettlementFrequency;

  @NonNull
  public final TextView tvSettlementTitle;

  @NonNull
  public final TextView tvStopLoss;

  @NonNull
  public final TextView tvStrategyId;

  @NonNull
  public final TextView tvStrategyName;

  @NonNull
  public final TextView tvUsedBalance;

  @NonNull
  public final TextView tvUsedBalanceAmount;

  @NonNull
  public final TextView tvUsedBalanceCurrency;

  @NonNull
  public final TextView tvUsedCredit;

  @NonNull
  public final TextView tvUsedCreditAmount;

  @NonNull
  public final TextView tvUsedCreditCurrency;

  /** The form the data-binding mapper builds for the layout's tagged root. */
  public ActivityStStrategyAddOrRemoveFundsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, bind(root));
  }

  private ActivityStStrategyAddOrRemoveFundsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull ActivityStStrategyAddOrRemoveFundsBinding b) {
    this(bindingComponent, b.rootView, b.etAmount, b.inputView, b.ivAvatar, b.mHeaderBar, b.mRefreshLayout, b.tvAvailableBalance, b.tvAvailableCredit, b.tvAvailableInvestment, b.tvCurrency, b.tvGSUserBalanceTip, b.tvMoneyAllocatedTitle, b.tvNext, b.tvProfitSharingRatio, b.tvProfitSharingTitle, b.tvReturnRate, b.tvSettlementFrequency, b.tvSettlementTitle, b.tvStopLoss, b.tvStrategyId, b.tvStrategyName, b.tvUsedBalance, b.tvUsedBalanceAmount, b.tvUsedBalanceCurrency, b.tvUsedCredit, b.tvUsedCreditAmount, b.tvUsedCreditCurrency);
  }

  private ActivityStStrategyAddOrRemoveFundsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull LinearLayout rootView, @NonNull CurrencyFormatEditText etAmount, @NonNull View inputView, @NonNull ImageView ivAvatar, @NonNull HeaderBar mHeaderBar, @NonNull SmartRefreshLayout mRefreshLayout, @NonNull TextView tvAvailableBalance, @NonNull TextView tvAvailableCredit, @NonNull TextView tvAvailableInvestment, @NonNull TextView tvCurrency, @NonNull TextView tvGSUserBalanceTip, @NonNull TextView tvMoneyAllocatedTitle, @NonNull TextView tvNext, @NonNull TextView tvProfitSharingRatio, @NonNull TextView tvProfitSharingTitle, @NonNull TextView tvReturnRate, @NonNull TextView tvSettlementFrequency, @NonNull TextView tvSettlementTitle, @NonNull TextView tvStopLoss, @NonNull TextView tvStrategyId, @NonNull TextView tvStrategyName, @NonNull TextView tvUsedBalance, @NonNull TextView tvUsedBalanceAmount, @NonNull TextView tvUsedBalanceCurrency, @NonNull TextView tvUsedCredit, @NonNull TextView tvUsedCreditAmount, @NonNull TextView tvUsedCreditCurrency) {
    super(bindingComponent, rootView, 0);
    this.rootView = rootView;
    this.etAmount = etAmount;
    this.inputView = inputView;
    this.ivAvatar = ivAvatar;
    this.mHeaderBar = mHeaderBar;
    this.mRefreshLayout = mRefreshLayout;
    this.tvAvailableBalance = tvAvailableBalance;
    this.tvAvailableCredit = tvAvailableCredit;
    this.tvAvailableInvestment = tvAvailableInvestment;
    this.tvCurrency = tvCurrency;
    this.tvGSUserBalanceTip = tvGSUserBalanceTip;
    this.tvMoneyAllocatedTitle = tvMoneyAllocatedTitle;
    this.tvNext = tvNext;
    this.tvProfitSharingRatio = tvProfitSharingRatio;
    this.tvProfitSharingTitle = tvProfitSharingTitle;
    this.tvReturnRate = tvReturnRate;
    this.tvSettlementFrequency = tvSettlementFrequency;
    this.tvSettlementTitle = tvSettlementTitle;
    this.tvStopLoss = tvStopLoss;
    this.tvStrategyId = tvStrategyId;
    this.tvStrategyName = tvStrategyName;
    this.tvUsedBalance = tvUsedBalance;
    this.tvUsedBalanceAmount = tvUsedBalanceAmount;
    this.tvUsedBalanceCurrency = tvUsedBalanceCurrency;
    this.tvUsedCredit = tvUsedCredit;
    this.tvUsedCreditAmount = tvUsedCreditAmount;
    this.tvUsedCreditCurrency = tvUsedCreditCurrency;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStStrategyAddOrRemoveFundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStStrategyAddOrRemoveFundsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_st_strategy_add_or_remove_funds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStStrategyAddOrRemoveFundsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etAmount;
      CurrencyFormatEditText etAmount = (CurrencyFormatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }
      id = R.id.inputView;
      View inputView = (View) ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }
      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.mHeaderBar;
      HeaderBar mHeaderBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }
      id = R.id.mRefreshLayout;
      SmartRefreshLayout mRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }
      id = R.id.tvAvailableBalance;
      TextView tvAvailableBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableBalance == null) {
        break missingId;
      }
      id = R.id.tvAvailableCredit;
      TextView tvAvailableCredit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableCredit == null) {
        break missingId;
      }
      id = R.id.tvAvailableInvestment;
      TextView tvAvailableInvestment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableInvestment == null) {
        break missingId;
      }
      id = R.id.tvCurrency;
      TextView tvCurrency = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }
      id = R.id.tvGSUserBalanceTip;
      TextView tvGSUserBalanceTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGSUserBalanceTip == null) {
        break missingId;
      }
      id = R.id.tvMoneyAllocatedTitle;
      TextView tvMoneyAllocatedTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyAllocatedTitle == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      id = R.id.tvProfitSharingRatio;
      TextView tvProfitSharingRatio = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProfitSharingRatio == null) {
        break missingId;
      }
      id = R.id.tvProfitSharingTitle;
      TextView tvProfitSharingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProfitSharingTitle == null) {
        break missingId;
      }
      id = R.id.tvReturnRate;
      TextView tvReturnRate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReturnRate == null) {
        break missingId;
      }
      id = R.id.tvSettlementFrequency;
      TextView tvSettlementFrequency = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSettlementFrequency == null) {
        break missingId;
      }
      id = R.id.tvSettlementTitle;
      TextView tvSettlementTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSettlementTitle == null) {
        break missingId;
      }
      id = R.id.tvStopLoss;
      TextView tvStopLoss = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStopLoss == null) {
        break missingId;
      }
      id = R.id.tvStrategyId;
      TextView tvStrategyId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStrategyId == null) {
        break missingId;
      }
      id = R.id.tvStrategyName;
      TextView tvStrategyName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStrategyName == null) {
        break missingId;
      }
      id = R.id.tvUsedBalance;
      TextView tvUsedBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsedBalance == null) {
        break missingId;
      }
      id = R.id.tvUsedBalanceAmount;
      TextView tvUsedBalanceAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsedBalanceAmount == null) {
        break missingId;
      }
      id = R.id.tvUsedBalanceCurrency;
      TextView tvUsedBalanceCurrency = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsedBalanceCurrency == null) {
        break missingId;
      }
      id = R.id.tvUsedCredit;
      TextView tvUsedCredit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsedCredit == null) {
        break missingId;
      }
      id = R.id.tvUsedCreditAmount;
      TextView tvUsedCreditAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsedCreditAmount == null) {
        break missingId;
      }
      id = R.id.tvUsedCreditCurrency;
      TextView tvUsedCreditCurrency = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsedCreditCurrency == null) {
        break missingId;
      }
      return new ActivityStStrategyAddOrRemoveFundsBinding(null, (LinearLayout) rootView, etAmount, inputView, ivAvatar, mHeaderBar, mRefreshLayout, tvAvailableBalance, tvAvailableCredit, tvAvailableInvestment, tvCurrency, tvGSUserBalanceTip, tvMoneyAllocatedTitle, tvNext, tvProfitSharingRatio, tvProfitSharingTitle, tvReturnRate, tvSettlementFrequency, tvSettlementTitle, tvStopLoss, tvStrategyId, tvStrategyName, tvUsedBalance, tvUsedBalanceAmount, tvUsedBalanceCurrency, tvUsedCredit, tvUsedCreditAmount, tvUsedCreditCurrency);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
