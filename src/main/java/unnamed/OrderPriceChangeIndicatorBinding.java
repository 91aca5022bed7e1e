package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** Typed views of order_price_change_indicator (a merge layout): the short-term price drift bar and its points. */
public final class OrderPriceChangeIndicatorBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final RatioBarView ratioBar;
    @NonNull public final TextView tvChange;

    private OrderPriceChangeIndicatorBinding(@NonNull View rootView, @NonNull RatioBarView ratioBar, @NonNull TextView tvChange) {
        this.rootView = rootView;
        this.ratioBar = ratioBar;
        this.tvChange = tvChange;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Inflates the layout into [parent], which becomes the binding's root. */
    @NonNull
    public static OrderPriceChangeIndicatorBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.order_price_change_indicator, parent);
        return bind(parent);
    }

    @NonNull
    public static OrderPriceChangeIndicatorBinding bind(@NonNull View rootView) {
        int id = R.id.ratioBar;
        RatioBarView ratioBar = ViewBindings.findChildViewById(rootView, id);
        if (ratioBar != null) {
            id = R.id.tvChange;
            TextView tvChange = ViewBindings.findChildViewById(rootView, id);
            if (tvChange != null) {
                return new OrderPriceChangeIndicatorBinding(rootView, ratioBar, tvChange);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
