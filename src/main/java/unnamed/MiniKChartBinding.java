package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Typed views of layout_mini_k_chart (a merge layout): the mini K-line chart's header (title,
 * interval list, arrow) and the stubs of its chart, empty page and selection info.
 */
public final class MiniKChartBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final View expandedHeader;
    @NonNull public final TextView titleView;
    @NonNull public final RecyclerView intervalList;
    @NonNull public final ImageView arrowView;
    @NonNull public final ViewStub chartStub;
    @NonNull public final ViewStub noDataStub;
    @NonNull public final ViewStub infoStub;

    private MiniKChartBinding(@NonNull View rootView, @NonNull View expandedHeader, @NonNull TextView titleView,
            @NonNull RecyclerView intervalList, @NonNull ImageView arrowView, @NonNull ViewStub chartStub,
            @NonNull ViewStub noDataStub, @NonNull ViewStub infoStub) {
        this.rootView = rootView;
        this.expandedHeader = expandedHeader;
        this.titleView = titleView;
        this.intervalList = intervalList;
        this.arrowView = arrowView;
        this.chartStub = chartStub;
        this.noDataStub = noDataStub;
        this.infoStub = infoStub;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Inflates the layout into [parent], which becomes the binding's root. */
    @NonNull
    public static MiniKChartBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.layout_mini_k_chart, parent);
        return bind(parent);
    }

    @NonNull
    public static MiniKChartBinding bind(@NonNull View rootView) {
        int id = R.id.expandedHeader;
        View expandedHeader = ViewBindings.findChildViewById(rootView, id);
        if (expandedHeader != null) {
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                id = R.id.intervalList;
                RecyclerView intervalList = ViewBindings.findChildViewById(rootView, id);
                if (intervalList != null) {
                    id = R.id.arrowView;
                    ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
                    if (arrowView != null) {
                        id = R.id.chartStub;
                        ViewStub chartStub = ViewBindings.findChildViewById(rootView, id);
                        if (chartStub != null) {
                            id = R.id.noDataStub;
                            ViewStub noDataStub = ViewBindings.findChildViewById(rootView, id);
                            if (noDataStub != null) {
                                id = R.id.infoStub;
                                ViewStub infoStub = ViewBindings.findChildViewById(rootView, id);
                                if (infoStub != null) {
                                    return new MiniKChartBinding(rootView, expandedHeader, titleView, intervalList,
                                            arrowView, chartStub, noDataStub, infoStub);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
