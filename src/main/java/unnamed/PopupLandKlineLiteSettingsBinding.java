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

public final class PopupLandKlineLiteSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final KLineSettingLineView askLine;
    @NonNull
    public final KLineSettingLineView bidLine;
    @NonNull
    public final KLineSettingLineView positionLine;
    @NonNull
    public final KLineSettingLineView takeProfitLine;
    @NonNull
    public final KLineSettingLineView stopLossLine;

    private PopupLandKlineLiteSettingsBinding(@NonNull LinearLayout rootView, @NonNull KLineSettingLineView askLine, @NonNull KLineSettingLineView bidLine, @NonNull KLineSettingLineView positionLine, @NonNull KLineSettingLineView takeProfitLine, @NonNull KLineSettingLineView stopLossLine) {
        this.rootView = rootView;
        this.askLine = askLine;
        this.bidLine = bidLine;
        this.positionLine = positionLine;
        this.takeProfitLine = takeProfitLine;
        this.stopLossLine = stopLossLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupLandKlineLiteSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupLandKlineLiteSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_land_kline_lite_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupLandKlineLiteSettingsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.askLine;
            KLineSettingLineView askLine = ViewBindings.findChildViewById(rootView, id);
            if (askLine == null) {
                break missingId;
            }
            id = R.id.bidLine;
            KLineSettingLineView bidLine = ViewBindings.findChildViewById(rootView, id);
            if (bidLine == null) {
                break missingId;
            }
            id = R.id.positionLine;
            KLineSettingLineView positionLine = ViewBindings.findChildViewById(rootView, id);
            if (positionLine == null) {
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
            return new PopupLandKlineLiteSettingsBinding((LinearLayout) rootView, askLine, bidLine, positionLine, takeProfitLine, stopLossLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
