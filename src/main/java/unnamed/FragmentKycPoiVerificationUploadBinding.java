package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of fragment_kyc_poi_verification_upload that the code touches.
 */
public final class FragmentKycPoiVerificationUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeLayoutRejectReasonBinding layoutRejectReason;

  @NonNull
  public final RecyclerView rvUpload;

  @NonNull
  public final TextView tvNext;

  private FragmentKycPoiVerificationUploadBinding(@NonNull LinearLayout rootView, @NonNull IncludeLayoutRejectReasonBinding layoutRejectReason, @NonNull RecyclerView rvUpload, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.layoutRejectReason = layoutRejectReason;
    this.rvUpload = rvUpload;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKycPoiVerificationUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKycPoiVerificationUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_kyc_poi_verification_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKycPoiVerificationUploadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutRejectReason;
      View layoutRejectReasonView = ViewBindings.findChildViewById(rootView, id);
      if (layoutRejectReasonView == null) {
        break missingId;
      }
      IncludeLayoutRejectReasonBinding layoutRejectReason = IncludeLayoutRejectReasonBinding.bind(layoutRejectReasonView);
      id = R.id.rvUpload;
      RecyclerView rvUpload = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvUpload == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      return new FragmentKycPoiVerificationUploadBinding((LinearLayout) rootView, layoutRejectReason, rvUpload, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
