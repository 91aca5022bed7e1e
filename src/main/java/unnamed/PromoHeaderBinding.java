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
import cn.com.torrovo.common.view.custom.IndicatorNumView;
import com.youth.banner.Banner;

/** View binding of R.layout.promo_header: the views its screen's code touches. */
public final class PromoHeaderBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final Banner banner;
    public final IndicatorNumView indicator;
    public final TextView tvEventStatus;
    public final TextView tvEventTime;
    public final TextView tvEventTitle;

    public PromoHeaderBinding(LinearLayout rootView, Banner banner, IndicatorNumView indicator, TextView tvEventStatus, TextView tvEventTime, TextView tvEventTitle) {
        this.rootView = rootView;
        this.banner = banner;
        this.indicator = indicator;
        this.tvEventStatus = tvEventStatus;
        this.tvEventTime = tvEventTime;
        this.tvEventTitle = tvEventTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PromoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PromoHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.promo_header, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static PromoHeaderBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.banner;
        Banner banner = ViewBindings.findChildViewById(rootView, id);
        if (banner == null) throw missing(rootView, id);
        id = R.id.indicator;
        IndicatorNumView indicator = ViewBindings.findChildViewById(rootView, id);
        if (indicator == null) throw missing(rootView, id);
        id = R.id.tvEventStatus;
        TextView tvEventStatus = ViewBindings.findChildViewById(rootView, id);
        if (tvEventStatus == null) throw missing(rootView, id);
        id = R.id.tvEventTime;
        TextView tvEventTime = ViewBindings.findChildViewById(rootView, id);
        if (tvEventTime == null) throw missing(rootView, id);
        id = R.id.tvEventTitle;
        TextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvEventTitle == null) throw missing(rootView, id);
        return new PromoHeaderBinding((LinearLayout) rootView, banner, indicator, tvEventStatus, tvEventTime, tvEventTitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
