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
import cn.com.torrovo.widget.HeaderBar;
import unnamed.InputEditView;

/** View binding for activity_change_security_pwd. */
public final class ActivityChangeSecurityPwdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar titleBar;

  @NonNull
  public final InputEditView etOldPwd;

  @NonNull
  public final InputEditView etNewPwd;

  @NonNull
  public final InputEditView etConfirmPwd;

  @NonNull
  public final LayoutPwdRulesBinding layoutPwdRules;

  @NonNull
  public final TextView tvForgotSecurityCode;

  @NonNull
  public final TextView tvOk;

  public ActivityChangeSecurityPwdBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar titleBar, @NonNull InputEditView etOldPwd, @NonNull InputEditView etNewPwd, @NonNull InputEditView etConfirmPwd, @NonNull LayoutPwdRulesBinding layoutPwdRules, @NonNull TextView tvForgotSecurityCode, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.etOldPwd = etOldPwd;
    this.etNewPwd = etNewPwd;
    this.etConfirmPwd = etConfirmPwd;
    this.layoutPwdRules = layoutPwdRules;
    this.tvForgotSecurityCode = tvForgotSecurityCode;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeSecurityPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeSecurityPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_change_security_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeSecurityPwdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      HeaderBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.etOldPwd;
      InputEditView etOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (etOldPwd == null) {
        break missingId;
      }

      id = R.id.etNewPwd;
      InputEditView etNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (etNewPwd == null) {
        break missingId;
      }

      id = R.id.etConfirmPwd;
      InputEditView etConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPwd == null) {
        break missingId;
      }

      id = R.id.layoutPwdRules;
      View layoutPwdRules = ViewBindings.findChildViewById(rootView, id);
      if (layoutPwdRules == null) {
        break missingId;
      }
      LayoutPwdRulesBinding binding_layoutPwdRules = LayoutPwdRulesBinding.bind(layoutPwdRules);

      id = R.id.tvForgotSecurityCode;
      TextView tvForgotSecurityCode = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotSecurityCode == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      return new ActivityChangeSecurityPwdBinding((LinearLayout) rootView, titleBar, etOldPwd, etNewPwd, etConfirmPwd, binding_layoutPwdRules, tvForgotSecurityCode, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
