/*
 * Binds the views of the activity_notice_setting layout. The constraint-layout root holds a
 * push-notice row, two icons, a header bar, a do-not-disturb switch and four text views. inflate
 * builds the tree and passes its root to bind. bind looks up the nine children by id one after
 * another and returns a binding only when every lookup succeeds, otherwise it throws naming the
 * first absent id. Each field then refers to the same view for the binding's lifetime, and getRoot
 * hands back the top-level layout.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;
import cn.com.torrovo.widget.SwitchButton;

public final class NoticeSettingBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout clPushNotice;

    @NonNull
    public final AppCompatImageView ivArrow;

    @NonNull
    public final AppCompatImageView ivWarn;

    @NonNull
    public final HeaderBar mHeaderBar;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SwitchButton sbDisturb;

    @NonNull
    public final AppCompatTextView tvDoNotDisturb;

    @NonNull
    public final AppCompatTextView tvNoticeTime;

    @NonNull
    public final AppCompatTextView tvPushNoticeStatus;

    @NonNull
    public final AppCompatTextView tvPushNoticeTitle;

    /**
     * Parameters are positional and several share a type, so order matters. The first
     * ConstraintLayout is the root and the second is clPushNotice. The four text views go in order
     * to tvDoNotDisturb, tvNoticeTime, tvPushNoticeStatus and tvPushNoticeTitle. Swapping two of
     * them still compiles but binds the wrong views.
     */
    public NoticeSettingBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatImageView appCompatImageView2, @NonNull HeaderBar headerBar, @NonNull SwitchButton switchButton, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3, @NonNull AppCompatTextView appCompatTextView4) {
        this.rootView = constraintLayout;
        this.clPushNotice = constraintLayout2;
        this.ivArrow = appCompatImageView;
        this.ivWarn = appCompatImageView2;
        this.mHeaderBar = headerBar;
        this.sbDisturb = switchButton;
        this.tvDoNotDisturb = appCompatTextView;
        this.tvNoticeTime = appCompatTextView2;
        this.tvPushNoticeStatus = appCompatTextView3;
        this.tvPushNoticeTitle = appCompatTextView4;
    }

    @NonNull
    public static NoticeSettingBinding bind(@NonNull View view) {
        // i holds the id of the lookup in progress, and each step overwrites it before searching.
        // When the chain stops, i is the id that was not found. If ivWarn is absent, clPushNotice
        // and ivArrow are found first, i ends as R.id.ivWarn, and the message names that resource.
        int i = R.id.clPushNotice;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
        if (constraintLayout != null) {
            i = R.id.ivArrow;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
            if (appCompatImageView != null) {
                i = R.id.ivWarn;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                if (appCompatImageView2 != null) {
                    i = R.id.mHeaderBar;
                    HeaderBar headerBar = (HeaderBar) ViewBindings.findChildViewById(view, i);
                    if (headerBar != null) {
                        i = R.id.sbDisturb;
                        SwitchButton switchButton = (SwitchButton) ViewBindings.findChildViewById(view, i);
                        if (switchButton != null) {
                            i = R.id.tvDoNotDisturb;
                            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                            if (appCompatTextView != null) {
                                i = R.id.tvNoticeTime;
                                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                if (appCompatTextView2 != null) {
                                    i = R.id.tvPushNoticeStatus;
                                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                    if (appCompatTextView3 != null) {
                                        i = R.id.tvPushNoticeTitle;
                                        AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                        if (appCompatTextView4 != null) {
                                            // The root is cast to ConstraintLayout, so a root of
                                            // another type throws ClassCastException here after
                                            // all nine lookups pass.
                                            return new NoticeSettingBinding((ConstraintLayout) view, constraintLayout, appCompatImageView, appCompatImageView2, headerBar, switchButton, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message takes the missing view's resource name from the bound view's own resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static NoticeSettingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent, layout_ attributes on the layout's root element are not applied. The
        // view comes back detached, so the caller attaches it.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root layout given at construction, which is the view to show.
        return this.rootView;
    }

    @NonNull
    public static NoticeSettingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached, then added manually when attachToParent is true. In that case
        // parent must not be null, or addView throws.
        View root = layoutInflater.inflate(R.layout.activity_notice_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
