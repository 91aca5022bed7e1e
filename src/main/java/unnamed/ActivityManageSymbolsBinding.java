/*
 * View binding for the activity_manage_symbols layout: it inflates the layout, finds the header
 * bar, tab layout and view pager by id under the root, and keeps them with the root LinearLayout
 * in final fields. Both inflate overloads end in bind. bind returns a binding only when all three
 * views are found, and otherwise throws a NullPointerException naming the first missing id.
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

public final class ActivityManageSymbolsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final HeaderBar headerBar;
    @NonNull
    public final DslTabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    public ActivityManageSymbolsBinding(LinearLayout rootView, HeaderBar headerBar, DslTabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.headerBar = headerBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityManageSymbolsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no layout params are generated for the inflated root from a container.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityManageSymbolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach off and added afterwards because an attaching inflate
        // would return the parent, not the layout's root, and bind needs that root.
        View root = inflater.inflate(R.layout.activity_manage_symbols, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ActivityManageSymbolsBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a failed check it still holds the id of the
        // missing view; lookups stop at the first null.
        int id = R.id.mHeaderBar;
        HeaderBar header = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
        if(header != null) {
            id = R.id.mTabLayout;
            DslTabLayout mTabLayout = (DslTabLayout) ViewBindings.findChildViewById(rootView, id);
            if(mTabLayout != null) {
                id = R.id.mViewPager;
                ViewPager2 mViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
                if(mViewPager != null) {
                    // The cast requires the layout's root element to be a LinearLayout.
                    return new ActivityManageSymbolsBinding((LinearLayout) rootView,
                            header, mTabLayout, mViewPager);
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
