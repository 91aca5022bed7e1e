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

/** Holds the views of layout_land_kline_draw_hint: the drawing tool picked and how to place its points. */
public final class LandDrawHintBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvDrawName;
    @NonNull
    public final TextView tvDrawHint;

    private LandDrawHintBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDrawName, @NonNull TextView tvDrawHint) {
        this.rootView = rootView;
        this.tvDrawName = tvDrawName;
        this.tvDrawHint = tvDrawHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LandDrawHintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LandDrawHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_land_kline_draw_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LandDrawHintBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tvDrawName;
        TextView tvDrawName = ViewBindings.findChildViewById(rootView, id);
        if (tvDrawName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tvDrawHint;
        TextView tvDrawHint = ViewBindings.findChildViewById(rootView, id);
        if (tvDrawHint == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new LandDrawHintBinding((LinearLayout) rootView, tvDrawName, tvDrawHint);
    }
}
