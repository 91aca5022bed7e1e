package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.no_data_footer: the views its code touches. */
public final class NoDataFooterBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final LinearLayout scrollView;

    private NoDataFooterBinding(FrameLayout rootView, LinearLayout scrollView) {
        this.rootView = rootView;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoDataFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoDataFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.no_data_footer, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static NoDataFooterBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.scrollView;
        LinearLayout scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) throw missing(rootView, id);
        return new NoDataFooterBinding((FrameLayout) rootView, scrollView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
