package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.bottom_preset: the views its screen's code touches. */
public final class BottomPresetBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView hideKeyboardButton;
    public final LinearLayout quickLotsLayout;
    public final RecyclerView quickLotsRecyclerView;

    public BottomPresetBinding(ConstraintLayout rootView, ImageView hideKeyboardButton, LinearLayout quickLotsLayout, RecyclerView quickLotsRecyclerView) {
        this.rootView = rootView;
        this.hideKeyboardButton = hideKeyboardButton;
        this.quickLotsLayout = quickLotsLayout;
        this.quickLotsRecyclerView = quickLotsRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomPresetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomPresetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_preset, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static BottomPresetBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.hideKeyboardButton;
        ImageView hideKeyboardButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (hideKeyboardButton == null) throw missing(rootView, id);
        id = R.id.quickLotsLayout;
        LinearLayout quickLotsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (quickLotsLayout == null) throw missing(rootView, id);
        id = R.id.quickLotsRecyclerView;
        RecyclerView quickLotsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (quickLotsRecyclerView == null) throw missing(rootView, id);
        return new BottomPresetBinding((ConstraintLayout) rootView, hideKeyboardButton, quickLotsLayout, quickLotsRecyclerView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
