/*
 * View binding for the fragment_forget_pwd_third layout: it inflates the layout, looks up each
 * required child by ID and keeps typed references in final fields. Both inflate variants end in
 * bind. bind either returns a fully populated binding or throws naming the first ID it could not
 * find, so a binding built by bind never has a missing view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.ClearAndHideEditText;
import cn.com.torrovo.widget.HeaderBar;

public final class FragmentForgetPwdThirdBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts the passed view to ConstraintLayout, so the layout
     * root must be one.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ClearAndHideEditText etPassword;

    @NonNull
    public final ClearAndHideEditText etPasswordRepeat;

    /**
     * Nested binding for an included layout, built from the view found under layoutPasswordCheck.
     */
    @NonNull
    public final LayoutPasswordCheckBinding layoutPasswordCheck;

    @NonNull
    public final HeaderBar headerBar;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final TextView tvPasswordConfirm;

    @NonNull
    public final TextView tvPasswordPrompt;

    @NonNull
    public final TextView tvTips;

    public FragmentForgetPwdThirdBinding(@NonNull ConstraintLayout rootView,
            @NonNull ClearAndHideEditText etPassword, @NonNull ClearAndHideEditText etPasswordRepeat,
            @NonNull LayoutPasswordCheckBinding layoutPasswordCheck, @NonNull HeaderBar headerBar,
            @NonNull TextView tvNext, @NonNull TextView tvPasswordConfirm, @NonNull TextView tvPasswordPrompt,
            @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.etPassword = etPassword;
        this.etPasswordRepeat = etPasswordRepeat;
        this.layoutPasswordCheck = layoutPasswordCheck;
        this.headerBar = headerBar;
        this.tvNext = tvNext;
        this.tvPasswordConfirm = tvPasswordConfirm;
        this.tvPasswordPrompt = tvPasswordPrompt;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentForgetPwdThirdBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so layout parameters from the root element are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentForgetPwdThirdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; when attachToParent is true the view is added here, so
        // parent must be non-null in that case.
        View root = inflater.inflate(R.layout.fragment_forget_pwd_third, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentForgetPwdThirdBinding bind(@NonNull View rootView) {
        // id always holds the ID being checked, so after a break it names the view that was
        // missing.
        int id;
        // Each lookup breaks out of this block on the first null, skipping the constructor and
        // falling through to the exception.
        missingId: {
            // The ID etPwd fills the etPassword field; etPwdRepeat and mHeaderBar likewise differ
            // from the field names they fill.
            id = R.id.etPwd;
            ClearAndHideEditText etPassword = (ClearAndHideEditText) ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.etPwdRepeat;
            ClearAndHideEditText etPasswordRepeat = (ClearAndHideEditText) ViewBindings.findChildViewById(rootView, id);
            if (etPasswordRepeat == null) {
                break missingId;
            }

            id = R.id.layoutPasswordCheck;
            View layoutPasswordCheck = ViewBindings.findChildViewById(rootView, id);
            if (layoutPasswordCheck == null) {
                break missingId;
            }
            // The nested binding is created before the remaining lookups, so it is built even if a
            // later view turns out to be missing.
            LayoutPasswordCheckBinding binding_layoutPasswordCheck = LayoutPasswordCheckBinding.bind(layoutPasswordCheck);

            id = R.id.mHeaderBar;
            HeaderBar headerBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
            if (headerBar == null) {
                break missingId;
            }

            id = R.id.tvNext;
            TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tvPasswordConfirm;
            TextView tvPasswordConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPasswordConfirm == null) {
                break missingId;
            }

            id = R.id.tvPasswordPrompt;
            TextView tvPasswordPrompt = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPasswordPrompt == null) {
                break missingId;
            }

            id = R.id.tvTips;
            TextView tvTips = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            return new FragmentForgetPwdThirdBinding((ConstraintLayout) rootView, etPassword,
                    etPasswordRepeat, binding_layoutPasswordCheck, headerBar, tvNext,
                    tvPasswordConfirm, tvPasswordPrompt, tvTips);
        }
        // Converts the numeric ID to its resource name so the error message is readable, for
        // example naming etPwd when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
