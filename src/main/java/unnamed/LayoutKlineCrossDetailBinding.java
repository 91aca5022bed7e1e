package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** Holds the views of layout_kline_cross_detail: the portrait K-line box of the bar under the cross line, placed at the start or end of the chart. */
public final class LayoutKlineCrossDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout llDetail;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvOpen;
    @NonNull
    public final TextView tvHigh;
    @NonNull
    public final TextView tvLow;
    @NonNull
    public final TextView tvClose;
    @NonNull
    public final TextView tvChange;
    @NonNull
    public final TextView tvChangePercent;
    @NonNull
    public final TextView tvAmplitude;

    private LayoutKlineCrossDetailBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llDetail, @NonNull TextView tvDate, @NonNull TextView tvOpen, @NonNull TextView tvHigh, @NonNull TextView tvLow, @NonNull TextView tvClose, @NonNull TextView tvChange, @NonNull TextView tvChangePercent, @NonNull TextView tvAmplitude) {
        this.rootView = rootView;
        this.llDetail = llDetail;
        this.tvDate = tvDate;
        this.tvOpen = tvOpen;
        this.tvHigh = tvHigh;
        this.tvLow = tvLow;
        this.tvClose = tvClose;
        this.tvChange = tvChange;
        this.tvChangePercent = tvChangePercent;
        this.tvAmplitude = tvAmplitude;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutKlineCrossDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutKlineCrossDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_kline_cross_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutKlineCrossDetailBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.llDetail;
        LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
        if (llDetail == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tvDate;
        TextView tvDate = ViewBindings.findChildViewById(rootView, id);
        if (tvDate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tvOpen;
        TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
        if (tvOpen == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tvHigh;
        TextView tvHigh = ViewBindings.findChildViewById(rootView, id);
        if (tvHigh == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tvLow;
        TextView tvLow = ViewBindings.findChildViewById(rootView, id);
        if (tvLow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tvClose;
        TextView tvClose = ViewBindings.findChildViewById(rootView, id);
        if (tvClose == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tvChange;
        TextView tvChange = ViewBindings.findChildViewById(rootView, id);
        if (tvChange == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tvChangePercent;
        TextView tvChangePercent = ViewBindings.findChildViewById(rootView, id);
        if (tvChangePercent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tvAmplitude;
        TextView tvAmplitude = ViewBindings.findChildViewById(rootView, id);
        if (tvAmplitude == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new LayoutKlineCrossDetailBinding((FrameLayout) rootView, llDetail, tvDate, tvOpen, tvHigh, tvLow, tvClose, tvChange, tvChangePercent, tvAmplitude);
    }
}
