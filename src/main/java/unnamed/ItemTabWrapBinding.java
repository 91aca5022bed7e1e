package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.item_tab_wrap: the views its screen's code touches. */
public final class ItemTabWrapBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView tvTab;
    public final ImageView ivArrow;

    public ItemTabWrapBinding(LinearLayout rootView, TextView tvTab, ImageView ivArrow) {
        this.rootView = rootView;
        this.tvTab = tvTab;
        this.ivArrow = ivArrow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTabWrapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTabWrapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_tab_wrap, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemTabWrapBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tvTab;
        TextView tvTab = ViewBindings.findChildViewById(rootView, id);
        if (tvTab == null) throw missing(rootView, id);
        id = R.id.ivArrow;
        ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
        if (ivArrow == null) throw missing(rootView, id);
        return new ItemTabWrapBinding((LinearLayout) rootView, tvTab, ivArrow);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
