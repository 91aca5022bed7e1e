package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import cn.com.torrovo.R;

public final class ActivityWelcomeBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ViewPager2 viewPager;

    public final TextView skipButton;

    public final TextView enterButton;

    public ActivityWelcomeBinding(ConstraintLayout rootView, ViewPager2 viewPager, TextView skipButton, TextView enterButton) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.skipButton = skipButton;
        this.enterButton = enterButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_welcome, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityWelcomeBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.viewPager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) throw missing(rootView, id);
        id = R.id.skipButton;
        TextView skipButton = ViewBindings.findChildViewById(rootView, id);
        if (skipButton == null) throw missing(rootView, id);
        id = R.id.enterButton;
        TextView enterButton = ViewBindings.findChildViewById(rootView, id);
        if (enterButton == null) throw missing(rootView, id);
        return new ActivityWelcomeBinding((ConstraintLayout) rootView, viewPager, skipButton, enterButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
