package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.CurrencyFormatEditText;
import cn.com.torrovo.common.view.DropDownListView;

/**
 * Holds the views of layout_st_copy_settings that the code touches.
 */
public final class LayoutStCopySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCopyMode;

  @NonNull
  public final ImageView ivCopyModeTip;

  @NonNull
  public final DropDownListView copyModeSelector;

  @NonNull
  public final TextView tvInvestmentCurrency;

  @NonNull
  public final CurrencyFormatEditText etInvestmentAmount;

  @NonNull
  public final TextView tvAvailableBalance;

  @NonNull
  public final TextView tvAvailableCredit;

  @NonNull
  public final TextView tvAvailableInvestment;

  @NonNull
  public final TextView tvGSUserBalanceTip;

  @NonNull
  public final TextView tvUsedBalance;

  @NonNull
  public final TextView tvUsedBalanceValue;

  @NonNull
  public final TextView tvUsedBalanceCurrency;

  @NonNull
  public final TextView tvUsedCredit;

  @NonNull
  public final TextView tvUsedCreditValue;

  @NonNull
  public final TextView tvUsedCreditCurrency;

  @NonNull
  public final LinearLayout layoutUsedMargin;

  @NonNull
  public final TextView tvUsedMarginTip;

  @NonNull
  public final EditText etUsedMarginMultiples;

  @NonNull
  public final LinearLayout layoutFixedLots;

  @NonNull
  public final EditText etFixedLots;

  @NonNull
  public final LinearLayout layoutFixedMultiples;

  @NonNull
  public final TextView tvFixedMultiplesTip;

  @NonNull
  public final EditText etFixedMultiples;

  @NonNull
  public final LinearLayout layoutLeverageDiff;

  @NonNull
  public final TextView tvLeverageDiffTip;

  @NonNull
  public final TextView tvSelfLeverage;

  @NonNull
  public final TextView tvStrategyLeverage;

  @NonNull
  public final View extraView;

  @NonNull
  public final TextView extraHintView;

  private LayoutStCopySettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCopyMode, @NonNull ImageView ivCopyModeTip, @NonNull DropDownListView copyModeSelector, @NonNull TextView tvInvestmentCurrency, @NonNull CurrencyFormatEditText etInvestmentAmount, @NonNull TextView tvAvailableBalance, @NonNull TextView tvAvailableCredit, @NonNull TextView tvAvailableInvestment, @NonNull TextView tvGSUserBalanceTip, @NonNull TextView tvUsedBalance, @NonNull TextView tvUsedBalanceValue, @NonNull TextView tvUsedBalanceCurrency, @NonNull TextView tvUsedCredit, @NonNull TextView tvUsedCreditValue, @NonNull TextView tvUsedCreditCurrency, @NonNull LinearLayout layoutUsedMargin, @NonNull TextView tvUsedMarginTip, @NonNull EditText etUsedMarginMultiples, @NonNull LinearLayout layoutFixedLots, @NonNull EditText etFixedLots, @NonNull LinearLayout layoutFixedMultiples, @NonNull TextView tvFixedMultiplesTip, @NonNull EditText etFixedMultiples, @NonNull LinearLayout layoutLeverageDiff, @NonNull TextView tvLeverageDiffTip, @NonNull TextView tvSelfLeverage, @NonNull TextView tvStrategyLeverage, @NonNull View extraView, @NonNull TextView extraHintView) {
    this.rootView = rootView;
    this.tvCopyMode = tvCopyMode;
    this.ivCopyModeTip = ivCopyModeTip;
    this.copyModeSelector = copyModeSelector;
    this.tvInvestmentCurrency = tvInvestmentCurrency;
    this.etInvestmentAmount = etInvestmentAmount;
    this.tvAvailableBalance = tvAvailableBalance;
    this.tvAvailableCredit = tvAvailableCredit;
    this.tvAvailableInvestment = tvAvailableInvestment;
    this.tvGSUserBalanceTip = tvGSUserBalanceTip;
    this.tvUsedBalance = tvUsedBalance;
    this.tvUsedBalanceValue = tvUsedBalanceValue;
    this.tvUsedBalanceCurrency = tvUsedBalanceCurrency;
    this.tvUsedCredit = tvUsedCredit;
    this.tvUsedCreditValue = tvUsedCreditValue;
    this.tvUsedCreditCurrency = tvUsedCreditCurrency;
    this.layoutUsedMargin = layoutUsedMargin;
    this.tvUsedMarginTip = tvUsedMarginTip;
    this.etUsedMarginMultiples = etUsedMarginMultiples;
    this.layoutFixedLots = layoutFixedLots;
    this.etFixedLots = etFixedLots;
    this.layoutFixedMultiples = layoutFixedMultiples;
    this.tvFixedMultiplesTip = tvFixedMultiplesTip;
    this.etFixedMultiples = etFixedMultiples;
    this.layoutLeverageDiff = layoutLeverageDiff;
    this.tvLeverageDiffTip = tvLeverageDiffTip;
    this.tvSelfLeverage = tvSelfLeverage;
    this.tvStrategyLeverage = tvStrategyLeverage;
    this.extraView = extraView;
    this.extraHintView = extraHintView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStCopySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStCopySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_st_copy_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStCopySettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvCopyMode;
      View tvCopyModeView = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyModeView == null) {
        break missingId;
      }
      TextView tvCopyMode = (TextView) tvCopyModeView;
      id = R.id.ivCopyModeTip;
      View ivCopyModeTipView = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyModeTipView == null) {
        break missingId;
      }
      ImageView ivCopyModeTip = (ImageView) ivCopyModeTipView;
      id = R.id.copyModeSelector;
      View copyModeSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (copyModeSelectorView == null) {
        break missingId;
      }
      DropDownListView copyModeSelector = (DropDownListView) copyModeSelectorView;
      id = R.id.tvInvestmentCurrency;
      View tvInvestmentCurrencyView = ViewBindings.findChildViewById(rootView, id);
      if (tvInvestmentCurrencyView == null) {
        break missingId;
      }
      TextView tvInvestmentCurrency = (TextView) tvInvestmentCurrencyView;
      id = R.id.etInvestmentAmount;
      View etInvestmentAmountView = ViewBindings.findChildViewById(rootView, id);
      if (etInvestmentAmountView == null) {
        break missingId;
      }
      CurrencyFormatEditText etInvestmentAmount = (CurrencyFormatEditText) etInvestmentAmountView;
      id = R.id.tvAvailableBalance;
      View tvAvailableBalanceView = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableBalanceView == null) {
        break missingId;
      }
      TextView tvAvailableBalance = (TextView) tvAvailableBalanceView;
      id = R.id.tvAvailableCredit;
      View tvAvailableCreditView = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableCreditView == null) {
        break missingId;
      }
      TextView tvAvailableCredit = (TextView) tvAvailableCreditView;
      id = R.id.tvAvailableInvestment;
      View tvAvailableInvestmentView = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableInvestmentView == null) {
        break missingId;
      }
      TextView tvAvailableInvestment = (TextView) tvAvailableInvestmentView;
      id = R.id.tvGSUserBalanceTip;
      View tvGSUserBalanceTipView = ViewBindings.findChildViewById(rootView, id);
      if (tvGSUserBalanceTipView == null) {
        break missingId;
      }
      TextView tvGSUserBalanceTip = (TextView) tvGSUserBalanceTipView;
      id = R.id.tvUsedBalance;
      View tvUsedBalanceView = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedBalanceView == null) {
        break missingId;
      }
      TextView tvUsedBalance = (TextView) tvUsedBalanceView;
      id = R.id.tvUsedBalanceValue;
      View tvUsedBalanceValueView = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedBalanceValueView == null) {
        break missingId;
      }
      TextView tvUsedBalanceValue = (TextView) tvUsedBalanceValueView;
      id = R.id.tvUsedBalanceCurrency;
      View tvUsedBalanceCurrencyView = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedBalanceCurrencyView == null) {
        break missingId;
      }
      TextView tvUsedBalanceCurrency = (TextView) tvUsedBalanceCurrencyView;
      id = R.id.tvUsedCredit;
      View tvUsedCreditView = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedCreditView == null) {
        break missingId;
      }
      TextView tvUsedCredit = (TextView) tvUsedCreditView;
      id = R.id.tvUsedCreditValue;
      View tvUsedCreditValueView = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedCreditValueView == null) {
        break missingId;
      }
      TextView tvUsedCreditValue = (TextView) tvUsedCreditValueView;
      id = R.id.tvUsedCreditCurrency;
      View tvUsedCreditCurrencyView = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedCreditCurrencyView == null) {
        break missingId;
      }
      TextView tvUsedCreditCurrency = (TextView) tvUsedCreditCurrencyView;
      id = R.id.layoutUsedMargin;
      View layoutUsedMarginView = ViewBindings.findChildViewById(rootView, id);
      if (layoutUsedMarginView == null) {
        break missingId;
      }
      LinearLayout layoutUsedMargin = (LinearLayout) layoutUsedMarginView;
      id = R.id.tvUsedMarginTip;
      View tvUsedMarginTipView = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedMarginTipView == null) {
        break missingId;
      }
      TextView tvUsedMarginTip = (TextView) tvUsedMarginTipView;
      id = R.id.etUsedMarginMultiples;
      View etUsedMarginMultiplesView = ViewBindings.findChildViewById(rootView, id);
      if (etUsedMarginMultiplesView == null) {
        break missingId;
      }
      EditText etUsedMarginMultiples = (EditText) etUsedMarginMultiplesView;
      id = R.id.layoutFixedLots;
      View layoutFixedLotsView = ViewBindings.findChildViewById(rootView, id);
      if (layoutFixedLotsView == null) {
        break missingId;
      }
      LinearLayout layoutFixedLots = (LinearLayout) layoutFixedLotsView;
      id = R.id.etFixedLots;
      View etFixedLotsView = ViewBindings.findChildViewById(rootView, id);
      if (etFixedLotsView == null) {
        break missingId;
      }
      EditText etFixedLots = (EditText) etFixedLotsView;
      id = R.id.layoutFixedMultiples;
      View layoutFixedMultiplesView = ViewBindings.findChildViewById(rootView, id);
      if (layoutFixedMultiplesView == null) {
        break missingId;
      }
      LinearLayout layoutFixedMultiples = (LinearLayout) layoutFixedMultiplesView;
      id = R.id.tvFixedMultiplesTip;
      View tvFixedMultiplesTipView = ViewBindings.findChildViewById(rootView, id);
      if (tvFixedMultiplesTipView == null) {
        break missingId;
      }
      TextView tvFixedMultiplesTip = (TextView) tvFixedMultiplesTipView;
      id = R.id.etFixedMultiples;
      View etFixedMultiplesView = ViewBindings.findChildViewById(rootView, id);
      if (etFixedMultiplesView == null) {
        break missingId;
      }
      EditText etFixedMultiples = (EditText) etFixedMultiplesView;
      id = R.id.layoutLeverageDiff;
      View layoutLeverageDiffView = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeverageDiffView == null) {
        break missingId;
      }
      LinearLayout layoutLeverageDiff = (LinearLayout) layoutLeverageDiffView;
      id = R.id.tvLeverageDiffTip;
      View tvLeverageDiffTipView = ViewBindings.findChildViewById(rootView, id);
      if (tvLeverageDiffTipView == null) {
        break missingId;
      }
      TextView tvLeverageDiffTip = (TextView) tvLeverageDiffTipView;
      id = R.id.tvSelfLeverage;
      View tvSelfLeverageView = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfLeverageView == null) {
        break missingId;
      }
      TextView tvSelfLeverage = (TextView) tvSelfLeverageView;
      id = R.id.tvStrategyLeverage;
      View tvStrategyLeverageView = ViewBindings.findChildViewById(rootView, id);
      if (tvStrategyLeverageView == null) {
        break missingId;
      }
      TextView tvStrategyLeverage = (TextView) tvStrategyLeverageView;
      id = R.id.extraView;
      View extraViewView = ViewBindings.findChildViewById(rootView, id);
      if (extraViewView == null) {
        break missingId;
      }
      View extraView = extraViewView;
      id = R.id.extraHintView;
      View extraHintViewView = ViewBindings.findChildViewById(rootView, id);
      if (extraHintViewView == null) {
        break missingId;
      }
      TextView extraHintView = (TextView) extraHintViewView;
      return new LayoutStCopySettingsBinding((LinearLayout) rootView, tvCopyMode, ivCopyModeTip, copyModeSelector, tvInvestmentCurrency, etInvestmentAmount, tvAvailableBalance, tvAvailableCredit, tvAvailableInvestment, tvGSUserBalanceTip, tvUsedBalance, tvUsedBalanceValue, tvUsedBalanceCurrency, tvUsedCredit, tvUsedCreditValue, tvUsedCreditCurrency, layoutUsedMargin, tvUsedMarginTip, etUsedMarginMultiples, layoutFixedLots, etFixedLots, layoutFixedMultiples, tvFixedMultiplesTip, etFixedMultiples, layoutLeverageDiff, tvLeverageDiffTip, tvSelfLeverage, tvStrategyLeverage, extraView, extraHintView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
