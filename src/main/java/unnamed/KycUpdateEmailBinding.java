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

/** View binding of R.layout.activity_kyc_update_email: the views its screen's code touches. */
public final class KycUpdateEmailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar headerBar;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final LoginInputContentView emailInput;

  @NonNull
  public final LoginInputPwdView pwdInput;

  @NonNull
  public final TextView submitButton;

  private KycUpdateEmailBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar headerBar, @NonNull TextView tvTips, @NonNull LoginInputContentView emailInput, @NonNull LoginInputPwdView pwdInput, @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.headerBar = headerBar;
    this.tvTips = tvTips;
    this.emailInput = emailInput;
    this.pwdInput = pwdInput;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KycUpdateEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KycUpdateEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_kyc_update_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KycUpdateEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerBar;
      HeaderBar headerBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }
      id = R.id.tvTips;
      TextView tvTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }
      id = R.id.emailInput;
      LoginInputContentView emailInput = (LoginInputContentView) ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }
      id = R.id.pwdInput;
      LoginInputPwdView pwdInput = (LoginInputPwdView) ViewBindings.findChildViewById(rootView, id);
      if (pwdInput == null) {
        break missingId;
      }
      id = R.id.submitButton;
      TextView submitButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      return new KycUpdateEmailBinding((LinearLayout) rootView, headerBar, tvTips, emailInput, pwdInput, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
