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
import cn.com.torrovo.widget.HeaderBar;

/** View binding for activity_passkey_creating. */
public final class ActivityPasskeyCreatingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final HeaderBar titleBar;

  @NonNull
  public final ImageView ivPasskeyStatus;

  @NonNull
  public final TextView tvCreateStatus;

  @NonNull
  public final TextView tvRetry;

  public ActivityPasskeyCreatingBinding(@NonNull LinearLayout rootView, @NonNull View viewBackground, @NonNull HeaderBar titleBar, @NonNull ImageView ivPasskeyStatus, @NonNull TextView tvCreateStatus, @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.viewBackground = viewBackground;
    this.titleBar = titleBar;
    this.ivPasskeyStatus = ivPasskeyStatus;
    this.tvCreateStatus = tvCreateStatus;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasskeyCreatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasskeyCreatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_passkey_creating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasskeyCreatingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.titleBar;
      HeaderBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.ivPasskeyStatus;
      ImageView ivPasskeyStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPasskeyStatus == null) {
        break missingId;
      }

      id = R.id.tvCreateStatus;
      TextView tvCreateStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateStatus == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      return new ActivityPasskeyCreatingBinding((LinearLayout) rootView, viewBackground, titleBar, ivPasskeyStatus, tvCreateStatus, tvRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
