/*
 * View binding for the activity_tfa_setting layout. inflate creates the view tree and hands it to
 * bind, which looks up the header bar and the two setting items by ID and wraps them with the root
 * in one object. A missing child makes bind throw rather than return a partial binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.custom.SettingItemView;
import cn.com.torrovo.widget.HeaderBar;

/**
 * Holds direct references to the root LinearLayout and its three child views, so callers need no
 * further ID lookups.
 */
public final class ActivityTfaSettingBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final HeaderBar headerBar;
    public final SettingItemView stvChange;
    public final SettingItemView stvReset;

    public ActivityTfaSettingBinding(LinearLayout rootView, HeaderBar headerBar, SettingItemView stvChange, SettingItemView stvReset) {
        this.rootView = rootView;
        this.headerBar = headerBar;
        this.stvChange = stvChange;
        this.stvReset = stvReset;
    }

    @NonNull
    public static ActivityTfaSettingBinding bind(@NonNull View view) {
        // id always holds the ID being looked up, so the exception names the first required view
        // that is missing.
        int id = R.id.mHeaderBar;
        HeaderBar headerBar = (HeaderBar) ViewBindings.findChildViewById(view, id);
        if (headerBar != null) {
            id = R.id.stvChange;
            SettingItemView stvChange = (SettingItemView) ViewBindings.findChildViewById(view, id);
            if (stvChange != null) {
                id = R.id.stvReset;
                SettingItemView stvReset = (SettingItemView) ViewBindings.findChildViewById(view, id);
                if (stvReset != null) {
                    // The cast requires the bound view to be a LinearLayout; a different root type
                    // throws ClassCastException.
                    return new ActivityTfaSettingBinding((LinearLayout) view, headerBar, stvChange, stvReset);
                }
            }
        }
        // Reached when any lookup returns null. The message carries the resource name of the ID
        // that failed: for example, the stvChange name when the header bar was found but stvChange
        // was not.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityTfaSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the inflated root is left unattached.
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityTfaSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, then adds the view itself when attachToParent is
        // true. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_tfa_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
