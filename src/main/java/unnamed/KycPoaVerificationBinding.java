package unnamed;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

/**
 * View binding for activity_kyc_poa_verification. bind needs the header bar, progress bar and the
 * vpContent pager to all be present.
 */
public final class KycPoaVerificationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final HeaderBar headerBar;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ViewPager2 viewPager;

    public KycPoaVerificationBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull HeaderBar headerBar,
                                     @NonNull ProgressBar progressBar,
                                     @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.headerBar = headerBar;
        this.progressBar = progressBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KycPoaVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without attaching to any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KycPoaVerificationBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand, so bind works on the inflated root. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_kyc_poa_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KycPoaVerificationBinding bind(@NonNull View rootView) {
        // Tracks the current lookup so the exception names the first absent view.
        int id;
        id = R.id.headerBar;
        HeaderBar headerBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
        if (headerBar != null) {
            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = R.id.vpContent;
                ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
                if (viewPager != null) {
                    // rootView must be a ConstraintLayout, or the cast throws ClassCastException.
                    return new KycPoaVerificationBinding((ConstraintLayout) rootView, headerBar, progressBar,
                            viewPager);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
