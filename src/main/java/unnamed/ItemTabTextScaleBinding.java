package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.item_tab_text_scale: the views its screen's code touches. */
public final class ItemTabTextScaleBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final TextView tvTab;

    public ItemTabTextScaleBinding(FrameLayout rootView, TextView tvTab) {
        this.rootView = rootView;
        this.tvTab = tvTab;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTabTextScaleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTabTextScaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_tab_text_scale, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemTabTextScaleBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tvTab;
        TextView tvTab = ViewBindings.findChildViewById(rootView, id);
        if (tvTab == null) throw missing(rootView, id);
        return new ItemTabTextScaleBinding((FrameLayout) rootView, tvTab);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
