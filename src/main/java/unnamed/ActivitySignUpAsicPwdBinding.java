package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class ActivitySignUpAsicPwdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar headerBar;

  @NonNull
  public final LoginInputContentView etFirstName;

  @NonNull
  public final LoginInputContentView etLastName;

  @NonNull
  public final LoginInputContentView etEmail;

  @NonNull
  public final TextView tvEmailExists;

  @NonNull
  public final LoginInputPwdView etPassword;

  @NonNull
  public final LayoutPasswordRuleBinding passwordRule;

  @NonNull
  public final LoginInputPwdView pwdView;

  @NonNull
  public final LayoutSignUpPwdRulesBinding layoutPwdRules;

  @NonNull
  public final LinearLayout tabSignInPwdCard;

  @NonNull
  public final TextView tvSignInPwd;

  @NonNull
  public final CheckBox ckSignInPwd;

  @NonNull
  public final LinearLayout llPwdComplex;

  @NonNull
  public final CheckBox cbTerms;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView btnNext;

  private ActivitySignUpAsicPwdBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar headerBar, @NonNull LoginInputContentView etFirstName, @NonNull LoginInputContentView etLastName, @NonNull LoginInputContentView etEmail, @NonNull TextView tvEmailExists, @NonNull LoginInputPwdView etPassword, @NonNull LayoutPasswordRuleBinding passwordRule, @NonNull LoginInputPwdView pwdView, @NonNull LayoutSignUpPwdRulesBinding layoutPwdRules, @NonNull LinearLayout tabSignInPwdCard, @NonNull TextView tvSignInPwd, @NonNull CheckBox ckSignInPwd, @NonNull LinearLayout llPwdComplex, @NonNull CheckBox cbTerms, @NonNull TextView tvTerms, @NonNull TextView btnNext) {
    this.rootView = rootView;
    this.headerBar = headerBar;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etEmail = etEmail;
    this.tvEmailExists = tvEmailExists;
    this.etPassword = etPassword;
    this.passwordRule = passwordRule;
    this.pwdView = pwdView;
    this.layoutPwdRules = layoutPwdRules;
    this.tabSignInPwdCard = tabSignInPwdCard;
    this.tvSignInPwd = tvSignInPwd;
    this.ckSignInPwd = ckSignInPwd;
    this.llPwdComplex = llPwdComplex;
    this.cbTerms = cbTerms;
    this.tvTerms = tvTerms;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpAsicPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpAsicPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sign_up_asic_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpAsicPwdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerBar;
      HeaderBar headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }
      id = R.id.etFirstName;
      LoginInputContentView etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }
      id = R.id.etLastName;
      LoginInputContentView etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }
      id = R.id.etEmail;
      LoginInputContentView etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }
      id = R.id.tvEmailExists;
      TextView tvEmailExists = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailExists == null) {
        break missingId;
      }
      id = R.id.etPassword;
      LoginInputPwdView etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }
      id = R.id.passwordRule;
      View passwordRule = ViewBindings.findChildViewById(rootView, id);
      if (passwordRule == null) {
        break missingId;
      }
      LayoutPasswordRuleBinding binding_passwordRule = LayoutPasswordRuleBinding.bind(passwordRule);
      id = R.id.pwdView;
      LoginInputPwdView pwdView = ViewBindings.findChildViewById(rootView, id);
      if (pwdView == null) {
        break missingId;
      }
      id = R.id.layoutPwdRules;
      View layoutPwdRules = ViewBindings.findChildViewById(rootView, id);
      if (layoutPwdRules == null) {
        break missingId;
      }
      LayoutSignUpPwdRulesBinding binding_layoutPwdRules = LayoutSignUpPwdRulesBinding.bind(layoutPwdRules);
      id = R.id.tabSignInPwdCard;
      LinearLayout tabSignInPwdCard = ViewBindings.findChildViewById(rootView, id);
      if (tabSignInPwdCard == null) {
        break missingId;
      }
      id = R.id.tvSignInPwd;
      TextView tvSignInPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInPwd == null) {
        break missingId;
      }
      id = R.id.ckSignInPwd;
      CheckBox ckSignInPwd = ViewBindings.findChildViewById(rootView, id);
      if (ckSignInPwd == null) {
        break missingId;
      }
      id = R.id.llPwdComplex;
      LinearLayout llPwdComplex = ViewBindings.findChildViewById(rootView, id);
      if (llPwdComplex == null) {
        break missingId;
      }
      id = R.id.cbTerms;
      CheckBox cbTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbTerms == null) {
        break missingId;
      }
      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }
      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }
      return new ActivitySignUpAsicPwdBinding((LinearLayout) rootView, headerBar, etFirstName, etLastName, etEmail, tvEmailExists, etPassword, binding_passwordRule, pwdView, binding_layoutPwdRules, tabSignInPwdCard, tvSignInPwd, ckSignInPwd, llPwdComplex, cbTerms, tvTerms, btnNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
