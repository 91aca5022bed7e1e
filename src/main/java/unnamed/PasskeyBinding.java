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

/** View binding for passkey: the passkey entry of the passkey verification. */
public final class PasskeyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView verifyButton;

  @NonNull
  public final TextView switchMethodLink;

  private PasskeyBinding(@NonNull LinearLayout rootView, @NonNull TextView verifyButton, @NonNull TextView switchMethodLink) {
    this.rootView = rootView;
    this.verifyButton = verifyButton;
    this.switchMethodLink = switchMethodLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasskeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasskeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.passkey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasskeyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.verifyButton;
      TextView verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }
      id = R.id.switchMethodLink;
      TextView switchMethodLink = ViewBindings.findChildViewById(rootView, id);
      if (switchMethodLink == null) {
        break missingId;
      }
      return new PasskeyBinding((LinearLayout) rootView, verifyButton, switchMethodLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
