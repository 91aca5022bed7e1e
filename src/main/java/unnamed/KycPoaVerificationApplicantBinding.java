/*
 * Holds typed references to the views of the fragment_kyc_poa_verification_applicant layout, each
 * looked up once by id. inflate creates the layout and passes its root to bind, which looks up
 * each required child in order and builds the binding only when all are present; the first one
 * missing ends the lookup with an exception that names its resource. The reject-reason area is
 * kept as a nested binding made from its own view.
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
import cn.com.torrovo.common.view.OpenAccountEditText;
import cn.com.torrovo.common.view.OpenAccountForActivityResult;

public final class KycPoaVerificationApplicantBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Nested binding over the view found under R.id.inRejectReason, giving access to that area's
     * own children.
     */
    @NonNull
    public final InRejectReasonBinding inRejectReason;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvTitle;

    /**
     * Found under R.id.viewEtAddress; this field and the three below carry shorter names than
     * their ids.
     */
    @NonNull
    public final OpenAccountEditText etAddress;

    @NonNull
    public final OpenAccountEditText etCityResidence;

    @NonNull
    public final OpenAccountForActivityResult etCountryResidence;

    @NonNull
    public final OpenAccountForActivityResult etNationality;

    public KycPoaVerificationApplicantBinding(@NonNull ConstraintLayout rootView,
            @NonNull InRejectReasonBinding inRejectReason, @NonNull TextView tvNext,
            @NonNull TextView tvTips, @NonNull TextView tvTitle,
            @NonNull OpenAccountEditText etAddress,
            @NonNull OpenAccountEditText etCityResidence,
            @NonNull OpenAccountForActivityResult etCountryResidence,
            @NonNull OpenAccountForActivityResult etNationality) {
        this.rootView = rootView;
        this.inRejectReason = inRejectReason;
        this.tvNext = tvNext;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
        this.etAddress = etAddress;
        this.etCityResidence = etCityResidence;
        this.etCountryResidence = etCountryResidence;
        this.etNationality = etNationality;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KycPoaVerificationApplicantBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent passed, the inflater has no parent to build layout params from, so the
        // root's layout_ attributes are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KycPoaVerificationApplicantBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; attaching is done by hand afterwards, and attachToParent
        // true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_kyc_poa_verification_applicant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KycPoaVerificationApplicantBinding bind(@NonNull View rootView) {
        // id always holds the id last looked up, so when the lookup stops it names the view that
        // was missing.
        int id;
        // Each break leaves this labeled block and falls to the throw below; only a full set of
        // views returns.
        missingId: {
            id = R.id.inRejectReason;
            View inRejectReason = ViewBindings.findChildViewById(rootView, id);
            // A missing inRejectReason skips this if and reaches the same throw as the breaks.
            if (inRejectReason != null) {
                InRejectReasonBinding binding_inRejectReason = InRejectReasonBinding.bind(inRejectReason);
                id = R.id.tvNext;
                TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvNext == null) {
                    break missingId;
                }

                id = R.id.tvTips;
                TextView tvTips = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvTips == null) {
                    break missingId;
                }

                id = R.id.tvTitle;
                TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvTitle == null) {
                    break missingId;
                }

                id = R.id.viewEtAddress;
                OpenAccountEditText etAddress = (OpenAccountEditText) ViewBindings.findChildViewById(rootView, id);
                if (etAddress == null) {
                    break missingId;
                }

                id = R.id.viewEtCityResidence;
                OpenAccountEditText etCityResidence = (OpenAccountEditText) ViewBindings.findChildViewById(rootView, id);
                if (etCityResidence == null) {
                    break missingId;
                }

                id = R.id.viewEtCountryResidence;
                OpenAccountForActivityResult etCountryResidence = (OpenAccountForActivityResult) ViewBindings.findChildViewById(rootView, id);
                if (etCountryResidence == null) {
                    break missingId;
                }

                id = R.id.viewEtNationality;
                OpenAccountForActivityResult etNationality = (OpenAccountForActivityResult) ViewBindings.findChildViewById(rootView, id);
                if (etNationality == null) {
                    break missingId;
                }

                // The root is cast to ConstraintLayout, so a root of any other type raises
                // ClassCastException here.
                return new KycPoaVerificationApplicantBinding((ConstraintLayout) rootView,
                        binding_inRejectReason, tvNext, tvTips, tvTitle, etAddress,
                        etCityResidence, etCountryResidence, etNationality);
            }
        }
        // getResourceName gives the full package:type/entry name of the missing id, which becomes
        // the tail of the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
