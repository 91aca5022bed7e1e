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

/** View binding of R.layout.margin_level_bottom: the views its screen's code touches. */
public final class MarginLevelBottomBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView tvCallContent;
    public final TextView tvCallRange;
    public final TextView tvHealthyContent;
    public final TextView tvHealthyRange;
    public final TextView tvRiskContent;
    public final TextView tvRiskRange;
    public final TextView tvStopOutContent;
    public final TextView tvStopOutRange;

    public MarginLevelBottomBinding(LinearLayout rootView, TextView tvCallContent, TextView tvCallRange, TextView tvHealthyContent, TextView tvHealthyRange, TextView tvRiskContent, TextView tvRiskRange, TextView tvStopOutContent, TextView tvStopOutRange) {
        this.rootView = rootView;
        this.tvCallContent = tvCallContent;
        this.tvCallRange = tvCallRange;
        this.tvHealthyContent = tvHealthyContent;
        this.tvHealthyRange = tvHealthyRange;
        this.tvRiskContent = tvRiskContent;
        this.tvRiskRange = tvRiskRange;
        this.tvStopOutContent = tvStopOutContent;
        this.tvStopOutRange = tvStopOutRange;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MarginLevelBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MarginLevelBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.margin_level_bottom, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static MarginLevelBottomBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tvCallContent;
        TextView tvCallContent = ViewBindings.findChildViewById(rootView, id);
        if (tvCallContent == null) throw missing(rootView, id);
        id = R.id.tvCallRange;
        TextView tvCallRange = ViewBindings.findChildViewById(rootView, id);
        if (tvCallRange == null) throw missing(rootView, id);
        id = R.id.tvHealthyContent;
        TextView tvHealthyContent = ViewBindings.findChildViewById(rootView, id);
        if (tvHealthyContent == null) throw missing(rootView, id);
        id = R.id.tvHealthyRange;
        TextView tvHealthyRange = ViewBindings.findChildViewById(rootView, id);
        if (tvHealthyRange == null) throw missing(rootView, id);
        id = R.id.tvRiskContent;
        TextView tvRiskContent = ViewBindings.findChildViewById(rootView, id);
        if (tvRiskContent == null) throw missing(rootView, id);
        id = R.id.tvRiskRange;
        TextView tvRiskRange = ViewBindings.findChildViewById(rootView, id);
        if (tvRiskRange == null) throw missing(rootView, id);
        id = R.id.tvStopOutContent;
        TextView tvStopOutContent = ViewBindings.findChildViewById(rootView, id);
        if (tvStopOutContent == null) throw missing(rootView, id);
        id = R.id.tvStopOutRange;
        TextView tvStopOutRange = ViewBindings.findChildViewById(rootView, id);
        if (tvStopOutRange == null) throw missing(rootView, id);
        return new MarginLevelBottomBinding((LinearLayout) rootView, tvCallContent, tvCallRange, tvHealthyContent, tvHealthyRange, tvRiskContent, tvRiskRange, tvStopOutContent, tvStopOutRange);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
