/*
 * View binding for the sign-up password layout, whose root is a ConstraintLayout. bind resolves
 * thirteen children by id in a fixed order and wraps the password-check include in its own
 * LayoutPasswordCheckBinding. It throws on the first id it cannot find. The inflate methods
 * inflate the layout unattached, optionally add it to the parent, and then bind it. getRoot
 * returns the root view that was passed to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.login.LoginInputContentView;
import cn.com.torrovo.common.view.login.LoginInputMobileView;
import cn.com.torrovo.common.view.login.LoginInputPwdView;
import cn.com.torrovo.common.view.system.LinkSpanTextView;

public final class FragmentSignUpPwdBinding implements ViewBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * barrier, emailView, mobileView, pwdView and referralView are found under ids that match
     * their field names.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrier;
    /**
     * Looked up under R.id.cbAgreement.
     */
    @NonNull
    public final android.widget.CheckBox checkBoxAgreement;
    @NonNull
    public final cn.com.torrovo.common.view.login.LoginInputContentView emailView;
    /**
     * Looked up under R.id.ivReferral.
     */
    @NonNull
    public final android.widget.ImageView referralIcon;
    /**
     * A nested binding rather than a view: LayoutPasswordCheckBinding.bind builds it from the view
     * found under R.id.layoutPasswordCheck.
     */
    @NonNull
    public final LayoutPasswordCheckBinding passwordCheckLayout;
    @NonNull
    public final cn.com.torrovo.common.view.login.LoginInputMobileView mobileView;
    @NonNull
    public final cn.com.torrovo.common.view.login.LoginInputPwdView pwdView;
    @NonNull
    public final cn.com.torrovo.common.view.login.LoginInputContentView referralView;
    /**
     * Looked up under R.id.tvAgreementTip.
     */
    @NonNull
    public final cn.com.torrovo.common.view.system.LinkSpanTextView agreementTipText;
    /**
     * Looked up under R.id.tvLogin.
     */
    @NonNull
    public final cn.com.torrovo.common.view.system.LinkSpanTextView loginText;
    /**
     * Looked up under R.id.tvNext.
     */
    @NonNull
    public final android.widget.TextView nextText;
    /**
     * Looked up under R.id.tvPwdErrTips.
     */
    @NonNull
    public final android.widget.TextView pwdErrorTips;
    /**
     * Looked up under R.id.tvReferralTitle.
     */
    @NonNull
    public final android.widget.TextView referralTitleText;

    public FragmentSignUpPwdBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.Barrier barrier, @NonNull android.widget.CheckBox checkBoxAgreement, @NonNull cn.com.torrovo.common.view.login.LoginInputContentView emailView, @NonNull android.widget.ImageView referralIcon, @NonNull LayoutPasswordCheckBinding passwordCheckLayout, @NonNull cn.com.torrovo.common.view.login.LoginInputMobileView mobileView, @NonNull cn.com.torrovo.common.view.login.LoginInputPwdView pwdView, @NonNull cn.com.torrovo.common.view.login.LoginInputContentView referralView, @NonNull cn.com.torrovo.common.view.system.LinkSpanTextView agreementTipText, @NonNull cn.com.torrovo.common.view.system.LinkSpanTextView loginText, @NonNull android.widget.TextView nextText, @NonNull android.widget.TextView pwdErrorTips, @NonNull android.widget.TextView referralTitleText) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.checkBoxAgreement = checkBoxAgreement;
        this.emailView = emailView;
        this.referralIcon = referralIcon;
        this.passwordCheckLayout = passwordCheckLayout;
        this.mobileView = mobileView;
        this.pwdView = pwdView;
        this.referralView = referralView;
        this.agreementTipText = agreementTipText;
        this.loginText = loginText;
        this.nextText = nextText;
        this.pwdErrorTips = pwdErrorTips;
        this.referralTitleText = referralTitleText;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentSignUpPwdBinding bind(@NonNull View rootView) {
        // id holds the view that was looked up last, so a missing view is reported by its own id
        int id;
        // A failed null check skips all the nested ifs and falls out of this labeled block to the
        // throw. Example: if both cbAgreement and tvNext are missing, the message names
        // cbAgreement, because it is looked up first and the lookups stop there.
        missingId: {
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier != null) {
                id = R.id.cbAgreement;
                CheckBox checkBoxAgreement = ViewBindings.findChildViewById(rootView, id);
                if (checkBoxAgreement != null) {
                    id = R.id.emailView;
                    LoginInputContentView emailView = ViewBindings.findChildViewById(rootView, id);
                    if (emailView != null) {
                        id = R.id.ivReferral;
                        ImageView referralIcon = ViewBindings.findChildViewById(rootView, id);
                        if (referralIcon != null) {
                            id = R.id.layoutPasswordCheck;
                            View passwordCheckLayout = ViewBindings.findChildViewById(rootView, id);
                            if (passwordCheckLayout != null) {
                                // The nested binding is built as soon as its view is found, so any
                                // error it raises surfaces before mobileView and the later views
                                // are checked.
                                LayoutPasswordCheckBinding passwordCheckBinding = LayoutPasswordCheckBinding.bind(passwordCheckLayout);
                                id = R.id.mobileView;
                                LoginInputMobileView mobileView = ViewBindings.findChildViewById(rootView, id);
                                if (mobileView != null) {
                                    id = R.id.pwdView;
                                    LoginInputPwdView pwdView = ViewBindings.findChildViewById(rootView, id);
                                    if (pwdView != null) {
                                        id = R.id.referralView;
                                        LoginInputContentView referralView = ViewBindings.findChildViewById(rootView, id);
                                        if (referralView != null) {
                                            id = R.id.tvAgreementTip;
                                            LinkSpanTextView agreementTipText = ViewBindings.findChildViewById(rootView, id);
                                            if (agreementTipText != null) {
                                                id = R.id.tvLogin;
                                                LinkSpanTextView loginText = ViewBindings.findChildViewById(rootView, id);
                                                if (loginText != null) {
                                                    id = R.id.tvNext;
                                                    TextView nextText = ViewBindings.findChildViewById(rootView, id);
                                                    if (nextText != null) {
                                                        id = R.id.tvPwdErrTips;
                                                        TextView pwdErrorTips = ViewBindings.findChildViewById(rootView, id);
                                                        if (pwdErrorTips != null) {
                                                            id = R.id.tvReferralTitle;
                                                            TextView referralTitleText = ViewBindings.findChildViewById(rootView, id);
                                                            if (referralTitleText != null) {
                                                                // The root is cast to ConstraintLayout, which throws
                                                                // ClassCastException for any other root type.
                                                                return new FragmentSignUpPwdBinding((ConstraintLayout) rootView, barrier, checkBoxAgreement, emailView, referralIcon, passwordCheckBinding, mobileView, pwdView, referralView, agreementTipText, loginText, nextText, pwdErrorTips, referralTitleText);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full name in package:type/entry form. For a missing tvNext,
        // the message therefore ends in id/tvNext.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentSignUpPwdBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSignUpPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets a non-null parent supply layout params while
        // still returning the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_sign_up_pwd, parent, false);
        // If attachToParent is true and parent is null, this throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
