package cn.com.torrovo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of dialog_order_confirm that the code touches.
 */
public final class DialogOrderConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final LinearLayout layoutLeverage;

  @NonNull
  public final LinearLayout layoutFees;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvTradeType;

  @NonNull
  public final TextView tvDirection;

  @NonNull
  public final TextView tvCurrentPriceTitle;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvPendingPriceTitle;

  @NonNull
  public final TextView tvPendingPrice;

  @NonNull
  public final TextView tvStopLimitPriceTitle;

  @NonNull
  public final TextView tvStopLimitPrice;

  @NonNull
  public final TextView tvVolumeTitle;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView tvTakeProfitTitle;

  @NonNull
  public final TextView tvTakeProfit;

  @NonNull
  public final TextView tvStopLossTitle;

  @NonNull
  public final TextView tvStopLoss;

  @NonNull
  public final TextView tvMarginTitle;

  @NonNull
  public final TextView tvMargin;

  @NonNull
  public final TextView tvLeverage;

  @NonNull
  public final TextView tvFeesTitle;

  @NonNull
  public final TextView tvFees;

  @NonNull
  public final TextView tvDoNotShow;

  @NonNull
  public final TextView tvConfirm;

  private DialogOrderConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCheck,
      @NonNull LinearLayout layoutLeverage,
      @NonNull LinearLayout layoutFees,
      @NonNull TextView tvSymbol,
      @NonNull TextView tvTradeType,
      @NonNull TextView tvDirection,
      @NonNull TextView tvCurrentPriceTitle,
      @NonNull TextView tvCurrentPrice,
      @NonNull TextView tvPendingPriceTitle,
      @NonNull TextView tvPendingPrice,
      @NonNull TextView tvStopLimitPriceTitle,
      @NonNull TextView tvStopLimitPrice,
      @NonNull TextView tvVolumeTitle,
      @NonNull TextView tvVolume,
      @NonNull TextView tvTakeProfitTitle,
      @NonNull TextView tvTakeProfit,
      @NonNull TextView tvStopLossTitle,
      @NonNull TextView tvStopLoss,
      @NonNull TextView tvMarginTitle,
      @NonNull TextView tvMargin,
      @NonNull TextView tvLeverage,
      @NonNull TextView tvFeesTitle,
      @NonNull TextView tvFees,
      @NonNull TextView tvDoNotShow,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.layoutLeverage = layoutLeverage;
    this.layoutFees = layoutFees;
    this.tvSymbol = tvSymbol;
    this.tvTradeType = tvTradeType;
    this.tvDirection = tvDirection;
    this.tvCurrentPriceTitle = tvCurrentPriceTitle;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvPendingPriceTitle = tvPendingPriceTitle;
    this.tvPendingPrice = tvPendingPrice;
    this.tvStopLimitPriceTitle = tvStopLimitPriceTitle;
    this.tvStopLimitPrice = tvStopLimitPrice;
    this.tvVolumeTitle = tvVolumeTitle;
    this.tvVolume = tvVolume;
    this.tvTakeProfitTitle = tvTakeProfitTitle;
    this.tvTakeProfit = tvTakeProfit;
    this.tvStopLossTitle = tvStopLossTitle;
    this.tvStopLoss = tvStopLoss;
    this.tvMarginTitle = tvMarginTitle;
    this.tvMargin = tvMargin;
    this.tvLeverage = tvLeverage;
    this.tvFeesTitle = tvFeesTitle;
    this.tvFees = tvFees;
    this.tvDoNotShow = tvDoNotShow;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_order_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderConfirmBinding bind(@NonNull View rootView) {
    ImageView ivCheck = ViewBindings.findChildViewById(rootView, R.id.ivCheck);
    if (ivCheck == null) throw new NullPointerException("Missing required view with ID: ivCheck");
    LinearLayout layoutLeverage = ViewBindings.findChildViewById(rootView, R.id.layoutLeverage);
    if (layoutLeverage == null) throw new NullPointerException("Missing required view with ID: layoutLeverage");
    LinearLayout layoutFees = ViewBindings.findChildViewById(rootView, R.id.layoutFees);
    if (layoutFees == null) throw new NullPointerException("Missing required view with ID: layoutFees");
    TextView tvSymbol = ViewBindings.findChildViewById(rootView, R.id.tvSymbol);
    if (tvSymbol == null) throw new NullPointerException("Missing required view with ID: tvSymbol");
    TextView tvTradeType = ViewBindings.findChildViewById(rootView, R.id.tvTradeType);
    if (tvTradeType == null) throw new NullPointerException("Missing required view with ID: tvTradeType");
    TextView tvDirection = ViewBindings.findChildViewById(rootView, R.id.tvDirection);
    if (tvDirection == null) throw new NullPointerException("Missing required view with ID: tvDirection");
    TextView tvCurrentPriceTitle = ViewBindings.findChildViewById(rootView, R.id.tvCurrentPriceTitle);
    if (tvCurrentPriceTitle == null) throw new NullPointerException("Missing required view with ID: tvCurrentPriceTitle");
    TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, R.id.tvCurrentPrice);
    if (tvCurrentPrice == null) throw new NullPointerException("Missing required view with ID: tvCurrentPrice");
    TextView tvPendingPriceTitle = ViewBindings.findChildViewById(rootView, R.id.tvPendingPriceTitle);
    if (tvPendingPriceTitle == null) throw new NullPointerException("Missing required view with ID: tvPendingPriceTitle");
    TextView tvPendingPrice = ViewBindings.findChildViewById(rootView, R.id.tvPendingPrice);
    if (tvPendingPrice == null) throw new NullPointerException("Missing required view with ID: tvPendingPrice");
    TextView tvStopLimitPriceTitle = ViewBindings.findChildViewById(rootView, R.id.tvStopLimitPriceTitle);
    if (tvStopLimitPriceTitle == null) throw new NullPointerException("Missing required view with ID: tvStopLimitPriceTitle");
    TextView tvStopLimitPrice = ViewBindings.findChildViewById(rootView, R.id.tvStopLimitPrice);
    if (tvStopLimitPrice == null) throw new NullPointerException("Missing required view with ID: tvStopLimitPrice");
    TextView tvVolumeTitle = ViewBindings.findChildViewById(rootView, R.id.tvVolumeTitle);
    if (tvVolumeTitle == null) throw new NullPointerException("Missing required view with ID: tvVolumeTitle");
    TextView tvVolume = ViewBindings.findChildViewById(rootView, R.id.tvVolume);
    if (tvVolume == null) throw new NullPointerException("Missing required view with ID: tvVolume");
    TextView tvTakeProfitTitle = ViewBindings.findChildViewById(rootView, R.id.tvTakeProfitTitle);
    if (tvTakeProfitTitle == null) throw new NullPointerException("Missing required view with ID: tvTakeProfitTitle");
    TextView tvTakeProfit = ViewBindings.findChildViewById(rootView, R.id.tvTakeProfit);
    if (tvTakeProfit == null) throw new NullPointerException("Missing required view with ID: tvTakeProfit");
    TextView tvStopLossTitle = ViewBindings.findChildViewById(rootView, R.id.tvStopLossTitle);
    if (tvStopLossTitle == null) throw new NullPointerException("Missing required view with ID: tvStopLossTitle");
    TextView tvStopLoss = ViewBindings.findChildViewById(rootView, R.id.tvStopLoss);
    if (tvStopLoss == null) throw new NullPointerException("Missing required view with ID: tvStopLoss");
    TextView tvMarginTitle = ViewBindings.findChildViewById(rootView, R.id.tvMarginTitle);
    if (tvMarginTitle == null) throw new NullPointerException("Missing required view with ID: tvMarginTitle");
    TextView tvMargin = ViewBindings.findChildViewById(rootView, R.id.tvMargin);
    if (tvMargin == null) throw new NullPointerException("Missing required view with ID: tvMargin");
    TextView tvLeverage = ViewBindings.findChildViewById(rootView, R.id.tvLeverage);
    if (tvLeverage == null) throw new NullPointerException("Missing required view with ID: tvLeverage");
    TextView tvFeesTitle = ViewBindings.findChildViewById(rootView, R.id.tvFeesTitle);
    if (tvFeesTitle == null) throw new NullPointerException("Missing required view with ID: tvFeesTitle");
    TextView tvFees = ViewBindings.findChildViewById(rootView, R.id.tvFees);
    if (tvFees == null) throw new NullPointerException("Missing required view with ID: tvFees");
    TextView tvDoNotShow = ViewBindings.findChildViewById(rootView, R.id.tvDoNotShow);
    if (tvDoNotShow == null) throw new NullPointerException("Missing required view with ID: tvDoNotShow");
    TextView tvConfirm = ViewBindings.findChildViewById(rootView, R.id.tvConfirm);
    if (tvConfirm == null) throw new NullPointerException("Missing required view with ID: tvConfirm");
    return new DialogOrderConfirmBinding((LinearLayout) rootView, ivCheck, layoutLeverage, layoutFees, tvSymbol, tvTradeType, tvDirection, tvCurrentPriceTitle, tvCurrentPrice, tvPendingPriceTitle, tvPendingPrice, tvStopLimitPriceTitle, tvStopLimitPrice, tvVolumeTitle, tvVolume, tvTakeProfitTitle, tvTakeProfit, tvStopLossTitle, tvStopLoss, tvMarginTitle, tvMargin, tvLeverage, tvFeesTitle, tvFees, tvDoNotShow, tvConfirm);
  }
}
