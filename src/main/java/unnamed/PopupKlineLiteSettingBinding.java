package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

public final class PopupKlineLiteSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView rvMain;
    @NonNull
    public final RecyclerView rvSub;
    @NonNull
    public final AppCompatCheckBox askLine;
    @NonNull
    public final AppCompatCheckBox bidLine;
    @NonNull
    public final AppCompatCheckBox positionLine;
    @NonNull
    public final AppCompatCheckBox tpLine;
    @NonNull
    public final AppCompatCheckBox slLine;

    private PopupKlineLiteSettingBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvMain, @NonNull RecyclerView rvSub, @NonNull AppCompatCheckBox askLine, @NonNull AppCompatCheckBox bidLine, @NonNull AppCompatCheckBox positionLine, @NonNull AppCompatCheckBox tpLine, @NonNull AppCompatCheckBox slLine) {
        this.rootView = rootView;
        this.rvMain = rvMain;
        this.rvSub = rvSub;
        this.askLine = askLine;
        this.bidLine = bidLine;
        this.positionLine = positionLine;
        this.tpLine = tpLine;
        this.slLine = slLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupKlineLiteSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupKlineLiteSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_kline_lite_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupKlineLiteSettingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rvMain;
            RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
            if (rvMain == null) break missingId;
            id = R.id.rvSub;
            RecyclerView rvSub = ViewBindings.findChildViewById(rootView, id);
            if (rvSub == null) break missingId;
            id = R.id.askLine;
            AppCompatCheckBox askLine = ViewBindings.findChildViewById(rootView, id);
            if (askLine == null) break missingId;
            id = R.id.bidLine;
            AppCompatCheckBox bidLine = ViewBindings.findChildViewById(rootView, id);
            if (bidLine == null) break missingId;
            id = R.id.positionLine;
            AppCompatCheckBox positionLine = ViewBindings.findChildViewById(rootView, id);
            if (positionLine == null) break missingId;
            id = R.id.tpLine;
            AppCompatCheckBox tpLine = ViewBindings.findChildViewById(rootView, id);
            if (tpLine == null) break missingId;
            id = R.id.slLine;
            AppCompatCheckBox slLine = ViewBindings.findChildViewById(rootView, id);
            if (slLine == null) break missingId;
            return new PopupKlineLiteSettingBinding((LinearLayout) rootView, rvMain, rvSub, askLine, bidLine, positionLine, tpLine, slLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
