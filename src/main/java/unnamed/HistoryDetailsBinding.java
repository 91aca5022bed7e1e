package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

/** View binding of R.layout.activity_history_details: the views its screen's code touches. */
public final class HistoryDetailsBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final HeaderBar titleBar;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final ImageView ivKLine;

  @NonNull
  public final TextView tvDirection;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView tvOpenPrice;

  @NonNull
  public final TextView tvOpenTime;

  @NonNull
  public final TextView tvClosePriceTitle;

  @NonNull
  public final TextView tvClosePrice;

  @NonNull
  public final TextView tvCloseTimeTitle;

  @NonNull
  public final TextView tvCloseTime;

  @NonNull
  public final TextView tvTakeProfit;

  @NonNull
  public final TextView tvStopLoss;

  @NonNull
  public final TextView tvPnlTitle;

  @NonNull
  public final TextView tvPnl;

  @NonNull
  public final TextView tvNetPnlTitle;

  @NonNull
  public final TextView tvNetPnl;

  @NonNull
  public final TextView tvChargesTitle;

  @NonNull
  public final TextView tvCharges;

  @NonNull
  public final TextView tvSwapTitle;

  @NonNull
  public final TextView tvSwap;

  @NonNull
  public final TextView tvReasonTitle;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final LinearLayout accountOnlyView;

  @NonNull
  public final TextView tvCloseHistory;

  @NonNull
  public final LinearLayout hiddenInHistoryView;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvRepeatOrder;

  private HistoryDetailsBinding(@NonNull NestedScrollView rootView, @NonNull HeaderBar titleBar, @NonNull TextView tvSymbol, @NonNull ImageView ivKLine, @NonNull TextView tvDirection, @NonNull TextView tvOrderId, @NonNull TextView tvVolume, @NonNull TextView tvOpenPrice, @NonNull TextView tvOpenTime, @NonNull TextView tvClosePriceTitle, @NonNull TextView tvClosePrice, @NonNull TextView tvCloseTimeTitle, @NonNull TextView tvCloseTime, @NonNull TextView tvTakeProfit, @NonNull TextView tvStopLoss, @NonNull TextView tvPnlTitle, @NonNull TextView tvPnl, @NonNull TextView tvNetPnlTitle, @NonNull TextView tvNetPnl, @NonNull TextView tvChargesTitle, @NonNull TextView tvCharges, @NonNull TextView tvSwapTitle, @NonNull TextView tvSwap, @NonNull TextView tvReasonTitle, @NonNull TextView tvReason, @NonNull LinearLayout accountOnlyView, @NonNull TextView tvCloseHistory, @NonNull LinearLayout hiddenInHistoryView, @NonNull TextView tvClose, @NonNull TextView tvRepeatOrder) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvSymbol = tvSymbol;
    this.ivKLine = ivKLine;
    this.tvDirection = tvDirection;
    this.tvOrderId = tvOrderId;
    this.tvVolume = tvVolume;
    this.tvOpenPrice = tvOpenPrice;
    this.tvOpenTime = tvOpenTime;
    this.tvClosePriceTitle = tvClosePriceTitle;
    this.tvClosePrice = tvClosePrice;
    this.tvCloseTimeTitle = tvCloseTimeTitle;
    this.tvCloseTime = tvCloseTime;
    this.tvTakeProfit = tvTakeProfit;
    this.tvStopLoss = tvStopLoss;
    this.tvPnlTitle = tvPnlTitle;
    this.tvPnl = tvPnl;
    this.tvNetPnlTitle = tvNetPnlTitle;
    this.tvNetPnl = tvNetPnl;
    this.tvChargesTitle = tvChargesTitle;
    this.tvCharges = tvCharges;
    this.tvSwapTitle = tvSwapTitle;
    this.tvSwap = tvSwap;
    this.tvReasonTitle = tvReasonTitle;
    this.tvReason = tvReason;
    this.accountOnlyView = accountOnlyView;
    this.tvCloseHistory = tvCloseHistory;
    this.hiddenInHistoryView = hiddenInHistoryView;
    this.tvClose = tvClose;
    this.tvRepeatOrder = tvRepeatOrder;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /** Hands the screen's click listener to the views it handles clicks of. */
  public void setOnClickListener(@Nullable View.OnClickListener listener) {
    ivKLine.setOnClickListener(listener);
    tvPnlTitle.setOnClickListener(listener);
    tvNetPnlTitle.setOnClickListener(listener);
    tvChargesTitle.setOnClickListener(listener);
    tvSwapTitle.setOnClickListener(listener);
    tvReasonTitle.setOnClickListener(listener);
    tvClose.setOnClickListener(listener);
    tvCloseHistory.setOnClickListener(listener);
  }

  @NonNull
  public static HistoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_history_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      HeaderBar titleBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.tvSymbol;
      TextView tvSymbol = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }
      id = R.id.ivKLine;
      ImageView ivKLine = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivKLine == null) {
        break missingId;
      }
      id = R.id.tvDirection;
      TextView tvDirection = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDirection == null) {
        break missingId;
      }
      id = R.id.tvOrderId;
      TextView tvOrderId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }
      id = R.id.tvVolume;
      TextView tvVolume = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }
      id = R.id.tvOpenPrice;
      TextView tvOpenPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPrice == null) {
        break missingId;
      }
      id = R.id.tvOpenTime;
      TextView tvOpenTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTime == null) {
        break missingId;
      }
      id = R.id.tvClosePriceTitle;
      TextView tvClosePriceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClosePriceTitle == null) {
        break missingId;
      }
      id = R.id.tvClosePrice;
      TextView tvClosePrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClosePrice == null) {
        break missingId;
      }
      id = R.id.tvCloseTimeTitle;
      TextView tvCloseTimeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCloseTimeTitle == null) {
        break missingId;
      }
      id = R.id.tvCloseTime;
      TextView tvCloseTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCloseTime == null) {
        break missingId;
      }
      id = R.id.tvTakeProfit;
      TextView tvTakeProfit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTakeProfit == null) {
        break missingId;
      }
      id = R.id.tvStopLoss;
      TextView tvStopLoss = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStopLoss == null) {
        break missingId;
      }
      id = R.id.tvPnlTitle;
      TextView tvPnlTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPnlTitle == null) {
        break missingId;
      }
      id = R.id.tvPnl;
      TextView tvPnl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPnl == null) {
        break missingId;
      }
      id = R.id.tvNetPnlTitle;
      TextView tvNetPnlTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNetPnlTitle == null) {
        break missingId;
      }
      id = R.id.tvNetPnl;
      TextView tvNetPnl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNetPnl == null) {
        break missingId;
      }
      id = R.id.tvChargesTitle;
      TextView tvChargesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChargesTitle == null) {
        break missingId;
      }
      id = R.id.tvCharges;
      TextView tvCharges = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCharges == null) {
        break missingId;
      }
      id = R.id.tvSwapTitle;
      TextView tvSwapTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSwapTitle == null) {
        break missingId;
      }
      id = R.id.tvSwap;
      TextView tvSwap = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSwap == null) {
        break missingId;
      }
      id = R.id.tvReasonTitle;
      TextView tvReasonTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReasonTitle == null) {
        break missingId;
      }
      id = R.id.tvReason;
      TextView tvReason = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }
      id = R.id.accountOnlyView;
      LinearLayout accountOnlyView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountOnlyView == null) {
        break missingId;
      }
      id = R.id.tvCloseHistory;
      TextView tvCloseHistory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCloseHistory == null) {
        break missingId;
      }
      id = R.id.hiddenInHistoryView;
      LinearLayout hiddenInHistoryView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hiddenInHistoryView == null) {
        break missingId;
      }
      id = R.id.tvClose;
      TextView tvClose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }
      id = R.id.tvRepeatOrder;
      TextView tvRepeatOrder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatOrder == null) {
        break missingId;
      }
      return new HistoryDetailsBinding((NestedScrollView) rootView, titleBar, tvSymbol, ivKLine, tvDirection, tvOrderId, tvVolume, tvOpenPrice, tvOpenTime, tvClosePriceTitle, tvClosePrice, tvCloseTimeTitle, tvCloseTime, tvTakeProfit, tvStopLoss, tvPnlTitle, tvPnl, tvNetPnlTitle, tvNetPnl, tvChargesTitle, tvCharges, tvSwapTitle, tvSwap, tvReasonTitle, tvReason, accountOnlyView, tvCloseHistory, hiddenInHistoryView, tvClose, tvRepeatOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
