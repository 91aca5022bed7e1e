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
import cn.com.torrovo.common.view.system.LinkSpanTextView;
import cn.com.torrovo.common.view.PasswordView;

public final class IncludeTfaVerifyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinkSpanTextView tvSwitchMethod;

  @NonNull
  public final PasswordView passwordView;

  private IncludeTfaVerifyBinding(@NonNull LinearLayout rootView, @NonNull LinkSpanTextView tvSwitchMethod, @NonNull PasswordView passwordView) {
    this.rootView = rootView;
    this.tvSwitchMethod = tvSwitchMethod;
    this.passwordView = passwordView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTfaVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTfaVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_tfa_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTfaVerifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvSwitchMethod;
      LinkSpanTextView tvSwitchMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchMethod == null) {
        break missingId;
      }
      id = R.id.passwordView;
      PasswordView passwordView = ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }
      return new IncludeTfaVerifyBinding((LinearLayout) rootView, tvSwitchMethod, passwordView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
