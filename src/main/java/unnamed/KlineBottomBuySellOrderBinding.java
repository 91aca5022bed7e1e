/*
 * Binds the views of the kline bottom buy/sell order layout to typed fields. inflate adds the
 * layout's views into the given parent and then binds against that parent, so the parent itself
 * becomes the root. bind looks up each required child by id in a fixed order and wraps the
 * included buy/sell container in its own binding. It throws as soon as one id is absent.
 */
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

public final class KlineBottomBuySellOrderBinding implements ViewBinding {
    public final View rootView;
    public final Group oneTapContainer;
    /**
     * Binding for the included container found under layoutBuSellContainer, built by
     * LayoutBuSellContainerBinding.bind on that child.
     */
    public final LayoutBuSellContainerBinding buySellContainer;
    /**
     * Several fields differ from their layout ids: this one is tvSwitchOrderStyle, vsFreeMargin is
     * vsOneTapFreeMargin, vsQuickLots is vsPresetLots and oneTapContainer is groupOneTap.
     */
    public final AppCompatTextView tvOrderType;
    public final View viewLine;
    public final ViewStub vsFreeMargin;
    public final ViewStub vsOneTapsLots;
    public final ViewStub vsQuickLots;

    public KlineBottomBuySellOrderBinding(View rootView, Group oneTapContainer, LayoutBuSellContainerBinding buySellContainer, AppCompatTextView tvOrderType, View viewLine, ViewStub vsFreeMargin, ViewStub vsOneTapsLots, ViewStub vsQuickLots) {
        this.rootView = rootView;
        this.oneTapContainer = oneTapContainer;
        this.buySellContainer = buySellContainer;
        this.tvOrderType = tvOrderType;
        this.viewLine = viewLine;
        this.vsFreeMargin = vsFreeMargin;
        this.vsOneTapsLots = vsOneTapsLots;
        this.vsQuickLots = vsQuickLots;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * A null parent is rejected up front because the views are attached to it and it is then used
     * as the binding's root view.
     */
    public static KlineBottomBuySellOrderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Passing parent as root attaches the inflated views to it, so bind can find them as its
        // children.
        inflater.inflate(R.layout.layout_kline_bottom_buy_sell_order_view, parent);
        return bind(parent);
    }

    @NonNull
    public static KlineBottomBuySellOrderBinding bind(@NonNull View rootView) {
        View viewLine;
        // id always holds the id being looked up, so a missing view can be reported by name
        int id = R.id.groupOneTap;
        Group oneTapContainer = (Group) ViewBindings.findChildViewById(rootView, id);
        if (oneTapContainer != null) {
            id = R.id.layoutBuSellContainer;
            View buySellContainer = ViewBindings.findChildViewById(rootView, id);
            if (buySellContainer != null) {
                LayoutBuSellContainerBinding layoutBuSellContainerBinding = LayoutBuSellContainerBinding.bind(buySellContainer);
                id = R.id.tvSwitchOrderStyle;
                AppCompatTextView tvOrderType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                // id is reassigned inside the condition before viewLine is looked up, so a missing
                // viewLine is reported under its own id.
                if (tvOrderType != null && (viewLine = ViewBindings.findChildViewById(rootView, (id = R.id.viewLine))) != null) {
                    id = R.id.vsOneTapFreeMargin;
                    ViewStub vsFreeMargin = (ViewStub) ViewBindings.findChildViewById(rootView, id);
                    if (vsFreeMargin != null) {
                        id = R.id.vsOneTapLots;
                        ViewStub vsOneTapsLots = (ViewStub) ViewBindings.findChildViewById(rootView, id);
                        if (vsOneTapsLots != null) {
                            id = R.id.vsPresetLots;
                            ViewStub vsQuickLots = (ViewStub) ViewBindings.findChildViewById(rootView, id);
                            if (vsQuickLots != null) {
                                // Reached only when all seven lookups succeeded, so every field is
                                // non-null.
                                return new KlineBottomBuySellOrderBinding(rootView, oneTapContainer, layoutBuSellContainerBinding, tvOrderType, viewLine, vsFreeMargin, vsOneTapsLots, vsQuickLots);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; the message names the resource of the first id
        // that was missing, since later lookups were never made.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
