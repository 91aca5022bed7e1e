package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** Holds the views of merge_land_kline_controls_side, merged into the landscape side panel: the drawing tools and their buttons, the stub of the indicator panel. */
public final class LandKLineControlsSideBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;
    @NonNull
    public final RecyclerView drawingRecyclerView;
    @NonNull
    public final ViewStub mainViewStub;
    @NonNull
    public final Group mainGroup;
    @NonNull
    public final ImageView keepDrawView;
    @NonNull
    public final ImageView drawDeleteAllView;
    @NonNull
    public final ImageView showDrawView;
    @NonNull
    public final ImageView mainSwitchView;

    private LandKLineControlsSideBinding(@NonNull ViewGroup rootView, @NonNull RecyclerView drawingRecyclerView, @NonNull ViewStub mainViewStub, @NonNull Group mainGroup, @NonNull ImageView keepDrawView, @NonNull ImageView drawDeleteAllView, @NonNull ImageView showDrawView, @NonNull ImageView mainSwitchView) {
        this.rootView = rootView;
        this.drawingRecyclerView = drawingRecyclerView;
        this.mainViewStub = mainViewStub;
        this.mainGroup = mainGroup;
        this.keepDrawView = keepDrawView;
        this.drawDeleteAllView = drawDeleteAllView;
        this.showDrawView = showDrawView;
        this.mainSwitchView = mainSwitchView;
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    /** Inflates the merge layout into [parent], which becomes the root. */
    @NonNull
    public static LandKLineControlsSideBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.merge_land_kline_controls_side, parent);
        return bind(parent);
    }

    @NonNull
    public static LandKLineControlsSideBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.drawingRecyclerView;
        RecyclerView drawingRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (drawingRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.mainViewStub;
        ViewStub mainViewStub = ViewBindings.findChildViewById(rootView, id);
        if (mainViewStub == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.mainGroup;
        Group mainGroup = ViewBindings.findChildViewById(rootView, id);
        if (mainGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.keepDrawView;
        ImageView keepDrawView = ViewBindings.findChildViewById(rootView, id);
        if (keepDrawView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.drawDeleteAllView;
        ImageView drawDeleteAllView = ViewBindings.findChildViewById(rootView, id);
        if (drawDeleteAllView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.showDrawView;
        ImageView showDrawView = ViewBindings.findChildViewById(rootView, id);
        if (showDrawView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.mainSwitchView;
        ImageView mainSwitchView = ViewBindings.findChildViewById(rootView, id);
        if (mainSwitchView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new LandKLineControlsSideBinding((ViewGroup) rootView, drawingRecyclerView, mainViewStub, mainGroup, keepDrawView, drawDeleteAllView, showDrawView, mainSwitchView);
    }
}
