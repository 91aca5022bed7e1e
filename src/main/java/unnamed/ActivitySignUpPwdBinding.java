/*
 * Binds the views of the activity_sign_up_pwd layout: a linear root holding a header bar, a tab
 * layout and a ViewPager2. The inflate methods build the view tree and pass its root to bind. bind
 * looks up each child by id and either returns a binding holding all three children or throws
 * naming the first one it could not find. Callers take the top-level view to show from getRoot.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;
import cn.com.torrovo.widget.HeaderBar;

public final class ActivitySignUpPwdBinding implements ViewBinding {

    @NonNull
    public final HeaderBar mHeaderBar;

    @NonNull
    public final DslTabLayout mTabLayout;

    @NonNull
    public final ViewPager2 mViewPager2;

    @NonNull
    public final LinearLayout rootView;

    /**
     * Stores the views as given, with no lookup or null check. bind is the path that ensures each
     * one was found before this runs.
     */
    public ActivitySignUpPwdBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar mHeaderBar, @NonNull DslTabLayout mTabLayout, @NonNull ViewPager2 mViewPager2) {
        this.rootView = rootView;
        this.mHeaderBar = mHeaderBar;
        this.mTabLayout = mTabLayout;
        this.mViewPager2 = mViewPager2;
    }

    @NonNull
    public static ActivitySignUpPwdBinding bind(@NonNull View view) {
        // id tracks the id of the current lookup, so the exception below reports the first absent
        // view.
        int id = R.id.mHeaderBar;
        HeaderBar mHeaderBar = (HeaderBar) ViewBindings.findChildViewById(view, id);
        if (mHeaderBar != null) {
            id = R.id.mTabLayout;
            DslTabLayout mTabLayout = (DslTabLayout) ViewBindings.findChildViewById(view, id);
            if (mTabLayout != null) {
                id = R.id.mViewPager2;
                ViewPager2 mViewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, id);
                if (mViewPager2 != null) {
                    // The root itself is cast to LinearLayout, so a root of another type throws
                    // ClassCastException here even after all three children were found.
                    return new ActivitySignUpPwdBinding((LinearLayout) view, mHeaderBar, mTabLayout, mViewPager2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivitySignUpPwdBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, layout_ attributes on the layout's root element have nothing to
        // resolve against, and the view stays detached for the caller to add.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySignUpPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached, then attached here only when attachToParent is true. A
        // null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.activity_sign_up_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
