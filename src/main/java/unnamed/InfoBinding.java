package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Typed views of layout_mini_k_chart_info: the mini K-line chart's panel for the selected bar (time,
 * open, high, low, close, change, change percent, amplitude). The root is the panel itself.
 */
public final class InfoBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final LinearLayout infoContainer;
    @NonNull public final TextView timeView;
    @NonNull public final TextView openView;
    @NonNull public final TextView highView;
    @NonNull public final TextView lowView;
    @NonNull public final TextView closeView;
    @NonNull public final TextView changeView;
    @NonNull public final TextView changePercentView;
    @NonNull public final TextView amplitudeView;

    private InfoBinding(@NonNull LinearLayout rootView, @NonNull TextView timeView, @NonNull TextView openView,
            @NonNull TextView highView, @NonNull TextView lowView, @NonNull TextView closeView,
            @NonNull TextView changeView, @NonNull TextView changePercentView, @NonNull TextView amplitudeView) {
        this.rootView = rootView;
        this.infoContainer = rootView;
        this.timeView = timeView;
        this.openView = openView;
        this.highView = highView;
        this.lowView = lowView;
        this.closeView = closeView;
        this.changeView = changeView;
        this.changePercentView = changePercentView;
        this.amplitudeView = amplitudeView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InfoBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.timeView, R.id.openView, R.id.highView, R.id.lowView, R.id.closeView, R.id.changeView,
                R.id.changePercentView, R.id.amplitudeView};
        TextView[] views = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new InfoBinding((LinearLayout) rootView, views[0], views[1], views[2], views[3], views[4], views[5],
                views[6], views[7]);
    }
}
