package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding for layout_profile_header. */
public final class LayoutProfileHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutUserInfo;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final ImageView ivMpProfile;

  @NonNull
  public final ImageView ivTelegram;

  @NonNull
  public final TextView tvUid;

  @NonNull
  public final LinearLayout layoutVerifiedBadges;

  @NonNull
  public final TextView tvVerified;

  @NonNull
  public final ViewStub vsStrategy;

  @NonNull
  public final ViewStub vsBanner;

  public LayoutProfileHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutUserInfo, @NonNull ImageView ivAvatar, @NonNull TextView tvNickName, @NonNull ImageView ivMpProfile, @NonNull ImageView ivTelegram, @NonNull TextView tvUid, @NonNull LinearLayout layoutVerifiedBadges, @NonNull TextView tvVerified, @NonNull ViewStub vsStrategy, @NonNull ViewStub vsBanner) {
    this.rootView = rootView;
    this.layoutUserInfo = layoutUserInfo;
    this.ivAvatar = ivAvatar;
    this.tvNickName = tvNickName;
    this.ivMpProfile = ivMpProfile;
    this.ivTelegram = ivTelegram;
    this.tvUid = tvUid;
    this.layoutVerifiedBadges = layoutVerifiedBadges;
    this.tvVerified = tvVerified;
    this.vsStrategy = vsStrategy;
    this.vsBanner = vsBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutUserInfo;
      LinearLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.ivMpProfile;
      ImageView ivMpProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivMpProfile == null) {
        break missingId;
      }

      id = R.id.ivTelegram;
      ImageView ivTelegram = ViewBindings.findChildViewById(rootView, id);
      if (ivTelegram == null) {
        break missingId;
      }

      id = R.id.tvUid;
      TextView tvUid = ViewBindings.findChildViewById(rootView, id);
      if (tvUid == null) {
        break missingId;
      }

      id = R.id.layoutVerifiedBadges;
      LinearLayout layoutVerifiedBadges = ViewBindings.findChildViewById(rootView, id);
      if (layoutVerifiedBadges == null) {
        break missingId;
      }

      id = R.id.tvVerified;
      TextView tvVerified = ViewBindings.findChildViewById(rootView, id);
      if (tvVerified == null) {
        break missingId;
      }

      id = R.id.vsStrategy;
      ViewStub vsStrategy = ViewBindings.findChildViewById(rootView, id);
      if (vsStrategy == null) {
        break missingId;
      }

      id = R.id.vsBanner;
      ViewStub vsBanner = ViewBindings.findChildViewById(rootView, id);
      if (vsBanner == null) {
        break missingId;
      }

      return new LayoutProfileHeaderBinding((LinearLayout) rootView, layoutUserInfo, ivAvatar, tvNickName, ivMpProfile, ivTelegram, tvUid, layoutVerifiedBadges, tvVerified, vsStrategy, vsBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
