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
import cn.com.torrovo.widget.NoDataView;

/** View binding of R.layout.hint_message: the views its screen's code touches. */
public final class HintMessageBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final NoDataView mNoDataView;

    public HintMessageBinding(FrameLayout rootView, NoDataView mNoDataView) {
        this.rootView = rootView;
        this.mNoDataView = mNoDataView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HintMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HintMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hint_message, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static HintMessageBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.mNoDataView;
        NoDataView mNoDataView = ViewBindings.findChildViewById(rootView, id);
        if (mNoDataView == null) throw missing(rootView, id);
        return new HintMessageBinding((FrameLayout) rootView, mNoDataView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
