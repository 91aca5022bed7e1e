package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.fragment_open_lv3_poa_upload: the views its screen's code touches. */
public final class OpenLv3PoaUploadBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView tvPoaType;

  @NonNull
  public final ImageView ivPoaType;

  @NonNull
  public final TextView tvDocumentIssued;

  @NonNull
  public final RecyclerView rvUploadList;

  @NonNull
  public final TextView tvUploadLimit;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTip;

  private OpenLv3PoaUploadBinding(@NonNull NestedScrollView rootView, @NonNull TextView tvPoaType, @NonNull ImageView ivPoaType, @NonNull TextView tvDocumentIssued, @NonNull RecyclerView rvUploadList, @NonNull TextView tvUploadLimit, @NonNull TextView tvNext, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.tvPoaType = tvPoaType;
    this.ivPoaType = ivPoaType;
    this.tvDocumentIssued = tvDocumentIssued;
    this.rvUploadList = rvUploadList;
    this.tvUploadLimit = tvUploadLimit;
    this.tvNext = tvNext;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenLv3PoaUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenLv3PoaUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_open_lv3_poa_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenLv3PoaUploadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvPoaType;
      TextView tvPoaType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPoaType == null) {
        break missingId;
      }
      id = R.id.ivPoaType;
      ImageView ivPoaType = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPoaType == null) {
        break missingId;
      }
      id = R.id.tvDocumentIssued;
      TextView tvDocumentIssued = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentIssued == null) {
        break missingId;
      }
      id = R.id.rvUploadList;
      RecyclerView rvUploadList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvUploadList == null) {
        break missingId;
      }
      id = R.id.tvUploadLimit;
      TextView tvUploadLimit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUploadLimit == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      id = R.id.tvTip;
      TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }
      return new OpenLv3PoaUploadBinding((NestedScrollView) rootView, tvPoaType, ivPoaType, tvDocumentIssued, rvUploadList, tvUploadLimit, tvNext, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
