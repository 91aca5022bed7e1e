package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

public final class DialogDrawerTradingViewSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final KLineSettingLineView askPriceLine;
    @NonNull
    public final KLineSettingLineView bidPriceLine;
    @NonNull
    public final KLineSettingLineView takeProfitLine;
    @NonNull
    public final KLineSettingLineView stopLossLine;
    @NonNull
    public final KLineSettingLineView openPositionLine;

    private DialogDrawerTradingViewSettingBinding(@NonNull LinearLayout rootView, @NonNull KLineSettingLineView askPriceLine, @NonNull KLineSettingLineView bidPriceLine, @NonNull KLineSettingLineView takeProfitLine, @NonNull KLineSettingLineView stopLossLine, @NonNull KLineSettingLineView openPositionLine) {
        this.rootView = rootView;
        this.askPriceLine = askPriceLine;
        this.bidPriceLine = bidPriceLine;
        this.takeProfitLine = takeProfitLine;
        this.stopLossLine = stopLossLine;
        this.openPositionLine = openPositionLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDrawerTradingViewSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDrawerTradingViewSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_drawer_trading_view_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDrawerTradingViewSettingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.askPriceLine;
            KLineSettingLineView askPriceLine = ViewBindings.findChildViewById(rootView, id);
            if (askPriceLine == null) {
                break missingId;
            }
            id = R.id.bidPriceLine;
            KLineSettingLineView bidPriceLine = ViewBindings.findChildViewById(rootView, id);
            if (bidPriceLine == null) {
                break missingId;
            }
            id = R.id.takeProfitLine;
            KLineSettingLineView takeProfitLine = ViewBindings.findChildViewById(rootView, id);
            if (takeProfitLine == null) {
                break missingId;
            }
            id = R.id.stopLossLine;
            KLineSettingLineView stopLossLine = ViewBindings.findChildViewById(rootView, id);
            if (stopLossLine == null) {
                break missingId;
            }
            id = R.id.openPositionLine;
            KLineSettingLineView openPositionLine = ViewBindings.findChildViewById(rootView, id);
            if (openPositionLine == null) {
                break missingId;
            }
            return new DialogDrawerTradingViewSettingBinding((LinearLayout) rootView, askPriceLine, bidPriceLine, takeProfitLine, stopLossLine, openPositionLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
