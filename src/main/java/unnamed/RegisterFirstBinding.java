/*
 * Holds typed references to the eleven required child views of the fragment_register_first layout,
 * plus getters that expose ten of them under other names. inflate builds the layout and passes its
 * root to bind, which checks the ids one after another and returns the binding only when every
 * view is found; otherwise it throws, naming the first id that was missing.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.login.LoginInputContentView;
import cn.com.torrovo.common.view.login.LoginInputMobileView;
import cn.com.torrovo.common.view.system.LinkSpanTextView;
import cn.com.torrovo.widget.HeaderBar;

public final class RegisterFirstBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Agreement checkbox; getCbTerms returns this same view.
     */
    @NonNull
    public final CheckBox cbAgreement;

    @NonNull
    public final CheckBox cbReferral;

    /**
     * The only child with no renamed getter below.
     */
    @NonNull
    public final LinearLayout llWhatsApp;

    @NonNull
    public final HeaderBar mHeaderBar;

    @NonNull
    public final LoginInputMobileView mobileView;

    @NonNull
    public final LoginInputContentView referralView;

    @NonNull
    public final LinkSpanTextView tvAgreementTip;

    @NonNull
    public final LinkSpanTextView tvLinkTittle;

    @NonNull
    public final TextView tvReferralPrompt;

    @NonNull
    public final TextView tvSendEms;

    @NonNull
    public final AppCompatTextView tvSendWhatsApp;

    /**
     * Stores each view as passed without checks; bind is the path that ensures none is null.
     */
    public RegisterFirstBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox cbAgreement, @NonNull CheckBox cbReferral,
            @NonNull LinearLayout llWhatsApp, @NonNull HeaderBar mHeaderBar,
            @NonNull LoginInputMobileView mobileView, @NonNull LoginInputContentView referralView,
            @NonNull LinkSpanTextView tvAgreementTip, @NonNull LinkSpanTextView tvLinkTittle,
            @NonNull TextView tvReferralPrompt, @NonNull TextView tvSendEms,
            @NonNull AppCompatTextView tvSendWhatsApp) {
        this.rootView = rootView;
        this.cbAgreement = cbAgreement;
        this.cbReferral = cbReferral;
        this.llWhatsApp = llWhatsApp;
        this.mHeaderBar = mHeaderBar;
        this.mobileView = mobileView;
        this.referralView = referralView;
        this.tvAgreementTip = tvAgreementTip;
        this.tvLinkTittle = tvLinkTittle;
        this.tvReferralPrompt = tvReferralPrompt;
        this.tvSendEms = tvSendEms;
        this.tvSendWhatsApp = tvSendWhatsApp;
    }

    // The views under the names the register first step (RegisterFirstFragmentMain) reads them by.
    @NonNull public HeaderBar getEtMobile() { return mHeaderBar; }
    /**
     * getEtMobile above hands out the header bar, while the mobile input is this one.
     */
    @NonNull public LoginInputMobileView getLayMobile() { return mobileView; }
    @NonNull public CheckBox getRbReferralCode() { return cbReferral; }
    @NonNull public LoginInputContentView getEvReferralCode() { return referralView; }
    /**
     * Despite the layout-style name, this returns the referral prompt TextView.
     */
    @NonNull public TextView getLayInviteCode() { return tvReferralPrompt; }
    /**
     * Returns the agreement-tip text view, not the checkbox; getCbTerms below gives that.
     */
    @NonNull public LinkSpanTextView getTvAgreeToPrivacyPolicy() { return tvAgreementTip; }
    @NonNull public CheckBox getCbTerms() { return cbAgreement; }
    /**
     * The next-step getter returns tvSendEms.
     */
    @NonNull public TextView getTvNextStep() { return tvSendEms; }
    /**
     * Returns tvSendWhatsApp, while tvSendEms is exposed as getTvNextStep above.
     */
    @NonNull public AppCompatTextView getTvSendCode1() { return tvSendWhatsApp; }
    /**
     * Returns tvLinkTittle, spelled as in its layout id.
     */
    @NonNull public LinkSpanTextView getTvLoginHint() { return tvLinkTittle; }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RegisterFirstBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the caller must place the returned root
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegisterFirstBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled below by addView rather than by the inflater; true with a null
        // parent fails there with NullPointerException.
        View root = inflater.inflate(R.layout.fragment_register_first, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegisterFirstBinding bind(@NonNull View rootView) {
        // id tracks the id being looked up, so the error after the block can name it.
        int id;
        // Any break jumps past the return to the throw; views are checked in the same order as the
        // fields.
        missingId: {
            id = R.id.cbAgreement;
            CheckBox cbAgreement = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (cbAgreement == null) {
                break missingId;
            }

            id = R.id.cbReferral;
            CheckBox cbReferral = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (cbReferral == null) {
                break missingId;
            }

            id = R.id.llWhatsApp;
            // This id must point at a LinearLayout in the layout, or the cast throws
            // ClassCastException.
            LinearLayout llWhatsApp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llWhatsApp == null) {
                break missingId;
            }

            id = R.id.mHeaderBar;
            HeaderBar mHeaderBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
            if (mHeaderBar == null) {
                break missingId;
            }

            id = R.id.mobileView;
            LoginInputMobileView mobileView = (LoginInputMobileView) ViewBindings.findChildViewById(rootView, id);
            if (mobileView == null) {
                break missingId;
            }

            id = R.id.referralView;
            LoginInputContentView referralView = (LoginInputContentView) ViewBindings.findChildViewById(rootView, id);
            if (referralView == null) {
                break missingId;
            }

            id = R.id.tvAgreementTip;
            LinkSpanTextView tvAgreementTip = (LinkSpanTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAgreementTip == null) {
                break missingId;
            }

            id = R.id.tvLinkTittle;
            LinkSpanTextView tvLinkTittle = (LinkSpanTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLinkTittle == null) {
                break missingId;
            }

            id = R.id.tvReferralPrompt;
            TextView tvReferralPrompt = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvReferralPrompt == null) {
                break missingId;
            }

            id = R.id.tvSendEms;
            TextView tvSendEms = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSendEms == null) {
                break missingId;
            }

            id = R.id.tvSendWhatsApp;
            AppCompatTextView tvSendWhatsApp = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSendWhatsApp == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded; the root must be a ConstraintLayout
            // for the cast.
            return new RegisterFirstBinding((ConstraintLayout) rootView, cbAgreement, cbReferral,
                    llWhatsApp, mHeaderBar, mobileView, referralView, tvAgreementTip, tvLinkTittle,
                    tvReferralPrompt, tvSendEms, tvSendWhatsApp);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
