package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.indicator_num: the views its screen's code touches. */
public final class IndicatorNumBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final TextView indicatorText;

    public IndicatorNumBinding(FrameLayout rootView, TextView indicatorText) {
        this.rootView = rootView;
        this.indicatorText = indicatorText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IndicatorNumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IndicatorNumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.indicator_num, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static IndicatorNumBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.indicatorText;
        TextView indicatorText = ViewBindings.findChildViewById(rootView, id);
        if (indicatorText == null) throw missing(rootView, id);
        return new IndicatorNumBinding((FrameLayout) rootView, indicatorText);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
