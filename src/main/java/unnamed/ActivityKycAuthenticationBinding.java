/*
 * Holds typed references to the views of the activity_kyc_authentication layout so callers skip
 * repeated lookups. inflate creates the layout, optionally attaches it to a parent, and passes its
 * root to bind. bind finds each required child by ID, throws for the first one missing, and builds
 * the binding from the found views. The root must be a ConstraintLayout, because bind casts it and
 * getRoot returns it under that type.
 */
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
 * Every field is final and set once by the constructor, so a binding stays tied to one view tree;
 * each inflate or bind call yields a new object.
 */
public final class ActivityKycAuthenticationBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout and returned by getRoot.
     */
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

    /**
     * Stores the references without checking them; only bind guarantees that none is null, so
     * direct callers must supply non-null views themselves.
     */
    public ActivityKycAuthenticationBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView ivIcon, @NonNull View lineView, @NonNull HeaderBar headerBar, @NonNull DslTabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull AppCompatTextView stateText, @NonNull AppCompatTextView verifiedStateText, @NonNull View topView) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.lineView = lineView;
        this.headerBar = headerBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.stateText = stateText;
        this.verifiedStateText = verifiedStateText;
        this.topView = topView;
    }

    /**
     * Each lookup searches under the given view, so every ID must occur there; a child of the
     * wrong class fails with ClassCastException at its cast instead of the NullPointerException
     * below.
     */
    @NonNull
    public static ActivityKycAuthenticationBinding bind(@NonNull View view) {
        // id always holds the ID currently being looked up, so a failed lookup reports the first
        // missing view. Lookups run in this order and stop at the first null.
        int id = R.id.ivIcon;
        ShapeableImageView ivIcon = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.ivIcon);
        if (ivIcon != null) {
            id = R.id.line;
            View lineView = ViewBindings.findChildViewById(view, R.id.line);
            if (lineView != null) {
                id = R.id.mHeaderBar;
                HeaderBar headerBar = (HeaderBar) ViewBindings.findChildViewById(view, R.id.mHeaderBar);
                if (headerBar != null) {
                    id = R.id.mTabLayout;
                    DslTabLayout tabLayout = (DslTabLayout) ViewBindings.findChildViewById(view, R.id.mTabLayout);
                    if (tabLayout != null) {
                        id = R.id.mViewPager;
                        ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, R.id.mViewPager);
                        if (viewPager != null) {
                            id = R.id.tvState;
                            AppCompatTextView stateText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvState);
                            if (stateText != null) {
                                id = R.id.tvVerifiedState;
                                AppCompatTextView verifiedStateText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvVerifiedState);
                                if (verifiedStateText != null) {
                                    id = R.id.viewTop;
                                    View topView = ViewBindings.findChildViewById(view, R.id.viewTop);
                                    if (topView != null) {
                                        // The root is cast only after all eight children are
                                        // found, so a root of the wrong type fails here with
                                        // ClassCastException.
                                        return new ActivityKycAuthenticationBinding((ConstraintLayout) view, ivIcon, lineView, headerBar, tabLayout, viewPager, stateText, verifiedStateText, topView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a null lookup; getResourceName turns the stored id into a readable name,
        // so a missing tvState is reported even if viewTop is missing too.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Creates the layout with no parent; the caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static ActivityKycAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityKycAuthenticationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, and the view is added by hand when attachToParent is true,
        // so bind always receives the inflated layout root rather than the parent. With
        // attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_kyc_authentication, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
