package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.trade.view.OrderPendingView;
import cn.com.torrovo.trade.view.OrderPriceChangeIndicatorView;
import cn.com.torrovo.trade.view.OrderTpSlView;
import cn.com.torrovo.trade.view.OrderVolumeView;

/**
 * Typed views of layout_open_order_view (a merge layout): the trade tab's order form, with its
 * side, order type, pending price, volume, take profit / stop loss, margin and submit button.
 */
public final class OpenOrderBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final OrderPriceChangeIndicatorView priceChangeView;
    @NonNull public final TextView tvBuy;
    @NonNull public final TextView tvSell;
    @NonNull public final TextView tvOrderType;
    @NonNull public final OrderPendingView pendingView;
    @NonNull public final OrderVolumeView volumeView;
    @NonNull public final OrderTpSlView tpSlView;
    @NonNull public final TextView tvMarginTitle;
    @NonNull public final TextView tvMargin;
    @NonNull public final TextView tvSubmit;

    private OpenOrderBinding(@NonNull View rootView, @NonNull OrderPriceChangeIndicatorView priceChangeView,
            @NonNull TextView tvBuy, @NonNull TextView tvSell, @NonNull TextView tvOrderType,
            @NonNull OrderPendingView pendingView, @NonNull OrderVolumeView volumeView, @NonNull OrderTpSlView tpSlView,
            @NonNull TextView tvMarginTitle, @NonNull TextView tvMargin, @NonNull TextView tvSubmit) {
        this.rootView = rootView;
        this.priceChangeView = priceChangeView;
        this.tvBuy = tvBuy;
        this.tvSell = tvSell;
        this.tvOrderType = tvOrderType;
        this.pendingView = pendingView;
        this.volumeView = volumeView;
        this.tpSlView = tpSlView;
        this.tvMarginTitle = tvMarginTitle;
        this.tvMargin = tvMargin;
        this.tvSubmit = tvSubmit;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Inflates the layout into [parent], which becomes the binding's root. */
    @NonNull
    public static OpenOrderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.layout_open_order_view, parent);
        return bind(parent);
    }

    @NonNull
    public static OpenOrderBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.priceChangeView, R.id.tvBuy, R.id.tvSell, R.id.tvOrderType, R.id.pendingView, R.id.volumeView,
                R.id.tpSlView, R.id.tvMarginTitle, R.id.tvMargin, R.id.tvSubmit};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new OpenOrderBinding(rootView, (OrderPriceChangeIndicatorView) views[0], (TextView) views[1],
                (TextView) views[2], (TextView) views[3], (OrderPendingView) views[4], (OrderVolumeView) views[5],
                (OrderTpSlView) views[6], (TextView) views[7], (TextView) views[8], (TextView) views[9]);
    }
}
