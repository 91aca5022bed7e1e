package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** Typed views of include_new_order_tp_sl: the older new-order screen's take profit and stop loss. */
public final class NewOrderTpSlBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final CheckBox cbTakeProfit;
    @NonNull public final ImageView ivTakeProfitCountDown;
    @NonNull public final EditText etTakeProfit;
    @NonNull public final ImageView ivTakeProfitCountUp;
    @NonNull public final TextView tvTakeProfitRange;
    @NonNull public final TextView tvTakeProfitStart;
    @NonNull public final TextView tvTakeProfitCenter;
    @NonNull public final TextView tvTakeProfitEnd;
    @NonNull public final TextView tvTakeProfitEstimation;
    @NonNull public final CheckBox cbStopLoss;
    @NonNull public final ImageView ivStopLossCountDown;
    @NonNull public final EditText etStopLoss;
    @NonNull public final ImageView ivStopLossCountUp;
    @NonNull public final TextView tvStopLossRange;
    @NonNull public final TextView tvStopLossStart;
    @NonNull public final TextView tvStopLossCenter;
    @NonNull public final TextView tvStopLossEnd;
    @NonNull public final TextView tvStopLossEstimation;

    private NewOrderTpSlBinding(@NonNull View rootView, @NonNull CheckBox cbTakeProfit, @NonNull ImageView ivTakeProfitCountDown, @NonNull EditText etTakeProfit, @NonNull ImageView ivTakeProfitCountUp, @NonNull TextView tvTakeProfitRange, @NonNull TextView tvTakeProfitStart, @NonNull TextView tvTakeProfitCenter, @NonNull TextView tvTakeProfitEnd, @NonNull TextView tvTakeProfitEstimation, @NonNull CheckBox cbStopLoss, @NonNull ImageView ivStopLossCountDown, @NonNull EditText etStopLoss, @NonNull ImageView ivStopLossCountUp, @NonNull TextView tvStopLossRange, @NonNull TextView tvStopLossStart, @NonNull TextView tvStopLossCenter, @NonNull TextView tvStopLossEnd, @NonNull TextView tvStopLossEstimation) {
        this.rootView = rootView;
        this.cbTakeProfit = cbTakeProfit;
        this.ivTakeProfitCountDown = ivTakeProfitCountDown;
        this.etTakeProfit = etTakeProfit;
        this.ivTakeProfitCountUp = ivTakeProfitCountUp;
        this.tvTakeProfitRange = tvTakeProfitRange;
        this.tvTakeProfitStart = tvTakeProfitStart;
        this.tvTakeProfitCenter = tvTakeProfitCenter;
        this.tvTakeProfitEnd = tvTakeProfitEnd;
        this.tvTakeProfitEstimation = tvTakeProfitEstimation;
        this.cbStopLoss = cbStopLoss;
        this.ivStopLossCountDown = ivStopLossCountDown;
        this.etStopLoss = etStopLoss;
        this.ivStopLossCountUp = ivStopLossCountUp;
        this.tvStopLossRange = tvStopLossRange;
        this.tvStopLossStart = tvStopLossStart;
        this.tvStopLossCenter = tvStopLossCenter;
        this.tvStopLossEnd = tvStopLossEnd;
        this.tvStopLossEstimation = tvStopLossEstimation;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NewOrderTpSlBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.include_new_order_tp_sl, null, false));
    }

    @NonNull
    public static NewOrderTpSlBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.cbTakeProfit, R.id.ivTakeProfitCountDown, R.id.etTakeProfit, R.id.ivTakeProfitCountUp, R.id.tvTakeProfitRange, R.id.tvTakeProfitStart, R.id.tvTakeProfitCenter, R.id.tvTakeProfitEnd, R.id.tvTakeProfitEstimation, R.id.cbStopLoss, R.id.ivStopLossCountDown, R.id.etStopLoss, R.id.ivStopLossCountUp, R.id.tvStopLossRange, R.id.tvStopLossStart, R.id.tvStopLossCenter, R.id.tvStopLossEnd, R.id.tvStopLossEstimation};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new NewOrderTpSlBinding(rootView, (CheckBox) views[0], (ImageView) views[1], (EditText) views[2], (ImageView) views[3], (TextView) views[4], (TextView) views[5], (TextView) views[6], (TextView) views[7], (TextView) views[8], (CheckBox) views[9], (ImageView) views[10], (EditText) views[11], (ImageView) views[12], (TextView) views[13], (TextView) views[14], (TextView) views[15], (TextView) views[16], (TextView) views[17]);
    }
}
