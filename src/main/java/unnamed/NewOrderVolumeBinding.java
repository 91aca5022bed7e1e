package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** Typed views of include_new_order_volume: the older new-order screen's lot box, its limits and quick adds. */
public final class NewOrderVolumeBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView tvVolumeRange;
    @NonNull public final ImageView ivHandCountDown;
    @NonNull public final EditText etVolume;
    @NonNull public final ImageView ivHandCountUp;
    @NonNull public final TextView tvCountStart;
    @NonNull public final TextView tvCountCenter;
    @NonNull public final TextView tvCountEnd;

    private NewOrderVolumeBinding(@NonNull View rootView, @NonNull TextView tvVolumeRange, @NonNull ImageView ivHandCountDown, @NonNull EditText etVolume, @NonNull ImageView ivHandCountUp, @NonNull TextView tvCountStart, @NonNull TextView tvCountCenter, @NonNull TextView tvCountEnd) {
        this.rootView = rootView;
        this.tvVolumeRange = tvVolumeRange;
        this.ivHandCountDown = ivHandCountDown;
        this.etVolume = etVolume;
        this.ivHandCountUp = ivHandCountUp;
        this.tvCountStart = tvCountStart;
        this.tvCountCenter = tvCountCenter;
        this.tvCountEnd = tvCountEnd;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NewOrderVolumeBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.include_new_order_volume, null, false));
    }

    @NonNull
    public static NewOrderVolumeBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.tvVolumeRange, R.id.ivHandCountDown, R.id.etVolume, R.id.ivHandCountUp, R.id.tvCountStart, R.id.tvCountCenter, R.id.tvCountEnd};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new NewOrderVolumeBinding(rootView, (TextView) views[0], (ImageView) views[1], (EditText) views[2], (ImageView) views[3], (TextView) views[4], (TextView) views[5], (TextView) views[6]);
    }
}
