/*
 * Binds the activity_verify_sms_code_new layout to typed fields. inflate creates the view tree and
 * hands it to bind, which looks up seven child views by id and throws if any is absent. The root
 * itself is cast to ConstraintLayout, so the layout's top-level view must be one.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.PasswordView;
import cn.com.torrovo.common.view.system.LinkSpanTextView;
import cn.com.torrovo.widget.HeaderBar;

public final class VerifySmsCodeBinding implements ViewBinding {
    /**
     * The inflated layout root, returned by getRoot.
     */
    public final ConstraintLayout rootView;
    public final HeaderBar headerBar;
    public final PasswordView passwordView;
    public final TextView tvAccount;
    public final TextView tvChange;
    public final TextView tvLoginType;
    public final LinkSpanTextView tvNotReceiveCodeTips;
    public final TextView tvReSend;

    public VerifySmsCodeBinding(ConstraintLayout rootView, HeaderBar headerBar, PasswordView passwordView, TextView tvAccount, TextView tvChange, TextView tvLoginType, LinkSpanTextView tvNotReceiveCodeTips, TextView tvReSend) {
        this.rootView = rootView;
        this.headerBar = headerBar;
        this.passwordView = passwordView;
        this.tvAccount = tvAccount;
        this.tvChange = tvChange;
        this.tvLoginType = tvLoginType;
        this.tvNotReceiveCodeTips = tvNotReceiveCodeTips;
        this.tvReSend = tvReSend;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VerifySmsCodeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so no parent is available to build layout params for the root.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static VerifySmsCodeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the root, but passing parent still lets the inflater build
        // layout params for it. When attachToParent is true, the root is added afterwards, and
        // parent must then be non-null.
        View root = layoutInflater.inflate(R.layout.activity_verify_sms_code_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerifySmsCodeBinding bind(@NonNull View view) {
        // Ids are checked in a fixed order, and id is updated before each lookup. When a view is
        // missing, the chain falls through with id still naming that view for the exception
        // message.
        int id = R.id.mHeaderBar;
        HeaderBar headerBar = (HeaderBar) ViewBindings.findChildViewById(view, id);
        if (headerBar != null) {
            id = R.id.passwordView;
            PasswordView passwordView = (PasswordView) ViewBindings.findChildViewById(view, id);
            if (passwordView != null) {
                id = R.id.tvAccount;
                TextView tvAccount = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvAccount != null) {
                    id = R.id.tvChange;
                    TextView tvChange = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvChange != null) {
                        id = R.id.tvLoginType;
                        TextView tvLoginType = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvLoginType != null) {
                            id = R.id.tvNotReceiveCodeTips;
                            LinkSpanTextView tvNotReceiveCodeTips = (LinkSpanTextView) ViewBindings.findChildViewById(view, id);
                            if (tvNotReceiveCodeTips != null) {
                                id = R.id.tvReSend;
                                TextView tvReSend = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvReSend != null) {
                                    return new VerifySmsCodeBinding((ConstraintLayout) view, headerBar, passwordView, tvAccount, tvChange, tvLoginType, tvNotReceiveCodeTips, tvReSend);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the missing id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
