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
 * Binding for the activity_tfa_setting layout, whose root is a LinearLayout.
 */
public final class ActivityTfaSettingBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final HeaderBar headerBar;
    public final SettingItemView stvChange;
    public final SettingItemView stvReset;

    public ActivityTfaSettingBinding(LinearLayout linearLayout, HeaderBar headerBar, SettingItemView settingItemView, SettingItemView settingItemView2) {
        this.rootView = linearLayout;
        this.headerBar = headerBar;
        this.stvChange = settingItemView;
        this.stvReset = settingItemView2;
    }

    @NonNull
    public static ActivityTfaSettingBinding bind(@NonNull View view) {
        // i always holds the ID being looked up, so the exception names the first required view
        // that is missing.
        int i = R.id.mHeaderBar;
        HeaderBar headerBar = (HeaderBar) ViewBindings.findChildViewById(view, i);
        if (headerBar != null) {
            i = R.id.stvChange;
            SettingItemView settingItemView = (SettingItemView) ViewBindings.findChildViewById(view, i);
            if (settingItemView != null) {
                i = R.id.stvReset;
                SettingItemView settingItemView2 = (SettingItemView) ViewBindings.findChildViewById(view, i);
                if (settingItemView2 != null) {
                    // The cast assumes the bound view is the layout's root LinearLayout.
                    return new ActivityTfaSettingBinding((LinearLayout) view, headerBar, settingItemView, settingItemView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityTfaSettingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityTfaSettingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Always inflates without attaching, then adds the view itself when z is true. z true
        // requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_tfa_setting, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
