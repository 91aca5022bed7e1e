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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding of R.layout.activity_st_set_stop_loss_take_profit, the layout of both take-profit/stop-loss screens: the
 * copy's StSetStopLossTakeProfitActivity and the older SetStopLossTakeProfitActivity. It holds the views either one touches.
 */
public class ActivityStSetStopLossTakeProfitBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final SetStopLossOrderInfoBinding layoutOrderInfo;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final BidAskPriceView priceView;

  @NonNull
  public final IncludeStTakeProfitStopLossBinding panel;

  /** The older screen's name for the same take-profit and stop-loss panel ({@link #panel}). */
  @NonNull
  public final IncludeStTakeProfitStopLossBinding layoutTpSl;

  @NonNull
  public final TextView tvNext;

  protected ActivityStSetStopLossTakeProfitBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvSymbol, @NonNull SetStopLossOrderInfoBinding layoutOrderInfo, @NonNull TextView tvOrderId, @NonNull TextView tvOrderNumber, @NonNull TextView tvVolume, @NonNull TextView tvCurrentPrice, @NonNull TextView tvPrice, @NonNull BidAskPriceView priceView, @NonNull IncludeStTakeProfitStopLossBinding panel, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.tvSymbol = tvSymbol;
    this.layoutOrderInfo = layoutOrderInfo;
    this.tvOrderId = tvOrderId;
    this.tvOrderNumber = tvOrderNumber;
    this.tvVolume = tvVolume;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvPrice = tvPrice;
    this.priceView = priceView;
    this.panel = panel;
    this.layoutTpSl = panel;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStSetStopLossTakeProfitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStSetStopLossTakeProfitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_st_set_stop_loss_take_profit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStSetStopLossTakeProfitBinding bind(@NonNull View rootView) {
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

      id = R.id.layoutOrderInfo;
      View layoutOrderInfo_root = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderInfo_root == null) {
        break missingId;
      }
      SetStopLossOrderInfoBinding layoutOrderInfo = SetStopLossOrderInfoBinding.bind(layoutOrderInfo_root);

      id = R.id.tvOrderId;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvVolume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.tvCurrentPrice;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.priceView;
      BidAskPriceView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.panel;
      View panel_root = ViewBindings.findChildViewById(rootView, id);
      if (panel_root == null) {
        break missingId;
      }
      IncludeStTakeProfitStopLossBinding panel = IncludeStTakeProfitStopLossBinding.bind(panel_root);

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      return new ActivityStSetStopLossTakeProfitBinding((LinearLayout) rootView, refreshLayout, tvSymbol, layoutOrderInfo, tvOrderId, tvOrderNumber, tvVolume, tvCurrentPrice, tvPrice, priceView, panel, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
