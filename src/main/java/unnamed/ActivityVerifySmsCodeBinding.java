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

/** View binding for activity_verify_sms_code (the SMS code screen): the views its screen reads. */
public final class ActivityVerifySmsCodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderBar headerBar;
    @NonNull
    public final TextView tvCodeSentTip;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final PasswordView passwordView;
    @NonNull
    public final TextView tvResend;
    @NonNull
    public final TextView btnSendSms;
    @NonNull
    public final TextView btnSendWhatsApp;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView tvSwitchMethod;
    @NonNull
    public final TextView btnSwitchMethod;
    @NonNull
    public final TextView tvNotReceiveCode;

    private ActivityVerifySmsCodeBinding(LinearLayout rootView, HeaderBar headerBar, TextView tvCodeSentTip, TextView tvPhone, PasswordView passwordView, TextView tvResend, TextView btnSendSms, TextView btnSendWhatsApp, View dividerView, TextView tvSwitchMethod, TextView btnSwitchMethod, TextView tvNotReceiveCode) {
        this.rootView = rootView;
        this.headerBar = headerBar;
        this.tvCodeSentTip = tvCodeSentTip;
        this.tvPhone = tvPhone;
        this.passwordView = passwordView;
        this.tvResend = tvResend;
        this.btnSendSms = btnSendSms;
        this.btnSendWhatsApp = btnSendWhatsApp;
        this.dividerView = dividerView;
        this.tvSwitchMethod = tvSwitchMethod;
        this.btnSwitchMethod = btnSwitchMethod;
        this.tvNotReceiveCode = tvNotReceiveCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVerifySmsCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVerifySmsCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_verify_sms_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVerifySmsCodeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.mHeaderBar;
            HeaderBar headerBar = ViewBindings.findChildViewById(rootView, id);
            if (headerBar == null) {
                break missingId;
            }
            id = R.id.tvCodeSentTip;
            TextView tvCodeSentTip = ViewBindings.findChildViewById(rootView, id);
            if (tvCodeSentTip == null) {
                break missingId;
            }
            id = R.id.tvPhone;
            TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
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
            id = R.id.btnSendSms;
            TextView btnSendSms = ViewBindings.findChildViewById(rootView, id);
            if (btnSendSms == null) {
                break missingId;
            }
            id = R.id.btnSendWhatsApp;
            TextView btnSendWhatsApp = ViewBindings.findChildViewById(rootView, id);
            if (btnSendWhatsApp == null) {
                break missingId;
            }
            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            id = R.id.tvSwitchMethod;
            TextView tvSwitchMethod = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchMethod == null) {
                break missingId;
            }
            id = R.id.btnSwitchMethod;
            TextView btnSwitchMethod = ViewBindings.findChildViewById(rootView, id);
            if (btnSwitchMethod == null) {
                break missingId;
            }
            id = R.id.tvNotReceiveCode;
            TextView tvNotReceiveCode = ViewBindings.findChildViewById(rootView, id);
            if (tvNotReceiveCode == null) {
                break missingId;
            }
            return new ActivityVerifySmsCodeBinding((LinearLayout) rootView, headerBar, tvCodeSentTip, tvPhone, passwordView, tvResend, btnSendSms, btnSendWhatsApp, dividerView, tvSwitchMethod, btnSwitchMethod, tvNotReceiveCode);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
