package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import cn.com.torrovo.R;

/**
 * Holds typed references to the views of the kline bottom buy/sell order layout. Every field is
 * non-null once bind returns.
 */
public final class KlineBottomBuySellOrderBinding implements ViewBinding {
    public final View rootView;
    public final Group groupOneTap;
    public final LayoutBuSellContainerBinding layoutBuSellContainer;
    public final AppCompatTextView tvSwitchOrderStyle;
    public final View viewLine;
    public final ViewStub vsOneTapFreeMargin;
    public final ViewStub vsOneTapLots;
    public final ViewStub vsPresetLots;

    public KlineBottomBuySellOrderBinding(View root, Group groupOneTap, LayoutBuSellContainerBinding layoutBuSellContainer, AppCompatTextView tvSwitchOrderStyle, View viewLine, ViewStub vsOneTapFreeMargin, ViewStub vsOneTapLots, ViewStub vsPresetLots) {
        this.rootView = root;
        this.groupOneTap = groupOneTap;
        this.layoutBuSellContainer = layoutBuSellContainer;
        this.tvSwitchOrderStyle = tvSwitchOrderStyle;
        this.viewLine = viewLine;
        this.vsOneTapFreeMargin = vsOneTapFreeMargin;
        this.vsOneTapLots = vsOneTapLots;
        this.vsPresetLots = vsPresetLots;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static KlineBottomBuySellOrderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout to parent, so parent itself becomes the
        // binding root. A null parent is rejected before anything is inflated.
        inflater.inflate(R.layout.layout_kline_bottom_buy_sell_order_view, parent);
        return bind(parent);
    }

    @NonNull
    public static KlineBottomBuySellOrderBinding bind(@NonNull View rootView) {
        View viewLine;
        // i always holds the id being looked up, so a missing view can be reported by name
        int i = R.id.groupOneTap;
        Group group = (Group) ViewBindings.findChildViewById(rootView, i);
        if (group != null) {
            i = R.id.layoutBuSellContainer;
            View layoutBuSellContainer = ViewBindings.findChildViewById(rootView, i);
            if (layoutBuSellContainer != null) {
                // The nested binding is built before the remaining lookups, so a view missing
                // inside the container fails here, ahead of the checks below.
                LayoutBuSellContainerBinding layoutBuSellContainerBinding = LayoutBuSellContainerBinding.bind(layoutBuSellContainer);
                i = R.id.tvSwitchOrderStyle;
                AppCompatTextView tvSwitchOrderStyle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                // i is reassigned inside the condition before viewLine is looked up, so a missing
                // viewLine is reported under its own id.
                if (tvSwitchOrderStyle != null && (viewLine = ViewBindings.findChildViewById(rootView, (i = R.id.viewLine))) != null) {
                    i = R.id.vsOneTapFreeMargin;
                    ViewStub vsOneTapFreeMargin = (ViewStub) ViewBindings.findChildViewById(rootView, i);
                    if (vsOneTapFreeMargin != null) {
                        i = R.id.vsOneTapLots;
                        ViewStub vsOneTapLots = (ViewStub) ViewBindings.findChildViewById(rootView, i);
                        if (vsOneTapLots != null) {
                            i = R.id.vsPresetLots;
                            ViewStub vsPresetLots = (ViewStub) ViewBindings.findChildViewById(rootView, i);
                            if (vsPresetLots != null) {
                                return new KlineBottomBuySellOrderBinding(rootView, group, layoutBuSellContainerBinding, tvSwitchOrderStyle, viewLine, vsOneTapFreeMargin, vsOneTapLots, vsPresetLots);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
