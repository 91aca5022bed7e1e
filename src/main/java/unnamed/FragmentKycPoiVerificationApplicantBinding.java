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
import cn.com.torrovo.common.view.OpenAccountEditText;

/**
 * Holds the views of fragment_kyc_poi_verification_applicant that the code touches.
 */
public final class FragmentKycPoiVerificationApplicantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OpenAccountEditText etFirstName;

  @NonNull
  public final OpenAccountEditText etLastName;

  @NonNull
  public final IncludeLayoutReasonBinding layoutReason;

  @NonNull
  public final TextView tvNext;

  private FragmentKycPoiVerificationApplicantBinding(@NonNull LinearLayout rootView, @NonNull OpenAccountEditText etFirstName, @NonNull OpenAccountEditText etLastName, @NonNull IncludeLayoutReasonBinding layoutReason, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.layoutReason = layoutReason;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKycPoiVerificationApplicantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKycPoiVerificationApplicantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_kyc_poi_verification_applicant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKycPoiVerificationApplicantBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etFirstName;
      OpenAccountEditText etFirstName = (OpenAccountEditText) ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }
      id = R.id.etLastName;
      OpenAccountEditText etLastName = (OpenAccountEditText) ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }
      id = R.id.layoutReason;
      View layoutReasonView = ViewBindings.findChildViewById(rootView, id);
      if (layoutReasonView == null) {
        break missingId;
      }
      IncludeLayoutReasonBinding layoutReason = IncludeLayoutReasonBinding.bind(layoutReasonView);
      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      return new FragmentKycPoiVerificationApplicantBinding((LinearLayout) rootView, etFirstName, etLastName, layoutReason, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
