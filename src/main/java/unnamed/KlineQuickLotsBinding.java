package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** Typed views of vs_layout_kline_quick_lots: the preset lots row shown above the keyboard, and its hide-keyboard button. */
public final class KlineQuickLotsBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final RecyclerView rvQuickLots;
    @NonNull public final ImageView ivHideKeyboard;

    private KlineQuickLotsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvQuickLots, @NonNull ImageView ivHideKeyboard) {
        this.rootView = rootView;
        this.rvQuickLots = rvQuickLots;
        this.ivHideKeyboard = ivHideKeyboard;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KlineQuickLotsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vs_layout_kline_quick_lots, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KlineQuickLotsBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.rvQuickLots;
        RecyclerView rvQuickLots = ViewBindings.findChildViewById(rootView, id);
        if (rvQuickLots == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ivHideKeyboard;
        ImageView ivHideKeyboard = ViewBindings.findChildViewById(rootView, id);
        if (ivHideKeyboard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new KlineQuickLotsBinding((ConstraintLayout) rootView, rvQuickLots, ivHideKeyboard);
    }
}
