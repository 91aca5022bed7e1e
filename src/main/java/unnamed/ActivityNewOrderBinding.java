package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Typed views of activity_new_order (the older new-order screen, NewOrderActivity) that its code touches. */
public final class ActivityNewOrderBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final SmartRefreshLayout refreshLayout;
    @NonNull public final View focusView;
    @NonNull public final TextView tvGoProduct;
    @NonNull public final BidAskPriceView spreadView;
    @NonNull public final TextView tvOrderType;
    @NonNull public final TextView tvType;
    @NonNull public final LinearLayout llStopLimitPrice;
    @NonNull public final ImageView ivStopLimitPriceDown;
    @NonNull public final EditText etStopLimitPrice;
    @NonNull public final ImageView ivStopLimitPriceUp;
    @NonNull public final TextView tvStopLimitPriceRange;
    @NonNull public final TextView tvStopLimitPriceStart;
    @NonNull public final TextView tvStopLimitPriceCenter;
    @NonNull public final TextView tvStopLimitPriceEnd;
    @NonNull public final TextView tvVolumeTitle;
    @NonNull public final TextView tvRequiredMarginTitle;
    @NonNull public final TextView tvRequiredMargin;
    @NonNull public final TextView tvFreeMargin;
    @NonNull public final TextView tvMarginLevel;
    @NonNull public final TextView tvSubmit;
    @NonNull public final NewOrderBuySellBinding layoutBuySell;
    @NonNull public final IncludeStAtPriceBinding layoutAtPrice;
    @NonNull public final NewOrderVolumeBinding layoutVolume;
    @NonNull public final NewOrderTitleBinding layoutTakeProfit;
    @NonNull public final NewOrderTitleBinding layoutStopLoss;
    @NonNull public final NewOrderTpSlBinding layoutTpSl;
    @NonNull public final SetStopLossOrderInfoBinding layoutOrderInfo;

    private ActivityNewOrderBinding(@NonNull View rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull View focusView, @NonNull TextView tvGoProduct, @NonNull BidAskPriceView spreadView, @NonNull TextView tvOrderType, @NonNull TextView tvType, @NonNull LinearLayout llStopLimitPrice, @NonNull ImageView ivStopLimitPriceDown, @NonNull EditText etStopLimitPrice, @NonNull ImageView ivStopLimitPriceUp, @NonNull TextView tvStopLimitPriceRange, @NonNull TextView tvStopLimitPriceStart, @NonNull TextView tvStopLimitPriceCenter, @NonNull TextView tvStopLimitPriceEnd, @NonNull TextView tvVolumeTitle, @NonNull TextView tvRequiredMarginTitle, @NonNull TextView tvRequiredMargin, @NonNull TextView tvFreeMargin, @NonNull TextView tvMarginLevel, @NonNull TextView tvSubmit, @NonNull NewOrderBuySellBinding layoutBuySell, @NonNull IncludeStAtPriceBinding layoutAtPrice, @NonNull NewOrderVolumeBinding layoutVolume, @NonNull NewOrderTitleBinding layoutTakeProfit, @NonNull NewOrderTitleBinding layoutStopLoss, @NonNull NewOrderTpSlBinding layoutTpSl, @NonNull SetStopLossOrderInfoBinding layoutOrderInfo) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.focusView = focusView;
        this.tvGoProduct = tvGoProduct;
        this.spreadView = spreadView;
        this.tvOrderType = tvOrderType;
        this.tvType = tvType;
        this.llStopLimitPrice = llStopLimitPrice;
        this.ivStopLimitPriceDown = ivStopLimitPriceDown;
        this.etStopLimitPrice = etStopLimitPrice;
        this.ivStopLimitPriceUp = ivStopLimitPriceUp;
        this.tvStopLimitPriceRange = tvStopLimitPriceRange;
        this.tvStopLimitPriceStart = tvStopLimitPriceStart;
        this.tvStopLimitPriceCenter = tvStopLimitPriceCenter;
        this.tvStopLimitPriceEnd = tvStopLimitPriceEnd;
        this.tvVolumeTitle = tvVolumeTitle;
        this.tvRequiredMarginTitle = tvRequiredMarginTitle;
        this.tvRequiredMargin = tvRequiredMargin;
        this.tvFreeMargin = tvFreeMargin;
        this.tvMarginLevel = tvMarginLevel;
        this.tvSubmit = tvSubmit;
        this.layoutBuySell = layoutBuySell;
        this.layoutAtPrice = layoutAtPrice;
        this.layoutVolume = layoutVolume;
        this.layoutTakeProfit = layoutTakeProfit;
        this.layoutStopLoss = layoutStopLoss;
        this.layoutTpSl = layoutTpSl;
        this.layoutOrderInfo = layoutOrderInfo;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_new_order, null, false));
    }

    @NonNull
    public static ActivityNewOrderBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.refreshLayout, R.id.focusView, R.id.tvGoProduct, R.id.spreadView, R.id.tvOrderType, R.id.tvType, R.id.llStopLimitPrice, R.id.ivStopLimitPriceDown, R.id.etStopLimitPrice, R.id.ivStopLimitPriceUp, R.id.tvStopLimitPriceRange, R.id.tvStopLimitPriceStart, R.id.tvStopLimitPriceCenter, R.id.tvStopLimitPriceEnd, R.id.tvVolumeTitle, R.id.tvRequiredMarginTitle, R.id.tvRequiredMargin, R.id.tvFreeMargin, R.id.tvMarginLevel, R.id.tvSubmit, R.id.layoutBuySell, R.id.layoutAtPrice, R.id.layoutVolume, R.id.layoutTakeProfit, R.id.layoutStopLoss, R.id.layoutTpSl, R.id.layoutOrderInfo};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new ActivityNewOrderBinding(rootView, (SmartRefreshLayout) views[0], (View) views[1], (TextView) views[2], (BidAskPriceView) views[3], (TextView) views[4], (TextView) views[5], (LinearLayout) views[6], (ImageView) views[7], (EditText) views[8], (ImageView) views[9], (TextView) views[10], (TextView) views[11], (TextView) views[12], (TextView) views[13], (TextView) views[14], (TextView) views[15], (TextView) views[16], (TextView) views[17], (TextView) views[18], (TextView) views[19], NewOrderBuySellBinding.bind(views[20]), IncludeStAtPriceBinding.bind(views[21]), NewOrderVolumeBinding.bind(views[22]), NewOrderTitleBinding.bind(views[23]), NewOrderTitleBinding.bind(views[24]), NewOrderTpSlBinding.bind(views[25]), SetStopLossOrderInfoBinding.bind(views[26]));
    }
}
