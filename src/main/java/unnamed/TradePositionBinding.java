package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.LoadingButtonView;

/** View binding for trade_position: the open position's detail screen (its card and the close button). */
public final class TradePositionBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final TextView closeText;
  @NonNull public final LoadingButtonView closeButton;
  @NonNull public final View shareButton;
  @NonNull public final TextView tvOrderType;
  @NonNull public final TextView tvSymbol;
  @NonNull public final TextView tvPnlTitle;
  @NonNull public final TextView tvPnl;
  @NonNull public final TextView tvNetPnlTitle;
  @NonNull public final TextView tvNetPnl;
  @NonNull public final TextView tvVolumeTitle;
  @NonNull public final TextView tvVolume;
  @NonNull public final TextView tvOpenPriceTitle;
  @NonNull public final TextView tvOpenPrice;
  @NonNull public final TextView tvCurrentPriceTitle;
  @NonNull public final TextView tvCurrentPrice;
  @NonNull public final TextView tvTpSlTitle;
  @NonNull public final TextView tvTp;
  @NonNull public final TextView tvSl;
  @NonNull public final TextView tvChargesTitle;
  @NonNull public final TextView tvCharges;
  @NonNull public final TextView tvSwapTitle;
  @NonNull public final TextView tvSwap;
  @NonNull public final TextView tvOpenTime;
  @NonNull public final TextView tvOrderId;

  private TradePositionBinding(@NonNull View rootView, View[] v) {
    this.rootView = rootView;
    closeText = (TextView) v[0];
    closeButton = (LoadingButtonView) v[1];
    shareButton = (View) v[2];
    tvOrderType = (TextView) v[3];
    tvSymbol = (TextView) v[4];
    tvPnlTitle = (TextView) v[5];
    tvPnl = (TextView) v[6];
    tvNetPnlTitle = (TextView) v[7];
    tvNetPnl = (TextView) v[8];
    tvVolumeTitle = (TextView) v[9];
    tvVolume = (TextView) v[10];
    tvOpenPriceTitle = (TextView) v[11];
    tvOpenPrice = (TextView) v[12];
    tvCurrentPriceTitle = (TextView) v[13];
    tvCurrentPrice = (TextView) v[14];
    tvTpSlTitle = (TextView) v[15];
    tvTp = (TextView) v[16];
    tvSl = (TextView) v[17];
    tvChargesTitle = (TextView) v[18];
    tvCharges = (TextView) v[19];
    tvSwapTitle = (TextView) v[20];
    tvSwap = (TextView) v[21];
    tvOpenTime = (TextView) v[22];
    tvOrderId = (TextView) v[23];
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TradePositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradePositionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trade_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradePositionBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.closeText, R.id.closeButton, R.id.shareButton, R.id.tvOrderType, R.id.tvSymbol, R.id.tvPnlTitle, R.id.tvPnl, R.id.tvNetPnlTitle, R.id.tvNetPnl, R.id.tvVolumeTitle, R.id.tvVolume, R.id.tvOpenPriceTitle, R.id.tvOpenPrice, R.id.tvCurrentPriceTitle, R.id.tvCurrentPrice, R.id.tvTpSlTitle, R.id.tvTp, R.id.tvSl, R.id.tvChargesTitle, R.id.tvCharges, R.id.tvSwapTitle, R.id.tvSwap, R.id.tvOpenTime, R.id.tvOrderId};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new TradePositionBinding(rootView, views);
  }
}
