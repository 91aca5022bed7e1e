package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

public final class SecurityStatusDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivPasskey;

  @NonNull
  public final TextView tvPasskey;

  @NonNull
  public final ImageView ivTwoFactor;

  @NonNull
  public final TextView tvTwoFactor;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final TextView tvLock;

  @NonNull
  public final TextView tvOk;

  private SecurityStatusDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPasskey, @NonNull TextView tvPasskey, @NonNull ImageView ivTwoFactor, @NonNull TextView tvTwoFactor, @NonNull ImageView ivLock, @NonNull TextView tvLock, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.ivPasskey = ivPasskey;
    this.tvPasskey = tvPasskey;
    this.ivTwoFactor = ivTwoFactor;
    this.tvTwoFactor = tvTwoFactor;
    this.ivLock = ivLock;
    this.tvLock = tvLock;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityStatusDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityStatusDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_security_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityStatusDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivPasskey;
      ImageView ivPasskey = ViewBindings.findChildViewById(rootView, id);
      if (ivPasskey == null) {
        break missingId;
      }
      id = R.id.tvPasskey;
      TextView tvPasskey = ViewBindings.findChildViewById(rootView, id);
      if (tvPasskey == null) {
        break missingId;
      }
      id = R.id.ivTwoFactor;
      ImageView ivTwoFactor = ViewBindings.findChildViewById(rootView, id);
      if (ivTwoFactor == null) {
        break missingId;
      }
      id = R.id.tvTwoFactor;
      TextView tvTwoFactor = ViewBindings.findChildViewById(rootView, id);
      if (tvTwoFactor == null) {
        break missingId;
      }
      id = R.id.ivLock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }
      id = R.id.tvLock;
      TextView tvLock = ViewBindings.findChildViewById(rootView, id);
      if (tvLock == null) {
        break missingId;
      }
      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }
      return new SecurityStatusDialogBinding((LinearLayout) rootView, ivPasskey, tvPasskey, ivTwoFactor, tvTwoFactor, ivLock, tvLock, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
