package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.jsbridge.BridgeWebView;

public final class ActivityChartCandleLandscapeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivGuide;
    @NonNull
    public final ImageView ivSetting;
    @NonNull
    public final View optionalView;
    /** The symbol's quote header (ohlc_layout, the landscape K-line chart's too). */
    @NonNull
    public final OhlcLayoutBinding quoteLayout;
    @NonNull
    public final BridgeWebView webView;

    private ActivityChartCandleLandscapeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivGuide, @NonNull ImageView ivSetting, @NonNull View optionalView,
            @NonNull OhlcLayoutBinding quoteLayout, @NonNull BridgeWebView webView) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivGuide = ivGuide;
        this.ivSetting = ivSetting;
        this.optionalView = optionalView;
        this.quoteLayout = quoteLayout;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChartCandleLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChartCandleLandscapeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_chart_candle_landscape, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChartCandleLandscapeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) break missingId;
            id = R.id.ivGuide;
            ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
            if (ivGuide == null) break missingId;
            id = R.id.ivSetting;
            ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivSetting == null) break missingId;
            id = R.id.optionalView;
            View optionalView = ViewBindings.findChildViewById(rootView, id);
            if (optionalView == null) break missingId;
            id = R.id.quoteLayout;
            View quoteLayout = ViewBindings.findChildViewById(rootView, id);
            if (quoteLayout == null) break missingId;
            id = R.id.webView;
            BridgeWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) break missingId;
            return new ActivityChartCandleLandscapeBinding((LinearLayout) rootView, ivBack, ivGuide, ivSetting,
                    optionalView, OhlcLayoutBinding.bind(quoteLayout), webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
