package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.NoDataScrollView;

/** View binding of R.layout.no_data_symbols: the views its code touches. */
public final class NoDataBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final NoDataScrollView scrollView;

    private NoDataBinding(FrameLayout rootView, NoDataScrollView scrollView) {
        this.rootView = rootView;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.no_data_symbols, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static NoDataBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.scrollView;
        NoDataScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) throw missing(rootView, id);
        return new NoDataBinding((FrameLayout) rootView, scrollView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
