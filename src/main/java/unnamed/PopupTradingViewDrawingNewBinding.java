package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.torrovo.R;

public final class PopupTradingViewDrawingNewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView rvBrush;
    @NonNull
    public final RecyclerView rvLine;
    @NonNull
    public final RecyclerView rvShape;

    private PopupTradingViewDrawingNewBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvBrush,
            @NonNull RecyclerView rvLine, @NonNull RecyclerView rvShape) {
        this.rootView = rootView;
        this.rvBrush = rvBrush;
        this.rvLine = rvLine;
        this.rvShape = rvShape;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupTradingViewDrawingNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupTradingViewDrawingNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_trading_view_drawing_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupTradingViewDrawingNewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rvBrush;
            RecyclerView rvBrush = ViewBindings.findChildViewById(rootView, id);
            if (rvBrush == null) break missingId;
            id = R.id.rvLine;
            RecyclerView rvLine = ViewBindings.findChildViewById(rootView, id);
            if (rvLine == null) break missingId;
            id = R.id.rvShape;
            RecyclerView rvShape = ViewBindings.findChildViewById(rootView, id);
            if (rvShape == null) break missingId;
            return new PopupTradingViewDrawingNewBinding((LinearLayout) rootView, rvBrush, rvLine, rvShape);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
