package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

public final class ActivityIndicatorDetailBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final HeaderBar titleBar;
    @NonNull
    public final TextView tvRefresh;
    @NonNull
    public final TextView tvSetting;
    @NonNull
    public final View viewBg;

    private ActivityIndicatorDetailBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvList,
            @NonNull HeaderBar titleBar, @NonNull TextView tvRefresh, @NonNull TextView tvSetting, @NonNull View viewBg) {
        this.rootView = rootView;
        this.rvList = rvList;
        this.titleBar = titleBar;
        this.tvRefresh = tvRefresh;
        this.tvSetting = tvSetting;
        this.viewBg = viewBg;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIndicatorDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIndicatorDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_indicator_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIndicatorDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rvList;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) break missingId;
            id = R.id.titleBar;
            HeaderBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) break missingId;
            id = R.id.tvRefresh;
            TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
            if (tvRefresh == null) break missingId;
            id = R.id.tvSetting;
            TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvSetting == null) break missingId;
            id = R.id.viewBg;
            View viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) break missingId;
            return new ActivityIndicatorDetailBinding((FrameLayout) rootView, rvList, titleBar, tvRefresh, tvSetting, viewBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
