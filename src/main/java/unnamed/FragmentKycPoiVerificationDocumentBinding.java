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
import cn.com.torrovo.common.view.OpenAccountDatePicker;
import cn.com.torrovo.common.view.OpenAccountEditText;
import unnamed.DocumentSelectView;

public final class FragmentKycPoiVerificationDocumentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DocumentSelectView idTypeView;

  @NonNull
  public final OpenAccountEditText etIdNumber;

  @NonNull
  public final OpenAccountDatePicker issuedDateView;

  @NonNull
  public final OpenAccountDatePicker validUntilView;

  @NonNull
  public final IncludeLayoutReasonBinding layoutReason;

  @NonNull
  public final TextView tvNext;

  private FragmentKycPoiVerificationDocumentBinding(@NonNull LinearLayout rootView, @NonNull DocumentSelectView idTypeView, @NonNull OpenAccountEditText etIdNumber, @NonNull OpenAccountDatePicker issuedDateView, @NonNull OpenAccountDatePicker validUntilView, @NonNull IncludeLayoutReasonBinding layoutReason, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.idTypeView = idTypeView;
    this.etIdNumber = etIdNumber;
    this.issuedDateView = issuedDateView;
    this.validUntilView = validUntilView;
    this.layoutReason = layoutReason;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKycPoiVerificationDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKycPoiVerificationDocumentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_kyc_poi_verification_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKycPoiVerificationDocumentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.idTypeView;
      DocumentSelectView idTypeView = ViewBindings.findChildViewById(rootView, id);
      if (idTypeView == null) {
        break missingId;
      }
      id = R.id.etIdNumber;
      OpenAccountEditText etIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (etIdNumber == null) {
        break missingId;
      }
      id = R.id.issuedDateView;
      OpenAccountDatePicker issuedDateView = ViewBindings.findChildViewById(rootView, id);
      if (issuedDateView == null) {
        break missingId;
      }
      id = R.id.validUntilView;
      OpenAccountDatePicker validUntilView = ViewBindings.findChildViewById(rootView, id);
      if (validUntilView == null) {
        break missingId;
      }
      id = R.id.layoutReason;
      View layoutReasonView = ViewBindings.findChildViewById(rootView, id);
      if (layoutReasonView == null) {
        break missingId;
      }
      IncludeLayoutReasonBinding layoutReason = IncludeLayoutReasonBinding.bind(layoutReasonView);
      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      return new FragmentKycPoiVerificationDocumentBinding((LinearLayout) rootView, idTypeView, etIdNumber, issuedDateView, validUntilView, layoutReason, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
