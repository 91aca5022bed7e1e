package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

/** View binding for activity_passkey_auth_verification: the code or passkey check before a passkey is added. */
public final class PasskeyAuthVerificationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar titleBar;

  @NonNull
  public final ViewStub authenticatorStub;

  @NonNull
  public final ViewStub passkeyStub;

  private PasskeyAuthVerificationBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar titleBar, @NonNull ViewStub authenticatorStub, @NonNull ViewStub passkeyStub) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.authenticatorStub = authenticatorStub;
    this.passkeyStub = passkeyStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasskeyAuthVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasskeyAuthVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_passkey_auth_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasskeyAuthVerificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      HeaderBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.authenticatorStub;
      ViewStub authenticatorStub = ViewBindings.findChildViewById(rootView, id);
      if (authenticatorStub == null) {
        break missingId;
      }
      id = R.id.passkeyStub;
      ViewStub passkeyStub = ViewBindings.findChildViewById(rootView, id);
      if (passkeyStub == null) {
        break missingId;
      }
      return new PasskeyAuthVerificationBinding((LinearLayout) rootView, titleBar, authenticatorStub, passkeyStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
