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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of activity_close_order (CloseOrderActivity) that the code touches.
 */
public final class ActivityCloseOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final BidAskPriceView priceView;

  @NonNull
  public final ImageView ivHandCountDown;

  @NonNull
  public final EditText etVolume;

  @NonNull
  public final ImageView ivHandCountUp;

  @NonNull
  public final TextView tvVolumeRange;

  @NonNull
  public final TextView tvTakeProfit;

  @NonNull
  public final TextView tvStopLoss;

  @NonNull
  public final TextView tvFloatingPnl;

  @NonNull
  public final TextView tvClosePnl;

  @NonNull
  public final TextView tvNext;

  private ActivityCloseOrderBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvSymbol, @NonNull TextView tvOrderId, @NonNull TextView tvCurrentPrice, @NonNull BidAskPriceView priceView, @NonNull ImageView ivHandCountDown, @NonNull EditText etVolume, @NonNull ImageView ivHandCountUp, @NonNull TextView tvVolumeRange, @NonNull TextView tvTakeProfit, @NonNull TextView tvStopLoss, @NonNull TextView tvFloatingPnl, @NonNull TextView tvClosePnl, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.tvSymbol = tvSymbol;
    this.tvOrderId = tvOrderId;
    this.tvCurrentPrice = tvCurrentPrice;
    this.priceView = priceView;
    this.ivHandCountDown = ivHandCountDown;
    this.etVolume = etVolume;
    this.ivHandCountUp = ivHandCountUp;
    this.tvVolumeRange = tvVolumeRange;
    this.tvTakeProfit = tvTakeProfit;
    this.tvStopLoss = tvStopLoss;
    this.tvFloatingPnl = tvFloatingPnl;
    this.tvClosePnl = tvClosePnl;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloseOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloseOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_close_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloseOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvSymbol;
      TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvCurrentPrice;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.priceView;
      BidAskPriceView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.ivHandCountDown;
      ImageView ivHandCountDown = ViewBindings.findChildViewById(rootView, id);
      if (ivHandCountDown == null) {
        break missingId;
      }

      id = R.id.etVolume;
      EditText etVolume = ViewBindings.findChildViewById(rootView, id);
      if (etVolume == null) {
        break missingId;
      }

      id = R.id.ivHandCountUp;
      ImageView ivHandCountUp = ViewBindings.findChildViewById(rootView, id);
      if (ivHandCountUp == null) {
        break missingId;
      }

      id = R.id.tvVolumeRange;
      TextView tvVolumeRange = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeRange == null) {
        break missingId;
      }

      id = R.id.tvTakeProfit;
      TextView tvTakeProfit = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeProfit == null) {
        break missingId;
      }

      id = R.id.tvStopLoss;
      TextView tvStopLoss = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLoss == null) {
        break missingId;
      }

      id = R.id.tvFloatingPnl;
      TextView tvFloatingPnl = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatingPnl == null) {
        break missingId;
      }

      id = R.id.tvClosePnl;
      TextView tvClosePnl = ViewBindings.findChildViewById(rootView, id);
      if (tvClosePnl == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      return new ActivityCloseOrderBinding((LinearLayout) rootView, refreshLayout, tvSymbol, tvOrderId, tvCurrentPrice, priceView, ivHandCountDown, etVolume, ivHandCountUp, tvVolumeRange, tvTakeProfit, tvStopLoss, tvFloatingPnl, tvClosePnl, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

