package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** Holds the views of layout_kline_interval_more: the portrait K-line's further intervals, opened from the interval list's More footer, and the area outside that closes it. */
public final class LayoutKlineIntervalMoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvInterval5m;
    @NonNull
    public final TextView tvInterval30m;
    @NonNull
    public final TextView tvInterval4h;
    @NonNull
    public final TextView tvInterval1M;
    @NonNull
    public final View viewOutside;

    private LayoutKlineIntervalMoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvInterval5m, @NonNull TextView tvInterval30m, @NonNull TextView tvInterval4h, @NonNull TextView tvInterval1M, @NonNull View viewOutside) {
        this.rootView = rootView;
        this.tvInterval5m = tvInterval5m;
        this.tvInterval30m = tvInterval30m;
        this.tvInterval4h = tvInterval4h;
        this.tvInterval1M = tvInterval1M;
        this.viewOutside = viewOutside;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutKlineIntervalMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutKlineIntervalMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_kline_interval_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutKlineIntervalMoreBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tvInterval5m;
        TextView tvInterval5m = ViewBindings.findChildViewById(rootView, id);
        if (tvInterval5m == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tvInterval30m;
        TextView tvInterval30m = ViewBindings.findChildViewById(rootView, id);
        if (tvInterval30m == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tvInterval4h;
        TextView tvInterval4h = ViewBindings.findChildViewById(rootView, id);
        if (tvInterval4h == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tvInterval1M;
        TextView tvInterval1M = ViewBindings.findChildViewById(rootView, id);
        if (tvInterval1M == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.viewOutside;
        View viewOutside = ViewBindings.findChildViewById(rootView, id);
        if (viewOutside == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new LayoutKlineIntervalMoreBinding((ConstraintLayout) rootView, tvInterval5m, tvInterval30m, tvInterval4h, tvInterval1M, viewOutside);
    }
}
