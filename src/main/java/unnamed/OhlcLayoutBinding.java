package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** Holds the views of ohlc_layout: the landscape K-line header (symbol, price, change, quote time, the day's open, high, low and close). */
public final class OhlcLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvSymbol;
    @NonNull
    public final TextView tvBid;
    @NonNull
    public final TextView tvRate;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvOpen;
    @NonNull
    public final TextView tvHigh;
    @NonNull
    public final TextView tvLow;
    @NonNull
    public final TextView tvClose;

    private OhlcLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSymbol, @NonNull TextView tvBid, @NonNull TextView tvRate, @NonNull TextView tvTime, @NonNull TextView tvOpen, @NonNull TextView tvHigh, @NonNull TextView tvLow, @NonNull TextView tvClose) {
        this.rootView = rootView;
        this.tvSymbol = tvSymbol;
        this.tvBid = tvBid;
        this.tvRate = tvRate;
        this.tvTime = tvTime;
        this.tvOpen = tvOpen;
        this.tvHigh = tvHigh;
        this.tvLow = tvLow;
        this.tvClose = tvClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OhlcLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OhlcLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ohlc_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OhlcLayoutBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tvSymbol;
        TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
        if (tvSymbol == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tvBid;
        TextView tvBid = ViewBindings.findChildViewById(rootView, id);
        if (tvBid == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tvRate;
        TextView tvRate = ViewBindings.findChildViewById(rootView, id);
        if (tvRate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tvTime;
        TextView tvTime = ViewBindings.findChildViewById(rootView, id);
        if (tvTime == null) {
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
        return new OhlcLayoutBinding((LinearLayout) rootView, tvSymbol, tvBid, tvRate, tvTime, tvOpen, tvHigh, tvLow, tvClose);
    }
}
