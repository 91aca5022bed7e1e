package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

public final class ActivitySplashBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView ivSplash;

    public final ImageView ivLogo;

    public final TextView skipView;

    public ActivitySplashBinding(ConstraintLayout rootView, ImageView ivSplash, ImageView ivLogo, TextView skipView) {
        this.rootView = rootView;
        this.ivSplash = ivSplash;
        this.ivLogo = ivLogo;
        this.skipView = skipView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.ivSplash;
        ImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
        if (ivSplash == null) throw missing(rootView, id);
        id = R.id.ivLogo;
        ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
        if (ivLogo == null) throw missing(rootView, id);
        id = R.id.skipView;
        TextView skipView = ViewBindings.findChildViewById(rootView, id);
        if (skipView == null) throw missing(rootView, id);
        return new ActivitySplashBinding((ConstraintLayout) rootView, ivSplash, ivLogo, skipView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
