package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

public final class ActivityPositionDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HeaderBar titleBar;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView closeHistoryButton;

  @NonNull
  public final TextView kLineEntry;

  @NonNull
  public final TextView klineButton;

  @NonNull
  public final LinearLayout closeInfoView;

  @NonNull
  public final LinearLayout hiddenView;

  @NonNull
  public final TextView commissionText;

  @NonNull
  public final TextView commissionValue;

  @NonNull
  public final TextView currentPriceValue;

  @NonNull
  public final TextView currentProfitText;

  @NonNull
  public final TextView openPriceText;

  @NonNull
  public final TextView openTimeText;

  @NonNull
  public final TextView orderNumberText;

  @NonNull
  public final TextView profitText;

  @NonNull
  public final TextView profitValue;

  @NonNull
  public final TextView sideTag;

  @NonNull
  public final TextView swapText;

  @NonNull
  public final TextView swapValue;

  @NonNull
  public final TextView symbolText;

  @NonNull
  public final TextView totalProfitValue;

  @NonNull
  public final TextView tvCloseHistory;

  @NonNull
  public final TextView tvClosePrice;

  @NonNull
  public final TextView tvClosePriceTitle;

  @NonNull
  public final TextView tvCloseTime;

  @NonNull
  public final TextView tvClosedNetPnl;

  @NonNull
  public final TextView tvClosedNetPnlTitle;

  @NonNull
  public final TextView tvCommission;

  @NonNull
  public final TextView tvCommissionTitle;

  @NonNull
  public final TextView tvDirection;

  @NonNull
  public final TextView tvOpenPrice;

  @NonNull
  public final TextView tvOpenTime;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvProfit;

  @NonNull
  public final TextView tvProfitTitle;

  @NonNull
  public final TextView tvStorage;

  @NonNull
  public final TextView tvStorageTitle;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView volumeText;

  private ActivityPositionDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderBar titleBar, @NonNull TextView closeButton, @NonNull TextView closeHistoryButton, @NonNull TextView kLineEntry, @NonNull TextView klineButton, @NonNull LinearLayout closeInfoView, @NonNull LinearLayout hiddenView, @NonNull TextView commissionText, @NonNull TextView commissionValue, @NonNull TextView currentPriceValue, @NonNull TextView currentProfitText, @NonNull TextView openPriceText, @NonNull TextView openTimeText, @NonNull TextView orderNumberText, @NonNull TextView profitText, @NonNull TextView profitValue, @NonNull TextView sideTag, @NonNull TextView swapText, @NonNull TextView swapValue, @NonNull TextView symbolText, @NonNull TextView totalProfitValue, @NonNull TextView tvCloseHistory, @NonNull TextView tvClosePrice, @NonNull TextView tvClosePriceTitle, @NonNull TextView tvCloseTime, @NonNull TextView tvClosedNetPnl, @NonNull TextView tvClosedNetPnlTitle, @NonNull TextView tvCommission, @NonNull TextView tvCommissionTitle, @NonNull TextView tvDirection, @NonNull TextView tvOpenPrice, @NonNull TextView tvOpenTime, @NonNull TextView tvOrderNumber, @NonNull TextView tvProfit, @NonNull TextView tvProfitTitle, @NonNull TextView tvStorage, @NonNull TextView tvStorageTitle, @NonNull TextView tvSymbol, @NonNull TextView tvVolume, @NonNull TextView volumeText) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.closeButton = closeButton;
    this.closeHistoryButton = closeHistoryButton;
    this.kLineEntry = kLineEntry;
    this.klineButton = klineButton;
    this.closeInfoView = closeInfoView;
    this.hiddenView = hiddenView;
    this.commissionText = commissionText;
    this.commissionValue = commissionValue;
    this.currentPriceValue = currentPriceValue;
    this.currentProfitText = currentProfitText;
    this.openPriceText = openPriceText;
    this.openTimeText = openTimeText;
    this.orderNumberText = orderNumberText;
    this.profitText = profitText;
    this.profitValue = profitValue;
    this.sideTag = sideTag;
    this.swapText = swapText;
    this.swapValue = swapValue;
    this.symbolText = symbolText;
    this.totalProfitValue = totalProfitValue;
    this.tvCloseHistory = tvCloseHistory;
    this.tvClosePrice = tvClosePrice;
    this.tvClosePriceTitle = tvClosePriceTitle;
    this.tvCloseTime = tvCloseTime;
    this.tvClosedNetPnl = tvClosedNetPnl;
    this.tvClosedNetPnlTitle = tvClosedNetPnlTitle;
    this.tvCommission = tvCommission;
    this.tvCommissionTitle = tvCommissionTitle;
    this.tvDirection = tvDirection;
    this.tvOpenPrice = tvOpenPrice;
    this.tvOpenTime = tvOpenTime;
    this.tvOrderNumber = tvOrderNumber;
    this.tvProfit = tvProfit;
    this.tvProfitTitle = tvProfitTitle;
    this.tvStorage = tvStorage;
    this.tvStorageTitle = tvStorageTitle;
    this.tvSymbol = tvSymbol;
    this.tvVolume = tvVolume;
    this.volumeText = volumeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPositionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPositionDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_position_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPositionDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      HeaderBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.closeHistoryButton;
      TextView closeHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (closeHistoryButton == null) {
        break missingId;
      }
      id = R.id.kLineEntry;
      TextView kLineEntry = ViewBindings.findChildViewById(rootView, id);
      if (kLineEntry == null) {
        break missingId;
      }
      id = R.id.klineButton;
      TextView klineButton = ViewBindings.findChildViewById(rootView, id);
      if (klineButton == null) {
        break missingId;
      }
      id = R.id.closeInfoView;
      LinearLayout closeInfoView = ViewBindings.findChildViewById(rootView, id);
      if (closeInfoView == null) {
        break missingId;
      }
      id = R.id.hiddenView;
      LinearLayout hiddenView = ViewBindings.findChildViewById(rootView, id);
      if (hiddenView == null) {
        break missingId;
      }
      id = R.id.commissionText;
      TextView commissionText = ViewBindings.findChildViewById(rootView, id);
      if (commissionText == null) {
        break missingId;
      }
      id = R.id.commissionValue;
      TextView commissionValue = ViewBindings.findChildViewById(rootView, id);
      if (commissionValue == null) {
        break missingId;
      }
      id = R.id.currentPriceValue;
      TextView currentPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (currentPriceValue == null) {
        break missingId;
      }
      id = R.id.currentProfitText;
      TextView currentProfitText = ViewBindings.findChildViewById(rootView, id);
      if (currentProfitText == null) {
        break missingId;
      }
      id = R.id.openPriceText;
      TextView openPriceText = ViewBindings.findChildViewById(rootView, id);
      if (openPriceText == null) {
        break missingId;
      }
      id = R.id.openTimeText;
      TextView openTimeText = ViewBindings.findChildViewById(rootView, id);
      if (openTimeText == null) {
        break missingId;
      }
      id = R.id.orderNumberText;
      TextView orderNumberText = ViewBindings.findChildViewById(rootView, id);
      if (orderNumberText == null) {
        break missingId;
      }
      id = R.id.profitText;
      TextView profitText = ViewBindings.findChildViewById(rootView, id);
      if (profitText == null) {
        break missingId;
      }
      id = R.id.profitValue;
      TextView profitValue = ViewBindings.findChildViewById(rootView, id);
      if (profitValue == null) {
        break missingId;
      }
      id = R.id.sideTag;
      TextView sideTag = ViewBindings.findChildViewById(rootView, id);
      if (sideTag == null) {
        break missingId;
      }
      id = R.id.swapText;
      TextView swapText = ViewBindings.findChildViewById(rootView, id);
      if (swapText == null) {
        break missingId;
      }
      id = R.id.swapValue;
      TextView swapValue = ViewBindings.findChildViewById(rootView, id);
      if (swapValue == null) {
        break missingId;
      }
      id = R.id.symbolText;
      TextView symbolText = ViewBindings.findChildViewById(rootView, id);
      if (symbolText == null) {
        break missingId;
      }
      id = R.id.totalProfitValue;
      TextView totalProfitValue = ViewBindings.findChildViewById(rootView, id);
      if (totalProfitValue == null) {
        break missingId;
      }
      id = R.id.tvCloseHistory;
      TextView tvCloseHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseHistory == null) {
        break missingId;
      }
      id = R.id.tvClosePrice;
      TextView tvClosePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvClosePrice == null) {
        break missingId;
      }
      id = R.id.tvClosePriceTitle;
      TextView tvClosePriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvClosePriceTitle == null) {
        break missingId;
      }
      id = R.id.tvCloseTime;
      TextView tvCloseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseTime == null) {
        break missingId;
      }
      id = R.id.tvClosedNetPnl;
      TextView tvClosedNetPnl = ViewBindings.findChildViewById(rootView, id);
      if (tvClosedNetPnl == null) {
        break missingId;
      }
      id = R.id.tvClosedNetPnlTitle;
      TextView tvClosedNetPnlTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvClosedNetPnlTitle == null) {
        break missingId;
      }
      id = R.id.tvCommission;
      TextView tvCommission = ViewBindings.findChildViewById(rootView, id);
      if (tvCommission == null) {
        break missingId;
      }
      id = R.id.tvCommissionTitle;
      TextView tvCommissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommissionTitle == null) {
        break missingId;
      }
      id = R.id.tvDirection;
      TextView tvDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvDirection == null) {
        break missingId;
      }
      id = R.id.tvOpenPrice;
      TextView tvOpenPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPrice == null) {
        break missingId;
      }
      id = R.id.tvOpenTime;
      TextView tvOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTime == null) {
        break missingId;
      }
      id = R.id.tvOrderNumber;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }
      id = R.id.tvProfit;
      TextView tvProfit = ViewBindings.findChildViewById(rootView, id);
      if (tvProfit == null) {
        break missingId;
      }
      id = R.id.tvProfitTitle;
      TextView tvProfitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfitTitle == null) {
        break missingId;
      }
      id = R.id.tvStorage;
      TextView tvStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvStorage == null) {
        break missingId;
      }
      id = R.id.tvStorageTitle;
      TextView tvStorageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageTitle == null) {
        break missingId;
      }
      id = R.id.tvSymbol;
      TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }
      id = R.id.tvVolume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }
      id = R.id.volumeText;
      TextView volumeText = ViewBindings.findChildViewById(rootView, id);
      if (volumeText == null) {
        break missingId;
      }
      return new ActivityPositionDetailsBinding((ConstraintLayout) rootView, titleBar, closeButton, closeHistoryButton, kLineEntry, klineButton, closeInfoView, hiddenView, commissionText, commissionValue, currentPriceValue, currentProfitText, openPriceText, openTimeText, orderNumberText, profitText, profitValue, sideTag, swapText, swapValue, symbolText, totalProfitValue, tvCloseHistory, tvClosePrice, tvClosePriceTitle, tvCloseTime, tvClosedNetPnl, tvClosedNetPnlTitle, tvCommission, tvCommissionTitle, tvDirection, tvOpenPrice, tvOpenTime, tvOrderNumber, tvProfit, tvProfitTitle, tvStorage, tvStorageTitle, tvSymbol, tvVolume, volumeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
