package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;
import cn.com.torrovo.widget.HeaderBar;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds the views of activity_kyc_authentication, each looked up once by ID so callers use the
 * fields directly instead of searching the tree again.
 */
public final class ActivityKycAuthenticationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView ivIcon;

    @NonNull
    public final View lineView;

    @NonNull
    public final HeaderBar headerBar;

    @NonNull
    public final DslTabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final AppCompatTextView stateText;

    @NonNull
    public final AppCompatTextView verifiedStateText;

    @NonNull
    public final View topView;

    public ActivityKycAuthenticationBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ShapeableImageView shapeableImageView, @NonNull View view, @NonNull HeaderBar headerBar, @NonNull DslTabLayout dslTabLayout, @NonNull ViewPager2 viewPager2, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull View view2) {
        this.rootView = constraintLayout;
        this.ivIcon = shapeableImageView;
        this.lineView = view;
        this.headerBar = headerBar;
        this.tabLayout = dslTabLayout;
        this.viewPager = viewPager2;
        this.stateText = appCompatTextView;
        this.verifiedStateText = appCompatTextView2;
        this.topView = view2;
    }

    @NonNull
    public static ActivityKycAuthenticationBinding bind(@NonNull View view) {
        // i always holds the ID currently being looked up, so a failed lookup reports the first
        // missing view. Lookups run in this order and stop at the first null.
        int i = R.id.ivIcon;
        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.ivIcon);
        if (shapeableImageView != null) {
            i = R.id.line;
            View findChildViewById = ViewBindings.findChildViewById(view, R.id.line);
            if (findChildViewById != null) {
                i = R.id.mHeaderBar;
                HeaderBar headerBar = (HeaderBar) ViewBindings.findChildViewById(view, R.id.mHeaderBar);
                if (headerBar != null) {
                    i = R.id.mTabLayout;
                    DslTabLayout dslTabLayout = (DslTabLayout) ViewBindings.findChildViewById(view, R.id.mTabLayout);
                    if (dslTabLayout != null) {
                        i = R.id.mViewPager;
                        ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, R.id.mViewPager);
                        if (viewPager2 != null) {
                            i = R.id.tvState;
                            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvState);
                            if (appCompatTextView != null) {
                                i = R.id.tvVerifiedState;
                                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvVerifiedState);
                                if (appCompatTextView2 != null) {
                                    i = R.id.viewTop;
                                    View findChildViewById2 = ViewBindings.findChildViewById(view, R.id.viewTop);
                                    if (findChildViewById2 != null) {
                                        // The cast assumes the layout root is a ConstraintLayout;
                                        // binding a view of another type throws ClassCastException
                                        // here rather than the missing-view error.
                                        return new ActivityKycAuthenticationBinding((ConstraintLayout) view, shapeableImageView, findChildViewById, headerBar, dslTabLayout, viewPager2, appCompatTextView, appCompatTextView2, findChildViewById2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is absent, so dropping or renaming any of these IDs
        // in the layout fails at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityKycAuthenticationBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the inflated view gets no layout params from a container and is never
        // attached.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityKycAuthenticationBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false, and the view is added by hand when z is true, so bind
        // always receives the inflated layout root rather than the parent. With z true, viewGroup
        // must be non-null or addView throws.
        View inflate = layoutInflater.inflate(R.layout.activity_kyc_authentication, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
