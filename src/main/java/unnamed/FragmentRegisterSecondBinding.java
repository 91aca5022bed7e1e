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
import cn.com.torrovo.widget.HeaderBar;

/** View binding for fragment_register_second (the register flow's details step). */
public final class FragmentRegisterSecondBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar titleBar;

  @NonNull
  public final LoginInputContentView etFirstName;

  @NonNull
  public final LoginInputContentView etLastName;

  @NonNull
  public final LoginInputContentView etEmail;

  @NonNull
  public final LoginInputContentView etPassword;

  @NonNull
  public final LayoutPwdRulesBinding layoutPasswordRules;

  @NonNull
  public final TextView tvNext;

  public FragmentRegisterSecondBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar titleBar,
      @NonNull LoginInputContentView etFirstName, @NonNull LoginInputContentView etLastName,
      @NonNull LoginInputContentView etEmail, @NonNull LoginInputContentView etPassword,
      @NonNull LayoutPwdRulesBinding layoutPasswordRules, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.layoutPasswordRules = layoutPasswordRules;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_register_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterSecondBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      HeaderBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) break missingId;
      id = R.id.etFirstName;
      LoginInputContentView etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) break missingId;
      id = R.id.etLastName;
      LoginInputContentView etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) break missingId;
      id = R.id.etEmail;
      LoginInputContentView etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) break missingId;
      id = R.id.etPassword;
      LoginInputContentView etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) break missingId;
      id = R.id.layoutPasswordRules;
      View layoutPasswordRules = ViewBindings.findChildViewById(rootView, id);
      if (layoutPasswordRules == null) break missingId;
      LayoutPwdRulesBinding binding_layoutPasswordRules = LayoutPwdRulesBinding.bind(layoutPasswordRules);
      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) break missingId;
      return new FragmentRegisterSecondBinding((LinearLayout) rootView, titleBar, etFirstName,
          etLastName, etEmail, etPassword, binding_layoutPasswordRules, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
