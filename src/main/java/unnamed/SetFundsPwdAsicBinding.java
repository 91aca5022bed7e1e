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
import cn.com.torrovo.common.view.login.LoginInputMobileView;
import cn.com.torrovo.common.view.login.LoginInputPwdView;
import cn.com.torrovo.widget.HeaderBar;

/** View binding of R.layout.activity_set_funds_pwd_asic: the views its screen's code touches. */
public final class SetFundsPwdAsicBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar e;

  @NonNull
  public final LoginInputMobileView f;

  @NonNull
  public final TextView j;

  @NonNull
  public final LoginInputPwdView g;

  @NonNull
  public final TextView h;

  @NonNull
  public final LoginInputPwdView b;

  @NonNull
  public final FundsPwdCheckBinding d;

  @NonNull
  public final TextView i;

  @NonNull
  public final TextView c;

  @NonNull
  public final TextView tvForgetPwd;

  private SetFundsPwdAsicBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar e, @NonNull LoginInputMobileView f, @NonNull TextView j, @NonNull LoginInputPwdView g, @NonNull TextView h, @NonNull LoginInputPwdView b, @NonNull FundsPwdCheckBinding d, @NonNull TextView i, @NonNull TextView c, @NonNull TextView tvForgetPwd) {
    this.rootView = rootView;
    this.e = e;
    this.f = f;
    this.j = j;
    this.g = g;
    this.h = h;
    this.b = b;
    this.d = d;
    this.i = i;
    this.c = c;
    this.tvForgetPwd = tvForgetPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetFundsPwdAsicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetFundsPwdAsicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_set_funds_pwd_asic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetFundsPwdAsicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      HeaderBar e = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }
      id = R.id.mobileView;
      LoginInputMobileView f = (LoginInputMobileView) ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }
      id = R.id.tvPasswordLabel;
      TextView j = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }
      id = R.id.etPassword;
      LoginInputPwdView g = (LoginInputPwdView) ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }
      id = R.id.tvConfirmPasswordLabel;
      TextView h = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }
      id = R.id.etConfirmPassword;
      LoginInputPwdView b = (LoginInputPwdView) ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }
      id = R.id.layoutPasswordCheck;
      View dView = ViewBindings.findChildViewById(rootView, id);
      if (dView == null) {
        break missingId;
      }
      FundsPwdCheckBinding d = FundsPwdCheckBinding.bind(dView);
      id = R.id.tvSendSms;
      TextView i = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }
      id = R.id.tvSendWhatsApp;
      TextView c = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }
      id = R.id.tvForgetPwd;
      TextView tvForgetPwd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }
      return new SetFundsPwdAsicBinding((LinearLayout) rootView, e, f, j, g, h, b, d, i, c, tvForgetPwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
