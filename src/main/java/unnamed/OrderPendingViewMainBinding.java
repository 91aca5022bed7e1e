package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Typed views of order_pending_view (a merge layout): the market-order panel and the stubs of the
 * pending price and the stop-limit price inputs.
 */
public final class OrderPendingViewMainBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final View marketPanel;
    @NonNull public final ViewStub atPriceStub;
    @NonNull public final ViewStub stopLimitStub;

    private OrderPendingViewMainBinding(@NonNull View rootView, @NonNull View marketPanel, @NonNull ViewStub atPriceStub,
            @NonNull ViewStub stopLimitStub) {
        this.rootView = rootView;
        this.marketPanel = marketPanel;
        this.atPriceStub = atPriceStub;
        this.stopLimitStub = stopLimitStub;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Inflates the layout into [parent], which becomes the binding's root. */
    @NonNull
    public static OrderPendingViewMainBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.order_pending_view, parent);
        return bind(parent);
    }

    @NonNull
    public static OrderPendingViewMainBinding bind(@NonNull View rootView) {
        int id = R.id.marketPanel;
        View marketPanel = ViewBindings.findChildViewById(rootView, id);
        if (marketPanel != null) {
            id = R.id.atPriceStub;
            ViewStub atPriceStub = ViewBindings.findChildViewById(rootView, id);
            if (atPriceStub != null) {
                id = R.id.stopLimitStub;
                ViewStub stopLimitStub = ViewBindings.findChildViewById(rootView, id);
                if (stopLimitStub != null) {
                    return new OrderPendingViewMainBinding(rootView, marketPanel, atPriceStub, stopLimitStub);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
