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

/** View binding for activity_add_or_forgot_security_pwd. */
public final class AddOrForgotSecurityPwdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar titleBar;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvPasswordTitle;

  @NonNull
  public final InputEditView etPassword;

  @NonNull
  public final TextView tvConfirmPasswordTitle;

  @NonNull
  public final InputEditView etConfirmPassword;

  @NonNull
  public final LayoutPasswordRulesBinding layoutPasswordRules;

  @NonNull
  public final LinearLayout layoutPhone;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSendSms;

  @NonNull
  public final TextView tvSendWhatsApp;

  public AddOrForgotSecurityPwdBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar titleBar, @NonNull TextView tvNotice, @NonNull TextView tvPasswordTitle, @NonNull InputEditView etPassword, @NonNull TextView tvConfirmPasswordTitle, @NonNull InputEditView etConfirmPassword, @NonNull LayoutPasswordRulesBinding layoutPasswordRules, @NonNull LinearLayout layoutPhone, @NonNull TextView tvAreaCode, @NonNull TextView tvPhone, @NonNull TextView tvSendSms, @NonNull TextView tvSendWhatsApp) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvNotice = tvNotice;
    this.tvPasswordTitle = tvPasswordTitle;
    this.etPassword = etPassword;
    this.tvConfirmPasswordTitle = tvConfirmPasswordTitle;
    this.etConfirmPassword = etConfirmPassword;
    this.layoutPasswordRules = layoutPasswordRules;
    this.layoutPhone = layoutPhone;
    this.tvAreaCode = tvAreaCode;
    this.tvPhone = tvPhone;
    this.tvSendSms = tvSendSms;
    this.tvSendWhatsApp = tvSendWhatsApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddOrForgotSecurityPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddOrForgotSecurityPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_or_forgot_security_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddOrForgotSecurityPwdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      HeaderBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tvPasswordTitle;
      TextView tvPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordTitle == null) {
        break missingId;
      }

      id = R.id.etPassword;
      InputEditView etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tvConfirmPasswordTitle;
      TextView tvConfirmPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPasswordTitle == null) {
        break missingId;
      }

      id = R.id.etConfirmPassword;
      InputEditView etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.layoutPasswordRules;
      View layoutPasswordRules = ViewBindings.findChildViewById(rootView, id);
      if (layoutPasswordRules == null) {
        break missingId;
      }
      LayoutPasswordRulesBinding binding_layoutPasswordRules = LayoutPasswordRulesBinding.bind(layoutPasswordRules);

      id = R.id.layoutPhone;
      LinearLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.tvAreaCode;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvSendSms;
      TextView tvSendSms = ViewBindings.findChildViewById(rootView, id);
      if (tvSendSms == null) {
        break missingId;
      }

      id = R.id.tvSendWhatsApp;
      TextView tvSendWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (tvSendWhatsApp == null) {
        break missingId;
      }

      return new AddOrForgotSecurityPwdBinding((LinearLayout) rootView, titleBar, tvNotice, tvPasswordTitle, etPassword, tvConfirmPasswordTitle, etConfirmPassword, binding_layoutPasswordRules, layoutPhone, tvAreaCode, tvPhone, tvSendSms, tvSendWhatsApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
