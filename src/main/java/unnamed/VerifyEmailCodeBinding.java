package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.PasswordView;
import cn.com.torrovo.widget.HeaderBar;

/** View binding for activity_verify_email_code (the email code screen): the views its screen reads. */
public final class VerifyEmailCodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderBar titleBar;
    @NonNull
    public final TextView tvSentTip;
    @NonNull
    public final TextView tvEmail;
    @NonNull
    public final TextView tvChangeEmail;
    @NonNull
    public final PasswordView passwordView;
    @NonNull
    public final TextView tvResend;
    @NonNull
    public final TextView tvNotReceive;

    private VerifyEmailCodeBinding(LinearLayout rootView, HeaderBar titleBar, TextView tvSentTip, TextView tvEmail, TextView tvChangeEmail, PasswordView passwordView, TextView tvResend, TextView tvNotReceive) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.tvSentTip = tvSentTip;
        this.tvEmail = tvEmail;
        this.tvChangeEmail = tvChangeEmail;
        this.passwordView = passwordView;
        this.tvResend = tvResend;
        this.tvNotReceive = tvNotReceive;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VerifyEmailCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VerifyEmailCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_verify_email_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerifyEmailCodeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.mHeaderBar;
            HeaderBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.tvSentTip;
            TextView tvSentTip = ViewBindings.findChildViewById(rootView, id);
            if (tvSentTip == null) {
                break missingId;
            }
            id = R.id.tvEmail;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }
            id = R.id.tvChangeEmail;
            TextView tvChangeEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeEmail == null) {
                break missingId;
            }
            id = R.id.passwordView;
            PasswordView passwordView = ViewBindings.findChildViewById(rootView, id);
            if (passwordView == null) {
                break missingId;
            }
            id = R.id.tvResend;
            TextView tvResend = ViewBindings.findChildViewById(rootView, id);
            if (tvResend == null) {
                break missingId;
            }
            id = R.id.tvNotReceive;
            TextView tvNotReceive = ViewBindings.findChildViewById(rootView, id);
            if (tvNotReceive == null) {
                break missingId;
            }
            return new VerifyEmailCodeBinding((LinearLayout) rootView, titleBar, tvSentTip, tvEmail, tvChangeEmail, passwordView, tvResend, tvNotReceive);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
