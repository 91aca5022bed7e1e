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
import cn.com.torrovo.trade.view.TakeProfitStopLossItemView;

/** View binding for dialog_take_profit_stop_loss. */
public final class DialogTakeProfitStopLossBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvEntryPriceLabel;

  @NonNull
  public final TextView tvOpenPrice;

  @NonNull
  public final TextView tvCurrentPriceLabel;

  @NonNull
  public final TextView tvClosePrice;

  @NonNull
  public final TakeProfitStopLossItemView viewTakeProfit;

  @NonNull
  public final TakeProfitStopLossItemView viewStopLoss;

  @NonNull
  public final TextView tvNext;

  public DialogTakeProfitStopLossBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOrderType, @NonNull TextView tvSymbol, @NonNull TextView tvEntryPriceLabel, @NonNull TextView tvOpenPrice, @NonNull TextView tvCurrentPriceLabel, @NonNull TextView tvClosePrice, @NonNull TakeProfitStopLossItemView viewTakeProfit, @NonNull TakeProfitStopLossItemView viewStopLoss, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.tvOrderType = tvOrderType;
    this.tvSymbol = tvSymbol;
    this.tvEntryPriceLabel = tvEntryPriceLabel;
    this.tvOpenPrice = tvOpenPrice;
    this.tvCurrentPriceLabel = tvCurrentPriceLabel;
    this.tvClosePrice = tvClosePrice;
    this.viewTakeProfit = viewTakeProfit;
    this.viewStopLoss = viewStopLoss;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTakeProfitStopLossBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTakeProfitStopLossBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_take_profit_stop_loss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTakeProfitStopLossBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvOrderType;
      TextView tvOrderType = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.tvSymbol;
      TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }

      id = R.id.tvEntryPriceLabel;
      TextView tvEntryPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEntryPriceLabel == null) {
        break missingId;
      }

      id = R.id.tvOpenPrice;
      TextView tvOpenPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPrice == null) {
        break missingId;
      }

      id = R.id.tvCurrentPriceLabel;
      TextView tvCurrentPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPriceLabel == null) {
        break missingId;
      }

      id = R.id.tvClosePrice;
      TextView tvClosePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvClosePrice == null) {
        break missingId;
      }

      id = R.id.viewTakeProfit;
      TakeProfitStopLossItemView viewTakeProfit = ViewBindings.findChildViewById(rootView, id);
      if (viewTakeProfit == null) {
        break missingId;
      }

      id = R.id.viewStopLoss;
      TakeProfitStopLossItemView viewStopLoss = ViewBindings.findChildViewById(rootView, id);
      if (viewStopLoss == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      return new DialogTakeProfitStopLossBinding((LinearLayout) rootView, tvOrderType, tvSymbol, tvEntryPriceLabel, tvOpenPrice, tvCurrentPriceLabel, tvClosePrice, viewTakeProfit, viewStopLoss, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
