package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of dialog_center_apply_success that the code touches.
 */
public final class DialogCenterApplySuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivFirework;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvApproved2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final FrameLayout btnSingle;

  @NonNull
  public final TextView tvSingleBtn;

  @NonNull
  public final View v1;

  private DialogCenterApplySuccessBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCover, @NonNull ImageView ivFirework, @NonNull ImageView ivClose, @NonNull TextView tvApply, @NonNull TextView tvApproved2, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull FrameLayout btnSingle, @NonNull TextView tvSingleBtn, @NonNull View v1) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivFirework = ivFirework;
    this.ivClose = ivClose;
    this.tvApply = tvApply;
    this.tvApproved2 = tvApproved2;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.btnSingle = btnSingle;
    this.tvSingleBtn = tvSingleBtn;
    this.v1 = v1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCenterApplySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCenterApplySuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_center_apply_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCenterApplySuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }
      id = R.id.ivFirework;
      ImageView ivFirework = ViewBindings.findChildViewById(rootView, id);
      if (ivFirework == null) {
        break missingId;
      }
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.tvApply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }
      id = R.id.tvApproved2;
      TextView tvApproved2 = ViewBindings.findChildViewById(rootView, id);
      if (tvApproved2 == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }
      id = R.id.btnSingle;
      FrameLayout btnSingle = ViewBindings.findChildViewById(rootView, id);
      if (btnSingle == null) {
        break missingId;
      }
      id = R.id.tvSingleBtn;
      TextView tvSingleBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleBtn == null) {
        break missingId;
      }
      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }
      return new DialogCenterApplySuccessBinding((FrameLayout) rootView, ivCover, ivFirework, ivClose, tvApply, tvApproved2, tvTitle, tvContent, btnSingle, tvSingleBtn, v1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
