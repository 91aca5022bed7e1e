package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** Holds the views of layout_land_kline_controls_main: the landscape indicator panel (its list and the button back to the drawing tools). */
public final class LandKLineControlsMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView mainRecyclerView;
    @NonNull
    public final ImageView mainView;

    private LandKLineControlsMainBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView mainRecyclerView, @NonNull ImageView mainView) {
        this.rootView = rootView;
        this.mainRecyclerView = mainRecyclerView;
        this.mainView = mainView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LandKLineControlsMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LandKLineControlsMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_land_kline_controls_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LandKLineControlsMainBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.mainRecyclerView;
        RecyclerView mainRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (mainRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.mainView;
        ImageView mainView = ViewBindings.findChildViewById(rootView, id);
        if (mainView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new LandKLineControlsMainBinding((LinearLayout) rootView, mainRecyclerView, mainView);
    }
}
