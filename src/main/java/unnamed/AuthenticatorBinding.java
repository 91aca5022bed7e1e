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
import cn.com.torrovo.common.view.PasswordView;

/** View binding for authenticator: the code entry (authenticator or email code) of the passkey verification. */
public final class AuthenticatorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView authenticatorHint;

  @NonNull
  public final PasswordView passwordView;

  @NonNull
  public final TextView resendView;

  @NonNull
  public final TextView notReceiveView;

  @NonNull
  public final TextView switchMethodLink;

  private AuthenticatorBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionText, @NonNull TextView authenticatorHint, @NonNull PasswordView passwordView, @NonNull TextView resendView, @NonNull TextView notReceiveView, @NonNull TextView switchMethodLink) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.authenticatorHint = authenticatorHint;
    this.passwordView = passwordView;
    this.resendView = resendView;
    this.notReceiveView = notReceiveView;
    this.switchMethodLink = switchMethodLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthenticatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthenticatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.authenticator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthenticatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }
      id = R.id.authenticatorHint;
      TextView authenticatorHint = ViewBindings.findChildViewById(rootView, id);
      if (authenticatorHint == null) {
        break missingId;
      }
      id = R.id.passwordView;
      PasswordView passwordView = ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }
      id = R.id.resendView;
      TextView resendView = ViewBindings.findChildViewById(rootView, id);
      if (resendView == null) {
        break missingId;
      }
      id = R.id.notReceiveView;
      TextView notReceiveView = ViewBindings.findChildViewById(rootView, id);
      if (notReceiveView == null) {
        break missingId;
      }
      id = R.id.switchMethodLink;
      TextView switchMethodLink = ViewBindings.findChildViewById(rootView, id);
      if (switchMethodLink == null) {
        break missingId;
      }
      return new AuthenticatorBinding((LinearLayout) rootView, descriptionText, authenticatorHint, passwordView, resendView, notReceiveView, switchMethodLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
