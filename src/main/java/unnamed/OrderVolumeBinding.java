package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.custom.VolSeekBar;

/** Typed views of order_volume_view (a merge layout): the order form's volume box, unit, limits and slider. */
public final class OrderVolumeBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvVolumeUnit;
    @NonNull public final ConstraintLayout clVolume;
    @NonNull public final ImageView btnVolumeSub;
    @NonNull public final TextView tvVolumeTitle;
    @NonNull public final AppCompatEditText etVolume;
    @NonNull public final ImageView btnVolumeAdd;
    @NonNull public final TextView tvVolumeTips;
    @NonNull public final TextView tvVolumeConverted;
    @NonNull public final VolSeekBar volSeekBar;
    @NonNull public final TextView tvMaxOpen;

    private OrderVolumeBinding(@NonNull View rootView, @NonNull TextView tvTitle, @NonNull TextView tvVolumeUnit, @NonNull ConstraintLayout clVolume, @NonNull ImageView btnVolumeSub, @NonNull TextView tvVolumeTitle, @NonNull AppCompatEditText etVolume, @NonNull ImageView btnVolumeAdd, @NonNull TextView tvVolumeTips, @NonNull TextView tvVolumeConverted, @NonNull VolSeekBar volSeekBar, @NonNull TextView tvMaxOpen) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvVolumeUnit = tvVolumeUnit;
        this.clVolume = clVolume;
        this.btnVolumeSub = btnVolumeSub;
        this.tvVolumeTitle = tvVolumeTitle;
        this.etVolume = etVolume;
        this.btnVolumeAdd = btnVolumeAdd;
        this.tvVolumeTips = tvVolumeTips;
        this.tvVolumeConverted = tvVolumeConverted;
        this.volSeekBar = volSeekBar;
        this.tvMaxOpen = tvMaxOpen;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Inflates the layout into [parent], which becomes the binding's root. */
    @NonNull
    public static OrderVolumeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.order_volume_view, parent);
        return bind(parent);
    }

    @NonNull
    public static OrderVolumeBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.tvTitle, R.id.tvVolumeUnit, R.id.clVolume, R.id.btnVolumeSub, R.id.tvVolumeTitle, R.id.etVolume, R.id.btnVolumeAdd, R.id.tvVolumeTips, R.id.tvVolumeConverted, R.id.volSeekBar, R.id.tvMaxOpen};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new OrderVolumeBinding(rootView, (TextView) views[0], (TextView) views[1], (ConstraintLayout) views[2], (ImageView) views[3], (TextView) views[4], (AppCompatEditText) views[5], (ImageView) views[6], (TextView) views[7], (TextView) views[8], (VolSeekBar) views[9], (TextView) views[10]);
    }
}
