package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.fragment_open_lv2_upload: the views its screen's code touches. */
public final class OpenLv2UploadBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView tvIdPhotoTitle;

  @NonNull
  public final ImageView ivIdPhotoSample;

  @NonNull
  public final LinearLayout layoutPassportTip;

  @NonNull
  public final RecyclerView rvUpload;

  @NonNull
  public final TextView tvUploadLimit;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTip;

  private OpenLv2UploadBinding(@NonNull NestedScrollView rootView, @NonNull TextView tvIdPhotoTitle, @NonNull ImageView ivIdPhotoSample, @NonNull LinearLayout layoutPassportTip, @NonNull RecyclerView rvUpload, @NonNull TextView tvUploadLimit, @NonNull TextView tvNext, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.tvIdPhotoTitle = tvIdPhotoTitle;
    this.ivIdPhotoSample = ivIdPhotoSample;
    this.layoutPassportTip = layoutPassportTip;
    this.rvUpload = rvUpload;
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
  public static OpenLv2UploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenLv2UploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_open_lv2_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenLv2UploadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvIdPhotoTitle;
      TextView tvIdPhotoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIdPhotoTitle == null) {
        break missingId;
      }
      id = R.id.ivIdPhotoSample;
      ImageView ivIdPhotoSample = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIdPhotoSample == null) {
        break missingId;
      }
      id = R.id.layoutPassportTip;
      LinearLayout layoutPassportTip = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPassportTip == null) {
        break missingId;
      }
      id = R.id.rvUpload;
      RecyclerView rvUpload = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvUpload == null) {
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
      return new OpenLv2UploadBinding((NestedScrollView) rootView, tvIdPhotoTitle, ivIdPhotoSample, layoutPassportTip, rvUpload, tvUploadLimit, tvNext, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
