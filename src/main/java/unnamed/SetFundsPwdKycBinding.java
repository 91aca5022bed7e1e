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
import cn.com.torrovo.common.view.login.LoginInputPwdView;
import cn.com.torrovo.widget.HeaderBar;

/** View binding of R.layout.activity_set_funds_pwd_kyc: the views its screen's code touches. */
public final class SetFundsPwdKycBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar titleBar;

  @NonNull
  public final TextView tvPasswordLabel;

  @NonNull
  public final LoginInputPwdView etPassword;

  @NonNull
  public final TextView tvConfirmPasswordLabel;

  @NonNull
  public final LoginInputPwdView etConfirmPassword;

  @NonNull
  public final FundsPwdCheckBinding layoutPasswordCheck;

  @NonNull
  public final TextView tvNext;

  private SetFundsPwdKycBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar titleBar, @NonNull TextView tvPasswordLabel, @NonNull LoginInputPwdView etPassword, @NonNull TextView tvConfirmPasswordLabel, @NonNull LoginInputPwdView etConfirmPassword, @NonNull FundsPwdCheckBinding layoutPasswordCheck, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvPasswordLabel = tvPasswordLabel;
    this.etPassword = etPassword;
    this.tvConfirmPasswordLabel = tvConfirmPasswordLabel;
    this.etConfirmPassword = etConfirmPassword;
    this.layoutPasswordCheck = layoutPasswordCheck;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetFundsPwdKycBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetFundsPwdKycBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_set_funds_pwd_kyc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetFundsPwdKycBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      HeaderBar titleBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.tvPasswordLabel;
      TextView tvPasswordLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordLabel == null) {
        break missingId;
      }
      id = R.id.etPassword;
      LoginInputPwdView etPassword = (LoginInputPwdView) ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }
      id = R.id.tvConfirmPasswordLabel;
      TextView tvConfirmPasswordLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPasswordLabel == null) {
        break missingId;
      }
      id = R.id.etConfirmPassword;
      LoginInputPwdView etConfirmPassword = (LoginInputPwdView) ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }
      id = R.id.layoutPasswordCheck;
      View layoutPasswordCheckView = ViewBindings.findChildViewById(rootView, id);
      if (layoutPasswordCheckView == null) {
        break missingId;
      }
      FundsPwdCheckBinding layoutPasswordCheck = FundsPwdCheckBinding.bind(layoutPasswordCheckView);
      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      return new SetFundsPwdKycBinding((LinearLayout) rootView, titleBar, tvPasswordLabel, etPassword, tvConfirmPasswordLabel, etConfirmPassword, layoutPasswordCheck, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
