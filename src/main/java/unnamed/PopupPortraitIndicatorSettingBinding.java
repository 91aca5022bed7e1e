package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

public final class PopupPortraitIndicatorSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView mainRecycler;
    @NonNull
    public final RecyclerView subRecycler;

    private PopupPortraitIndicatorSettingBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView mainRecycler, @NonNull RecyclerView subRecycler) {
        this.rootView = rootView;
        this.mainRecycler = mainRecycler;
        this.subRecycler = subRecycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupPortraitIndicatorSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupPortraitIndicatorSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_portrait_indicator_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupPortraitIndicatorSettingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.mainRecycler;
            RecyclerView mainRecycler = ViewBindings.findChildViewById(rootView, id);
            if (mainRecycler == null) break missingId;
            id = R.id.subRecycler;
            RecyclerView subRecycler = ViewBindings.findChildViewById(rootView, id);
            if (subRecycler == null) break missingId;
            return new PopupPortraitIndicatorSettingBinding((LinearLayout) rootView, mainRecycler, subRecycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
