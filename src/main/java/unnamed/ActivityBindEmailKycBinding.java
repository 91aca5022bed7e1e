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

/** View binding of R.layout.activity_bind_email_kyc: the views its screen's code touches. */
public final class ActivityBindEmailKycBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar headerBar;

  @NonNull
  public final LoginInputContentView emailInput;

  @NonNull
  public final LoginInputPwdView passwordInput;

  @NonNull
  public final TextView nextButton;

  private ActivityBindEmailKycBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar headerBar, @NonNull LoginInputContentView emailInput, @NonNull LoginInputPwdView passwordInput, @NonNull TextView nextButton) {
    this.rootView = rootView;
    this.headerBar = headerBar;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindEmailKycBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindEmailKycBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bind_email_kyc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindEmailKycBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerBar;
      HeaderBar headerBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }
      id = R.id.emailInput;
      LoginInputContentView emailInput = (LoginInputContentView) ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }
      id = R.id.passwordInput;
      LoginInputPwdView passwordInput = (LoginInputPwdView) ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }
      id = R.id.nextButton;
      TextView nextButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }
      return new ActivityBindEmailKycBinding((LinearLayout) rootView, headerBar, emailInput, passwordInput, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
