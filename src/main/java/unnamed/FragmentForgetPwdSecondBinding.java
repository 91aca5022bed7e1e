package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.PasswordView;
import cn.com.torrovo.widget.HeaderBar;

/**
 * Typed access to the views of fragment_forget_pwd_second.
 */
public final class FragmentForgetPwdSecondBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final HeaderBar headerBar;
    public final TextView tvHint;
    public final TextView tvAccount;
    public final PasswordView passwordView;
    public final TextView tvNotReceive;
    public final TextView tvReSendEms;
    public final TextView tvSendEms;
    public final LinearLayout whatsAppLayout;
    public final View viewWhatsApp;
    public final TextView tvOtherMethods;

    @NonNull
    public static FragmentForgetPwdSecondBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentForgetPwdSecondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_forget_pwd_second, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    private FragmentForgetPwdSecondBinding(ConstraintLayout root, HeaderBar headerBar, TextView tvHint, TextView tvAccount, PasswordView passwordView, TextView tvNotReceive, TextView tvReSendEms, TextView tvSendEms, LinearLayout whatsAppLayout, View viewWhatsApp, TextView tvOtherMethods) {
        this.root = root;
        this.headerBar = headerBar;
        this.tvHint = tvHint;
        this.tvAccount = tvAccount;
        this.passwordView = passwordView;
        this.tvNotReceive = tvNotReceive;
        this.tvReSendEms = tvReSendEms;
        this.tvSendEms = tvSendEms;
        this.whatsAppLayout = whatsAppLayout;
        this.viewWhatsApp = viewWhatsApp;
        this.tvOtherMethods = tvOtherMethods;
    }

    @NonNull
    public static FragmentForgetPwdSecondBinding bind(@NonNull View view) {
        int id = 0;
        HeaderBar headerBar = ViewBindings.findChildViewById(view, id = R.id.headerBar);
        if (headerBar == null) return missing(view, id);
        TextView tvHint = ViewBindings.findChildViewById(view, id = R.id.tvHint);
        if (tvHint == null) return missing(view, id);
        TextView tvAccount = ViewBindings.findChildViewById(view, id = R.id.tvAccount);
        if (tvAccount == null) return missing(view, id);
        PasswordView passwordView = ViewBindings.findChildViewById(view, id = R.id.passwordView);
        if (passwordView == null) return missing(view, id);
        TextView tvNotReceive = ViewBindings.findChildViewById(view, id = R.id.tvNotReceive);
        if (tvNotReceive == null) return missing(view, id);
        TextView tvReSendEms = ViewBindings.findChildViewById(view, id = R.id.tvReSendEms);
        if (tvReSendEms == null) return missing(view, id);
        TextView tvSendEms = ViewBindings.findChildViewById(view, id = R.id.tvSendEms);
        if (tvSendEms == null) return missing(view, id);
        LinearLayout whatsAppLayout = ViewBindings.findChildViewById(view, id = R.id.whatsAppLayout);
        if (whatsAppLayout == null) return missing(view, id);
        View viewWhatsApp = ViewBindings.findChildViewById(view, id = R.id.viewWhatsApp);
        if (viewWhatsApp == null) return missing(view, id);
        TextView tvOtherMethods = ViewBindings.findChildViewById(view, id = R.id.tvOtherMethods);
        if (tvOtherMethods == null) return missing(view, id);
        return new FragmentForgetPwdSecondBinding((ConstraintLayout) view, headerBar, tvHint, tvAccount, passwordView, tvNotReceive, tvReSendEms, tvSendEms, whatsAppLayout, viewWhatsApp, tvOtherMethods);
    }

    private static FragmentForgetPwdSecondBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
