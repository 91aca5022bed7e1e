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
 * Holds the views of fragment_kyc_poa_verification_upload that the code touches.
 */
public final class FragmentKycPoaVerificationUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final IncludeIncludePendingBinding includePending;

  @NonNull
  public final RecyclerView rvUploads;

  private FragmentKycPoaVerificationUploadBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit, @NonNull IncludeIncludePendingBinding includePending, @NonNull RecyclerView rvUploads) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.includePending = includePending;
    this.rvUploads = rvUploads;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKycPoaVerificationUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKycPoaVerificationUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_kyc_poa_verification_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKycPoaVerificationUploadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSubmit;
      TextView btnSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }
      id = R.id.includePending;
      View includePendingView = ViewBindings.findChildViewById(rootView, id);
      if (includePendingView == null) {
        break missingId;
      }
      IncludeIncludePendingBinding includePending = IncludeIncludePendingBinding.bind(includePendingView);
      id = R.id.rvUploads;
      RecyclerView rvUploads = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvUploads == null) {
        break missingId;
      }
      return new FragmentKycPoaVerificationUploadBinding((LinearLayout) rootView, btnSubmit, includePending, rvUploads);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
