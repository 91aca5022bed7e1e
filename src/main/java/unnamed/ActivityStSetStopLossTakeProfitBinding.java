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
 * Holds the views of activity_st_set_stop_loss_take_profit (SetStopLossTakeProfitActivity) that the code touches.
 */
public final class ActivityStSetStopLossTakeProfitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final SetStopLossOrderInfoBinding layoutOrderInfo;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final OrderPriceView priceView;

  @NonNull
  public final SetStopLossTpSlBinding layoutTpSl;

  @NonNull
  public final TextView tvNext;

  private ActivityStSetStopLossTakeProfitBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvSymbol, @NonNull TextView tvOrderNumber, @NonNull TextView tvVolume, @NonNull SetStopLossOrderInfoBinding layoutOrderInfo, @NonNull TextView tvPrice, @NonNull OrderPriceView priceView, @NonNull SetStopLossTpSlBinding layoutTpSl, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.tvSymbol = tvSymbol;
    this.tvOrderNumber = tvOrderNumber;
    this.tvVolume = tvVolume;
    this.layoutOrderInfo = layoutOrderInfo;
    this.tvPrice = tvPrice;
    this.priceView = priceView;
    this.layoutTpSl = layoutTpSl;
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

      id = R.id.layoutOrderInfo;
      View layoutOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderInfo == null) {
        break missingId;
      }
      SetStopLossOrderInfoBinding binding_layoutOrderInfo = SetStopLossOrderInfoBinding.bind(layoutOrderInfo);

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.priceView;
      OrderPriceView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.layoutTpSl;
      View layoutTpSl = ViewBindings.findChildViewById(rootView, id);
      if (layoutTpSl == null) {
        break missingId;
      }
      SetStopLossTpSlBinding binding_layoutTpSl = SetStopLossTpSlBinding.bind(layoutTpSl);

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      return new ActivityStSetStopLossTakeProfitBinding((LinearLayout) rootView, refreshLayout, tvSymbol, tvOrderNumber, tvVolume, binding_layoutOrderInfo, tvPrice, priceView, binding_layoutTpSl, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

