package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding for layout_invite_share. */
public final class LayoutInviteShareBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View viewBg;

  @NonNull
  public final LinearLayout clShare;

  @NonNull
  public final ImageView ivActivityPic;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvAccountNo;

  public LayoutInviteShareBinding(@NonNull FrameLayout rootView, @NonNull View viewBg, @NonNull LinearLayout clShare, @NonNull ImageView ivActivityPic, @NonNull ImageView ivQrCode, @NonNull TextView tvAccountNo) {
    this.rootView = rootView;
    this.viewBg = viewBg;
    this.clShare = clShare;
    this.ivActivityPic = ivActivityPic;
    this.ivQrCode = ivQrCode;
    this.tvAccountNo = tvAccountNo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInviteShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInviteShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_invite_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInviteShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.clShare;
      LinearLayout clShare = ViewBindings.findChildViewById(rootView, id);
      if (clShare == null) {
        break missingId;
      }

      id = R.id.ivActivityPic;
      ImageView ivActivityPic = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityPic == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tvAccountNo;
      TextView tvAccountNo = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNo == null) {
        break missingId;
      }

      return new LayoutInviteShareBinding((FrameLayout) rootView, viewBg, clShare, ivActivityPic, ivQrCode, tvAccountNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
