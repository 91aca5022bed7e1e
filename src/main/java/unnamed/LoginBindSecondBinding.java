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

/** View binding for fragment_login_bind_second (the code step of binding a third-party login): the views its fragment reads. */
public final class LoginBindSecondBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderBar titleBar;
    @NonNull
    public final TextView tvSendCodeTip;
    @NonNull
    public final TextView tvPhoneNumber;
    @NonNull
    public final PasswordView passwordView;
    @NonNull
    public final TextView tvResend;
    @NonNull
    public final TextView tvNotReceiveCode;

    private LoginBindSecondBinding(LinearLayout rootView, HeaderBar titleBar, TextView tvSendCodeTip, TextView tvPhoneNumber, PasswordView passwordView, TextView tvResend, TextView tvNotReceiveCode) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.tvSendCodeTip = tvSendCodeTip;
        this.tvPhoneNumber = tvPhoneNumber;
        this.passwordView = passwordView;
        this.tvResend = tvResend;
        this.tvNotReceiveCode = tvNotReceiveCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginBindSecondBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginBindSecondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_login_bind_second, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginBindSecondBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.mHeaderBar;
            HeaderBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.tvSendCodeTip;
            TextView tvSendCodeTip = ViewBindings.findChildViewById(rootView, id);
            if (tvSendCodeTip == null) {
                break missingId;
            }
            id = R.id.tvPhoneNumber;
            TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNumber == null) {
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
            id = R.id.tvNotReceiveCode;
            TextView tvNotReceiveCode = ViewBindings.findChildViewById(rootView, id);
            if (tvNotReceiveCode == null) {
                break missingId;
            }
            return new LoginBindSecondBinding((LinearLayout) rootView, titleBar, tvSendCodeTip, tvPhoneNumber, passwordView, tvResend, tvNotReceiveCode);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
