package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.custom.VolSeekBar;
import cn.com.torrovo.trade.view.TimeSharingChartViewMain;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityOrderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TimeSharingChartViewMain chartView;

  @NonNull
  public final EditText etAtPrice;

  @NonNull
  public final EditText etStopLimitPrice;

  @NonNull
  public final EditText etStopLoss;

  @NonNull
  public final EditText etTakeProfit;

  @NonNull
  public final EditText etVolume;

  @NonNull
  public final ImageView ivAtPriceMinus;

  @NonNull
  public final ImageView ivAtPricePlus;

  @NonNull
  public final ImageView ivKLine;

  @NonNull
  public final ImageView ivOrderTypesInfo;

  @NonNull
  public final ImageView ivStopLimitMinus;

  @NonNull
  public final ImageView ivStopLimitPlus;

  @NonNull
  public final ImageView ivStopLossCheck;

  @NonNull
  public final ImageView ivStopLossMinus;

  @NonNull
  public final ImageView ivStopLossPlus;

  @NonNull
  public final ImageView ivTakeProfitCheck;

  @NonNull
  public final ImageView ivTakeProfitMinus;

  @NonNull
  public final ImageView ivTakeProfitPlus;

  @NonNull
  public final ImageView ivVolumeMinus;

  @NonNull
  public final ImageView ivVolumePlus;

  @NonNull
  public final ConstraintLayout layoutAtPrice;

  @NonNull
  public final ConstraintLayout layoutBuy;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutPendingPrice;

  @NonNull
  public final ConstraintLayout layoutSell;

  @NonNull
  public final ConstraintLayout layoutStopLimit;

  @NonNull
  public final ConstraintLayout layoutStopLimitPrice;

  @NonNull
  public final ConstraintLayout layoutStopLoss;

  @NonNull
  public final ConstraintLayout layoutStopLossContent;

  @NonNull
  public final ConstraintLayout layoutTakeProfit;

  @NonNull
  public final ConstraintLayout layoutTakeProfitContent;

  @NonNull
  public final ConstraintLayout layoutTradeType;

  @NonNull
  public final ConstraintLayout layoutVolume;

  @NonNull
  public final ConstraintLayout layoutVolumeInput;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvAtPriceError;

  @NonNull
  public final TextView tvAtPricePoints;

  @NonNull
  public final TextView tvAtPricePointsTitle;

  @NonNull
  public final TextView tvAtPriceRange;

  @NonNull
  public final TextView tvBuyPrice;

  @NonNull
  public final TextView tvBuyTitle;

  @NonNull
  public final TextView tvFreeMargin;

  @NonNull
  public final TextView tvMargin;

  @NonNull
  public final TextView tvMarginLevel;

  @NonNull
  public final TextView tvMarginTitle;

  @NonNull
  public final TextView tvMarketTip;

  @NonNull
  public final TextView tvMaxOpen;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvSellPrice;

  @NonNull
  public final TextView tvSellTitle;

  @NonNull
  public final TextView tvSpread;

  @NonNull
  public final TextView tvStopLimitPriceError;

  @NonNull
  public final TextView tvStopLimitPriceRange;

  @NonNull
  public final TextView tvStopLossError;

  @NonNull
  public final TextView tvStopLossEstimated;

  @NonNull
  public final TextView tvStopLossEstimatedTitle;

  @NonNull
  public final TextView tvStopLossTitle;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTakeProfitError;

  @NonNull
  public final TextView tvTakeProfitEstimated;

  @NonNull
  public final TextView tvTakeProfitEstimatedTitle;

  @NonNull
  public final TextView tvTakeProfitTitle;

  @NonNull
  public final TextView tvTradeType;

  @NonNull
  public final TextView tvVolumeConvert;

  @NonNull
  public final TextView tvVolumeError;

  @NonNull
  public final TextView tvVolumeUnit;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final View viewBg;

  @NonNull
  public final VolSeekBar volSeekBar;

  private ActivityOrderBinding(@NonNull ConstraintLayout rootView, @NonNull TimeSharingChartViewMain chartView, @NonNull EditText etAtPrice, @NonNull EditText etStopLimitPrice, @NonNull EditText etStopLoss, @NonNull EditText etTakeProfit, @NonNull EditText etVolume, @NonNull ImageView ivAtPriceMinus, @NonNull ImageView ivAtPricePlus, @NonNull ImageView ivKLine, @NonNull ImageView ivOrderTypesInfo, @NonNull ImageView ivStopLimitMinus, @NonNull ImageView ivStopLimitPlus, @NonNull ImageView ivStopLossCheck, @NonNull ImageView ivStopLossMinus, @NonNull ImageView ivStopLossPlus, @NonNull ImageView ivTakeProfitCheck, @NonNull ImageView ivTakeProfitMinus, @NonNull ImageView ivTakeProfitPlus, @NonNull ImageView ivVolumeMinus, @NonNull ImageView ivVolumePlus, @NonNull ConstraintLayout layoutAtPrice, @NonNull ConstraintLayout layoutBuy, @NonNull ConstraintLayout layoutContent, @NonNull ConstraintLayout layoutPendingPrice, @NonNull ConstraintLayout layoutSell, @NonNull ConstraintLayout layoutStopLimit, @NonNull ConstraintLayout layoutStopLimitPrice, @NonNull ConstraintLayout layoutStopLoss, @NonNull ConstraintLayout layoutStopLossContent, @NonNull ConstraintLayout layoutTakeProfit, @NonNull ConstraintLayout layoutTakeProfitContent, @NonNull ConstraintLayout layoutTradeType, @NonNull ConstraintLayout layoutVolume, @NonNull ConstraintLayout layoutVolumeInput, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvAtPriceError, @NonNull TextView tvAtPricePoints, @NonNull TextView tvAtPricePointsTitle, @NonNull TextView tvAtPriceRange, @NonNull TextView tvBuyPrice, @NonNull TextView tvBuyTitle, @NonNull TextView tvFreeMargin, @NonNull TextView tvMargin, @NonNull TextView tvMarginLevel, @NonNull TextView tvMarginTitle, @NonNull TextView tvMarketTip, @NonNull TextView tvMaxOpen, @NonNull TextView tvProductName, @NonNull TextView tvSellPrice, @NonNull TextView tvSellTitle, @NonNull TextView tvSpread, @NonNull TextView tvStopLimitPriceError, @NonNull TextView tvStopLimitPriceRange, @NonNull TextView tvStopLossError, @NonNull TextView tvStopLossEstimated, @NonNull TextView tvStopLossEstimatedTitle, @NonNull TextView tvStopLossTitle, @NonNull TextView tvSubmit, @NonNull TextView tvTakeProfitError, @NonNull TextView tvTakeProfitEstimated, @NonNull TextView tvTakeProfitEstimatedTitle, @NonNull TextView tvTakeProfitTitle, @NonNull TextView tvTradeType, @NonNull TextView tvVolumeConvert, @NonNull TextView tvVolumeError, @NonNull TextView tvVolumeUnit, @NonNull TextView tvValue, @NonNull View viewBg, @NonNull VolSeekBar volSeekBar) {
    this.rootView = rootView;
    this.chartView = chartView;
    this.etAtPrice = etAtPrice;
    this.etStopLimitPrice = etStopLimitPrice;
    this.etStopLoss = etStopLoss;
    this.etTakeProfit = etTakeProfit;
    this.etVolume = etVolume;
    this.ivAtPriceMinus = ivAtPriceMinus;
    this.ivAtPricePlus = ivAtPricePlus;
    this.ivKLine = ivKLine;
    this.ivOrderTypesInfo = ivOrderTypesInfo;
    this.ivStopLimitMinus = ivStopLimitMinus;
    this.ivStopLimitPlus = ivStopLimitPlus;
    this.ivStopLossCheck = ivStopLossCheck;
    this.ivStopLossMinus = ivStopLossMinus;
    this.ivStopLossPlus = ivStopLossPlus;
    this.ivTakeProfitCheck = ivTakeProfitCheck;
    this.ivTakeProfitMinus = ivTakeProfitMinus;
    this.ivTakeProfitPlus = ivTakeProfitPlus;
    this.ivVolumeMinus = ivVolumeMinus;
    this.ivVolumePlus = ivVolumePlus;
    this.layoutAtPrice = layoutAtPrice;
    this.layoutBuy = layoutBuy;
    this.layoutContent = layoutContent;
    this.layoutPendingPrice = layoutPendingPrice;
    this.layoutSell = layoutSell;
    this.layoutStopLimit = layoutStopLimit;
    this.layoutStopLimitPrice = layoutStopLimitPrice;
    this.layoutStopLoss = layoutStopLoss;
    this.layoutStopLossContent = layoutStopLossContent;
    this.layoutTakeProfit = layoutTakeProfit;
    this.layoutTakeProfitContent = layoutTakeProfitContent;
    this.layoutTradeType = layoutTradeType;
    this.layoutVolume = layoutVolume;
    this.layoutVolumeInput = layoutVolumeInput;
    this.refreshLayout = refreshLayout;
    this.tvAtPriceError = tvAtPriceError;
    this.tvAtPricePoints = tvAtPricePoints;
    this.tvAtPricePointsTitle = tvAtPricePointsTitle;
    this.tvAtPriceRange = tvAtPriceRange;
    this.tvBuyPrice = tvBuyPrice;
    this.tvBuyTitle = tvBuyTitle;
    this.tvFreeMargin = tvFreeMargin;
    this.tvMargin = tvMargin;
    this.tvMarginLevel = tvMarginLevel;
    this.tvMarginTitle = tvMarginTitle;
    this.tvMarketTip = tvMarketTip;
    this.tvMaxOpen = tvMaxOpen;
    this.tvProductName = tvProductName;
    this.tvSellPrice = tvSellPrice;
    this.tvSellTitle = tvSellTitle;
    this.tvSpread = tvSpread;
    this.tvStopLimitPriceError = tvStopLimitPriceError;
    this.tvStopLimitPriceRange = tvStopLimitPriceRange;
    this.tvStopLossError = tvStopLossError;
    this.tvStopLossEstimated = tvStopLossEstimated;
    this.tvStopLossEstimatedTitle = tvStopLossEstimatedTitle;
    this.tvStopLossTitle = tvStopLossTitle;
    this.tvSubmit = tvSubmit;
    this.tvTakeProfitError = tvTakeProfitError;
    this.tvTakeProfitEstimated = tvTakeProfitEstimated;
    this.tvTakeProfitEstimatedTitle = tvTakeProfitEstimatedTitle;
    this.tvTakeProfitTitle = tvTakeProfitTitle;
    this.tvTradeType = tvTradeType;
    this.tvVolumeConvert = tvVolumeConvert;
    this.tvVolumeError = tvVolumeError;
    this.tvVolumeUnit = tvVolumeUnit;
    this.tvValue = tvValue;
    this.viewBg = viewBg;
    this.volSeekBar = volSeekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chartView;
      TimeSharingChartViewMain chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }
      id = R.id.etAtPrice;
      EditText etAtPrice = ViewBindings.findChildViewById(rootView, id);
      if (etAtPrice == null) {
        break missingId;
      }
      id = R.id.etStopLimitPrice;
      EditText etStopLimitPrice = ViewBindings.findChildViewById(rootView, id);
      if (etStopLimitPrice == null) {
        break missingId;
      }
      id = R.id.etStopLoss;
      EditText etStopLoss = ViewBindings.findChildViewById(rootView, id);
      if (etStopLoss == null) {
        break missingId;
      }
      id = R.id.etTakeProfit;
      EditText etTakeProfit = ViewBindings.findChildViewById(rootView, id);
      if (etTakeProfit == null) {
        break missingId;
      }
      id = R.id.etVolume;
      EditText etVolume = ViewBindings.findChildViewById(rootView, id);
      if (etVolume == null) {
        break missingId;
      }
      id = R.id.ivAtPriceMinus;
      ImageView ivAtPriceMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivAtPriceMinus == null) {
        break missingId;
      }
      id = R.id.ivAtPricePlus;
      ImageView ivAtPricePlus = ViewBindings.findChildViewById(rootView, id);
      if (ivAtPricePlus == null) {
        break missingId;
      }
      id = R.id.ivKLine;
      ImageView ivKLine = ViewBindings.findChildViewById(rootView, id);
      if (ivKLine == null) {
        break missingId;
      }
      id = R.id.ivOrderTypesInfo;
      ImageView ivOrderTypesInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderTypesInfo == null) {
        break missingId;
      }
      id = R.id.ivStopLimitMinus;
      ImageView ivStopLimitMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivStopLimitMinus == null) {
        break missingId;
      }
      id = R.id.ivStopLimitPlus;
      ImageView ivStopLimitPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivStopLimitPlus == null) {
        break missingId;
      }
      id = R.id.ivStopLossCheck;
      ImageView ivStopLossCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivStopLossCheck == null) {
        break missingId;
      }
      id = R.id.ivStopLossMinus;
      ImageView ivStopLossMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivStopLossMinus == null) {
        break missingId;
      }
      id = R.id.ivStopLossPlus;
      ImageView ivStopLossPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivStopLossPlus == null) {
        break missingId;
      }
      id = R.id.ivTakeProfitCheck;
      ImageView ivTakeProfitCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivTakeProfitCheck == null) {
        break missingId;
      }
      id = R.id.ivTakeProfitMinus;
      ImageView ivTakeProfitMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivTakeProfitMinus == null) {
        break missingId;
      }
      id = R.id.ivTakeProfitPlus;
      ImageView ivTakeProfitPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivTakeProfitPlus == null) {
        break missingId;
      }
      id = R.id.ivVolumeMinus;
      ImageView ivVolumeMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivVolumeMinus == null) {
        break missingId;
      }
      id = R.id.ivVolumePlus;
      ImageView ivVolumePlus = ViewBindings.findChildViewById(rootView, id);
      if (ivVolumePlus == null) {
        break missingId;
      }
      id = R.id.layoutAtPrice;
      ConstraintLayout layoutAtPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutAtPrice == null) {
        break missingId;
      }
      id = R.id.layoutBuy;
      ConstraintLayout layoutBuy = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuy == null) {
        break missingId;
      }
      id = R.id.layoutContent;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }
      id = R.id.layoutPendingPrice;
      ConstraintLayout layoutPendingPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPendingPrice == null) {
        break missingId;
      }
      id = R.id.layoutSell;
      ConstraintLayout layoutSell = ViewBindings.findChildViewById(rootView, id);
      if (layoutSell == null) {
        break missingId;
      }
      id = R.id.layoutStopLimit;
      ConstraintLayout layoutStopLimit = ViewBindings.findChildViewById(rootView, id);
      if (layoutStopLimit == null) {
        break missingId;
      }
      id = R.id.layoutStopLimitPrice;
      ConstraintLayout layoutStopLimitPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutStopLimitPrice == null) {
        break missingId;
      }
      id = R.id.layoutStopLoss;
      ConstraintLayout layoutStopLoss = ViewBindings.findChildViewById(rootView, id);
      if (layoutStopLoss == null) {
        break missingId;
      }
      id = R.id.layoutStopLossContent;
      ConstraintLayout layoutStopLossContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutStopLossContent == null) {
        break missingId;
      }
      id = R.id.layoutTakeProfit;
      ConstraintLayout layoutTakeProfit = ViewBindings.findChildViewById(rootView, id);
      if (layoutTakeProfit == null) {
        break missingId;
      }
      id = R.id.layoutTakeProfitContent;
      ConstraintLayout layoutTakeProfitContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutTakeProfitContent == null) {
        break missingId;
      }
      id = R.id.layoutTradeType;
      ConstraintLayout layoutTradeType = ViewBindings.findChildViewById(rootView, id);
      if (layoutTradeType == null) {
        break missingId;
      }
      id = R.id.layoutVolume;
      ConstraintLayout layoutVolume = ViewBindings.findChildViewById(rootView, id);
      if (layoutVolume == null) {
        break missingId;
      }
      id = R.id.layoutVolumeInput;
      ConstraintLayout layoutVolumeInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutVolumeInput == null) {
        break missingId;
      }
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.tvAtPriceError;
      TextView tvAtPriceError = ViewBindings.findChildViewById(rootView, id);
      if (tvAtPriceError == null) {
        break missingId;
      }
      id = R.id.tvAtPricePoints;
      TextView tvAtPricePoints = ViewBindings.findChildViewById(rootView, id);
      if (tvAtPricePoints == null) {
        break missingId;
      }
      id = R.id.tvAtPricePointsTitle;
      TextView tvAtPricePointsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAtPricePointsTitle == null) {
        break missingId;
      }
      id = R.id.tvAtPriceRange;
      TextView tvAtPriceRange = ViewBindings.findChildViewById(rootView, id);
      if (tvAtPriceRange == null) {
        break missingId;
      }
      id = R.id.tvBuyPrice;
      TextView tvBuyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyPrice == null) {
        break missingId;
      }
      id = R.id.tvBuyTitle;
      TextView tvBuyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTitle == null) {
        break missingId;
      }
      id = R.id.tvFreeMargin;
      TextView tvFreeMargin = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeMargin == null) {
        break missingId;
      }
      id = R.id.tvMargin;
      TextView tvMargin = ViewBindings.findChildViewById(rootView, id);
      if (tvMargin == null) {
        break missingId;
      }
      id = R.id.tvMarginLevel;
      TextView tvMarginLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvMarginLevel == null) {
        break missingId;
      }
      id = R.id.tvMarginTitle;
      TextView tvMarginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMarginTitle == null) {
        break missingId;
      }
      id = R.id.tvMarketTip;
      TextView tvMarketTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketTip == null) {
        break missingId;
      }
      id = R.id.tvMaxOpen;
      TextView tvMaxOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxOpen == null) {
        break missingId;
      }
      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }
      id = R.id.tvSellPrice;
      TextView tvSellPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSellPrice == null) {
        break missingId;
      }
      id = R.id.tvSellTitle;
      TextView tvSellTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSellTitle == null) {
        break missingId;
      }
      id = R.id.tvSpread;
      TextView tvSpread = ViewBindings.findChildViewById(rootView, id);
      if (tvSpread == null) {
        break missingId;
      }
      id = R.id.tvStopLimitPriceError;
      TextView tvStopLimitPriceError = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLimitPriceError == null) {
        break missingId;
      }
      id = R.id.tvStopLimitPriceRange;
      TextView tvStopLimitPriceRange = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLimitPriceRange == null) {
        break missingId;
      }
      id = R.id.tvStopLossError;
      TextView tvStopLossError = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLossError == null) {
        break missingId;
      }
      id = R.id.tvStopLossEstimated;
      TextView tvStopLossEstimated = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLossEstimated == null) {
        break missingId;
      }
      id = R.id.tvStopLossEstimatedTitle;
      TextView tvStopLossEstimatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLossEstimatedTitle == null) {
        break missingId;
      }
      id = R.id.tvStopLossTitle;
      TextView tvStopLossTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLossTitle == null) {
        break missingId;
      }
      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }
      id = R.id.tvTakeProfitError;
      TextView tvTakeProfitError = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeProfitError == null) {
        break missingId;
      }
      id = R.id.tvTakeProfitEstimated;
      TextView tvTakeProfitEstimated = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeProfitEstimated == null) {
        break missingId;
      }
      id = R.id.tvTakeProfitEstimatedTitle;
      TextView tvTakeProfitEstimatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeProfitEstimatedTitle == null) {
        break missingId;
      }
      id = R.id.tvTakeProfitTitle;
      TextView tvTakeProfitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeProfitTitle == null) {
        break missingId;
      }
      id = R.id.tvTradeType;
      TextView tvTradeType = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeType == null) {
        break missingId;
      }
      id = R.id.tvVolumeConvert;
      TextView tvVolumeConvert = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeConvert == null) {
        break missingId;
      }
      id = R.id.tvVolumeError;
      TextView tvVolumeError = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeError == null) {
        break missingId;
      }
      id = R.id.tvVolumeUnit;
      TextView tvVolumeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeUnit == null) {
        break missingId;
      }
      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }
      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }
      id = R.id.volSeekBar;
      VolSeekBar volSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volSeekBar == null) {
        break missingId;
      }
      return new ActivityOrderBinding((ConstraintLayout) rootView, chartView, etAtPrice, etStopLimitPrice, etStopLoss, etTakeProfit, etVolume, ivAtPriceMinus, ivAtPricePlus, ivKLine, ivOrderTypesInfo, ivStopLimitMinus, ivStopLimitPlus, ivStopLossCheck, ivStopLossMinus, ivStopLossPlus, ivTakeProfitCheck, ivTakeProfitMinus, ivTakeProfitPlus, ivVolumeMinus, ivVolumePlus, layoutAtPrice, layoutBuy, layoutContent, layoutPendingPrice, layoutSell, layoutStopLimit, layoutStopLimitPrice, layoutStopLoss, layoutStopLossContent, layoutTakeProfit, layoutTakeProfitContent, layoutTradeType, layoutVolume, layoutVolumeInput, refreshLayout, tvAtPriceError, tvAtPricePoints, tvAtPricePointsTitle, tvAtPriceRange, tvBuyPrice, tvBuyTitle, tvFreeMargin, tvMargin, tvMarginLevel, tvMarginTitle, tvMarketTip, tvMaxOpen, tvProductName, tvSellPrice, tvSellTitle, tvSpread, tvStopLimitPriceError, tvStopLimitPriceRange, tvStopLossError, tvStopLossEstimated, tvStopLossEstimatedTitle, tvStopLossTitle, tvSubmit, tvTakeProfitError, tvTakeProfitEstimated, tvTakeProfitEstimatedTitle, tvTakeProfitTitle, tvTradeType, tvVolumeConvert, tvVolumeError, tvVolumeUnit, tvValue, viewBg, volSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
