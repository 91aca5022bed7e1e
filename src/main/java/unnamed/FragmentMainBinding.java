package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.LottieBottomNavigationView;

public final class FragmentMainBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final LinearLayout mRootLayout;

    public final FrameLayout mTopLayout;

    public final FrameLayout mFragmentContainer;

    public final View mHomeIndicator;

    public final LottieBottomNavigationView mBottomTabView;

    public final FrameLayout mTopFloatView;

    public final ImageView mNewerGiftView;

    public FragmentMainBinding(FrameLayout rootView, LinearLayout mRootLayout, FrameLayout mTopLayout, FrameLayout mFragmentContainer, View mHomeIndicator, LottieBottomNavigationView mBottomTabView, FrameLayout mTopFloatView, ImageView mNewerGiftView) {
        this.rootView = rootView;
        this.mRootLayout = mRootLayout;
        this.mTopLayout = mTopLayout;
        this.mFragmentContainer = mFragmentContainer;
        this.mHomeIndicator = mHomeIndicator;
        this.mBottomTabView = mBottomTabView;
        this.mTopFloatView = mTopFloatView;
        this.mNewerGiftView = mNewerGiftView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.mRootLayout;
        LinearLayout mRootLayout = ViewBindings.findChildViewById(rootView, id);
        if (mRootLayout == null) throw missing(rootView, id);
        id = R.id.mTopLayout;
        FrameLayout mTopLayout = ViewBindings.findChildViewById(rootView, id);
        if (mTopLayout == null) throw missing(rootView, id);
        id = R.id.mFragmentContainer;
        FrameLayout mFragmentContainer = ViewBindings.findChildViewById(rootView, id);
        if (mFragmentContainer == null) throw missing(rootView, id);
        id = R.id.mHomeIndicator;
        View mHomeIndicator = ViewBindings.findChildViewById(rootView, id);
        if (mHomeIndicator == null) throw missing(rootView, id);
        id = R.id.mBottomTabView;
        LottieBottomNavigationView mBottomTabView = ViewBindings.findChildViewById(rootView, id);
        if (mBottomTabView == null) throw missing(rootView, id);
        id = R.id.mTopFloatView;
        FrameLayout mTopFloatView = ViewBindings.findChildViewById(rootView, id);
        if (mTopFloatView == null) throw missing(rootView, id);
        id = R.id.mNewerGiftView;
        ImageView mNewerGiftView = ViewBindings.findChildViewById(rootView, id);
        if (mNewerGiftView == null) throw missing(rootView, id);
        return new FragmentMainBinding((FrameLayout) rootView, mRootLayout, mTopLayout, mFragmentContainer, mHomeIndicator, mBottomTabView, mTopFloatView, mNewerGiftView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
