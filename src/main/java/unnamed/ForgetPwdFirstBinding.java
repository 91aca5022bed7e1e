package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;
import cn.com.torrovo.widget.HeaderBar;

/**
 * Typed access to the views of fragment_forget_pwd_first.
 */
public final class ForgetPwdFirstBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final HeaderBar headerBar;
    public final DslTabLayout tabLayout;
    public final ViewPager2 viewPager;

    @NonNull
    public static ForgetPwdFirstBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ForgetPwdFirstBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_forget_pwd_first, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    private ForgetPwdFirstBinding(ConstraintLayout root, HeaderBar headerBar, DslTabLayout tabLayout, ViewPager2 viewPager) {
        this.root = root;
        this.headerBar = headerBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ForgetPwdFirstBinding bind(@NonNull View view) {
        int id = 0;
        HeaderBar headerBar = ViewBindings.findChildViewById(view, id = R.id.headerBar);
        if (headerBar == null) return missing(view, id);
        DslTabLayout tabLayout = ViewBindings.findChildViewById(view, id = R.id.tabLayout);
        if (tabLayout == null) return missing(view, id);
        ViewPager2 viewPager = ViewBindings.findChildViewById(view, id = R.id.viewPager);
        if (viewPager == null) return missing(view, id);
        return new ForgetPwdFirstBinding((ConstraintLayout) view, headerBar, tabLayout, viewPager);
    }

    private static ForgetPwdFirstBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
