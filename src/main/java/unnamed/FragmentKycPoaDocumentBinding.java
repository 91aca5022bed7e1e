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
import unnamed.DocumentSelectView;

public final class FragmentKycPoaDocumentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DocumentSelectView documentSelect;

  @NonNull
  public final IncludePendingReasonBinding pendingReason;

  @NonNull
  public final TextView nextButton;

  private FragmentKycPoaDocumentBinding(@NonNull LinearLayout rootView, @NonNull DocumentSelectView documentSelect, @NonNull IncludePendingReasonBinding pendingReason, @NonNull TextView nextButton) {
    this.rootView = rootView;
    this.documentSelect = documentSelect;
    this.pendingReason = pendingReason;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKycPoaDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKycPoaDocumentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_kyc_poa_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKycPoaDocumentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.documentSelect;
      DocumentSelectView documentSelect = ViewBindings.findChildViewById(rootView, id);
      if (documentSelect == null) {
        break missingId;
      }
      id = R.id.pendingReason;
      View pendingReasonView = ViewBindings.findChildViewById(rootView, id);
      if (pendingReasonView == null) {
        break missingId;
      }
      IncludePendingReasonBinding pendingReason = IncludePendingReasonBinding.bind(pendingReasonView);
      id = R.id.nextButton;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }
      return new FragmentKycPoaDocumentBinding((LinearLayout) rootView, documentSelect, pendingReason, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
