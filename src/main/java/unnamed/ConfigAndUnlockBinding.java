package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of activity_config_and_unlock: the header shown while configuring and the
 * fingerprint and pattern panels (one of them shows).
 */
public final class ConfigAndUnlockBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final FingerprintUnlockBinding layoutFingerprintUnlock;
    @NonNull
    public final PatternUnlockBinding layoutPatternUnlock;
    @NonNull
    public final View mHeaderBar;

    private ConfigAndUnlockBinding(@NonNull FrameLayout rootView, @NonNull FingerprintUnlockBinding layoutFingerprintUnlock,
            @NonNull PatternUnlockBinding layoutPatternUnlock, @NonNull View mHeaderBar) {
        this.rootView = rootView;
        this.layoutFingerprintUnlock = layoutFingerprintUnlock;
        this.layoutPatternUnlock = layoutPatternUnlock;
        this.mHeaderBar = mHeaderBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfigAndUnlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfigAndUnlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_config_and_unlock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfigAndUnlockBinding bind(@NonNull View rootView) {
        int id = R.id.layoutFingerprintUnlock;
        View fingerprint = ViewBindings.findChildViewById(rootView, id);
        if (fingerprint != null) {
            id = R.id.layoutPatternUnlock;
            View pattern = ViewBindings.findChildViewById(rootView, id);
            if (pattern != null) {
                id = R.id.mHeaderBar;
                View mHeaderBar = ViewBindings.findChildViewById(rootView, id);
                if (mHeaderBar != null) {
                    return new ConfigAndUnlockBinding((FrameLayout) rootView, FingerprintUnlockBinding.bind(fingerprint),
                            PatternUnlockBinding.bind(pattern), mHeaderBar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
