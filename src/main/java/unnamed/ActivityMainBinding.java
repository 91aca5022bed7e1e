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

public final class ActivityMainBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final FrameLayout mMainFragmentContainer;

    public ActivityMainBinding(FrameLayout rootView, FrameLayout mMainFragmentContainer) {
        this.rootView = rootView;
        this.mMainFragmentContainer = mMainFragmentContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.mMainFragmentContainer;
        FrameLayout mMainFragmentContainer = ViewBindings.findChildViewById(rootView, id);
        if (mMainFragmentContainer == null) throw missing(rootView, id);
        return new ActivityMainBinding((FrameLayout) rootView, mMainFragmentContainer);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
