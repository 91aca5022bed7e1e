package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** Typed views of include_new_order_buy_sell: the older new-order screen's sell and buy sides. */
public final class NewOrderBuySellBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final ConstraintLayout clSell;
    @NonNull public final TextView tvSellTitle;
    @NonNull public final TextView tvSellPrice;
    @NonNull public final ConstraintLayout clBuy;
    @NonNull public final TextView tvBuyTitle;
    @NonNull public final TextView tvBuyPrice;

    private NewOrderBuySellBinding(@NonNull View rootView, @NonNull ConstraintLayout clSell, @NonNull TextView tvSellTitle, @NonNull TextView tvSellPrice, @NonNull ConstraintLayout clBuy, @NonNull TextView tvBuyTitle, @NonNull TextView tvBuyPrice) {
        this.rootView = rootView;
        this.clSell = clSell;
        this.tvSellTitle = tvSellTitle;
        this.tvSellPrice = tvSellPrice;
        this.clBuy = clBuy;
        this.tvBuyTitle = tvBuyTitle;
        this.tvBuyPrice = tvBuyPrice;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NewOrderBuySellBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.include_new_order_buy_sell, null, false));
    }

    @NonNull
    public static NewOrderBuySellBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.clSell, R.id.tvSellTitle, R.id.tvSellPrice, R.id.clBuy, R.id.tvBuyTitle, R.id.tvBuyPrice};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new NewOrderBuySellBinding(rootView, (ConstraintLayout) views[0], (TextView) views[1], (TextView) views[2], (ConstraintLayout) views[3], (TextView) views[4], (TextView) views[5]);
    }
}
