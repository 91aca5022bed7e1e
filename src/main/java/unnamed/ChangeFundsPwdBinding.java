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

/** View binding of R.layout.activity_change_funds_pwd: the views its screen's code touches. */
public final class ChangeFundsPwdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LoginInputPwdView etCurrentPwd;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final LoginInputPwdView etNewPwd;

  @NonNull
  public final LoginInputPwdView etConfirmPwd;

  @NonNull
  public final FundsPwdCheckBinding layoutPwdCheck;

  @NonNull
  public final TextView tvNext;

  private ChangeFundsPwdBinding(@NonNull LinearLayout rootView, @NonNull LoginInputPwdView etCurrentPwd, @NonNull TextView tvForgetPwd, @NonNull LoginInputPwdView etNewPwd, @NonNull LoginInputPwdView etConfirmPwd, @NonNull FundsPwdCheckBinding layoutPwdCheck, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.etCurrentPwd = etCurrentPwd;
    this.tvForgetPwd = tvForgetPwd;
    this.etNewPwd = etNewPwd;
    this.etConfirmPwd = etConfirmPwd;
    this.layoutPwdCheck = layoutPwdCheck;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeFundsPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeFundsPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_change_funds_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeFundsPwdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etCurrentPwd;
      LoginInputPwdView etCurrentPwd = (LoginInputPwdView) ViewBindings.findChildViewById(rootView, id);
      if (etCurrentPwd == null) {
        break missingId;
      }
      id = R.id.tvForgetPwd;
      TextView tvForgetPwd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }
      id = R.id.etNewPwd;
      LoginInputPwdView etNewPwd = (LoginInputPwdView) ViewBindings.findChildViewById(rootView, id);
      if (etNewPwd == null) {
        break missingId;
      }
      id = R.id.etConfirmPwd;
      LoginInputPwdView etConfirmPwd = (LoginInputPwdView) ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPwd == null) {
        break missingId;
      }
      id = R.id.layoutPwdCheck;
      View layoutPwdCheckView = ViewBindings.findChildViewById(rootView, id);
      if (layoutPwdCheckView == null) {
        break missingId;
      }
      FundsPwdCheckBinding layoutPwdCheck = FundsPwdCheckBinding.bind(layoutPwdCheckView);
      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      return new ChangeFundsPwdBinding((LinearLayout) rootView, etCurrentPwd, tvForgetPwd, etNewPwd, etConfirmPwd, layoutPwdCheck, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
