package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import com.github.zaldavex.kchartlib.helper.chart.KChartView;

/** Typed views of layout_mini_k_chart_content: the mini K-line chart and its loading sign. */
public final class KChartBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final KChartView kChartView;
    @NonNull public final ImageView loadingView;

    private KChartBinding(@NonNull FrameLayout rootView, @NonNull KChartView kChartView, @NonNull ImageView loadingView) {
        this.rootView = rootView;
        this.kChartView = kChartView;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KChartBinding bind(@NonNull View rootView) {
        int id = R.id.kChartView;
        KChartView kChartView = ViewBindings.findChildViewById(rootView, id);
        if (kChartView != null) {
            id = R.id.loadingView;
            ImageView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView != null) {
                return new KChartBinding((FrameLayout) rootView, kChartView, loadingView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
