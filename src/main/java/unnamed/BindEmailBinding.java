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
import cn.com.torrovo.common.view.login.LoginInputContentView;
import cn.com.torrovo.common.view.login.LoginInputPwdView;
import cn.com.torrovo.widget.HeaderBar;

public final class BindEmailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar mHeaderBar;

  @NonNull
  public final LoginInputContentView etEmail;

  @NonNull
  public final LoginInputPwdView etPwd;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final View shapeBackgroundView;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final LinearLayout secondInputLayout;

  /** The header again, under the name the screen sets its end icon by. */
  @NonNull
  public final HeaderBar iconInputView;

  private BindEmailBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar mHeaderBar, @NonNull LoginInputContentView etEmail, @NonNull LoginInputPwdView etPwd, @NonNull TextView tvForgetPwd, @NonNull TextView tvNext, @NonNull View shapeBackgroundView, @NonNull LinearLayout inputLayout, @NonNull LinearLayout secondInputLayout) {
    this.rootView = rootView;
    this.mHeaderBar = mHeaderBar;
    this.etEmail = etEmail;
    this.etPwd = etPwd;
    this.tvForgetPwd = tvForgetPwd;
    this.tvNext = tvNext;
    this.shapeBackgroundView = shapeBackgroundView;
    this.inputLayout = inputLayout;
    this.secondInputLayout = secondInputLayout;
    this.iconInputView = mHeaderBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bind_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mHeaderBar;
      HeaderBar mHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }
      id = R.id.etEmail;
      LoginInputContentView etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }
      id = R.id.etPwd;
      LoginInputPwdView etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }
      id = R.id.tvForgetPwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      id = R.id.shapeBackgroundView;
      View shapeBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (shapeBackgroundView == null) {
        break missingId;
      }
      id = R.id.inputLayout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }
      id = R.id.secondInputLayout;
      LinearLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }
      return new BindEmailBinding((LinearLayout) rootView, mHeaderBar, etEmail, etPwd, tvForgetPwd, tvNext, shapeBackgroundView, inputLayout, secondInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
