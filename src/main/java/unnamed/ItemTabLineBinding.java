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

/** View binding of R.layout.item_tab_line: the views its screen's code touches. */
public final class ItemTabLineBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final TextView tvTab;

    public ItemTabLineBinding(FrameLayout rootView, TextView tvTab) {
        this.rootView = rootView;
        this.tvTab = tvTab;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTabLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTabLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_tab_line, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemTabLineBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tvTab;
        TextView tvTab = ViewBindings.findChildViewById(rootView, id);
        if (tvTab == null) throw missing(rootView, id);
        return new ItemTabLineBinding((FrameLayout) rootView, tvTab);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
