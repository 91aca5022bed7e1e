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

/**
 * Typed access to activity_sign_up_pwd. The header, tab layout and ViewPager2 are required, and
 * the root must be a LinearLayout.
 */
public final class ActivitySignUpPwdBinding implements ViewBinding {

    @NonNull
    public final HeaderBar mHeaderBar;

    @NonNull
    public final DslTabLayout mTabLayout;

    @NonNull
    public final ViewPager2 mViewPager2;

    @NonNull
    public final LinearLayout rootView;

    public ActivitySignUpPwdBinding(@NonNull LinearLayout linearLayout, @NonNull HeaderBar headerBar, @NonNull DslTabLayout dslTabLayout, @NonNull ViewPager2 viewPager2) {
        this.rootView = linearLayout;
        this.mHeaderBar = headerBar;
        this.mTabLayout = dslTabLayout;
        this.mViewPager2 = viewPager2;
    }

    @NonNull
    public static ActivitySignUpPwdBinding bind(@NonNull View view) {
        // i tracks the id of the current lookup, so the exception below reports the first absent
        // view.
        int i = R.id.mHeaderBar;
        HeaderBar headerBar = (HeaderBar) ViewBindings.findChildViewById(view, i);
        if (headerBar != null) {
            i = R.id.mTabLayout;
            DslTabLayout dslTabLayout = (DslTabLayout) ViewBindings.findChildViewById(view, i);
            if (dslTabLayout != null) {
                i = R.id.mViewPager2;
                ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, i);
                if (viewPager2 != null) {
                    return new ActivitySignUpPwdBinding((LinearLayout) view, headerBar, dslTabLayout, viewPager2);
                }
            }
        }
        // Only reached when one of the three lookups returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivitySignUpPwdBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySignUpPwdBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The view is inflated detached, then attached here only when z is true. A null viewGroup
        // with z true throws.
        View inflate = layoutInflater.inflate(R.layout.activity_sign_up_pwd, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
