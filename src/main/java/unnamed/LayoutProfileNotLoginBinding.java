package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding for layout_profile_not_login. */
public final class LayoutProfileNotLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivWelcome;

  @NonNull
  public final TextView tvSignUpLogIn;

  public LayoutProfileNotLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivWelcome, @NonNull TextView tvSignUpLogIn) {
    this.rootView = rootView;
    this.ivWelcome = ivWelcome;
    this.tvSignUpLogIn = tvSignUpLogIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileNotLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileNotLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_profile_not_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileNotLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivWelcome;
      ImageView ivWelcome = ViewBindings.findChildViewById(rootView, id);
      if (ivWelcome == null) {
        break missingId;
      }

      id = R.id.tvSignUpLogIn;
      TextView tvSignUpLogIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUpLogIn == null) {
        break missingId;
      }

      return new LayoutProfileNotLoginBinding((LinearLayout) rootView, ivWelcome, tvSignUpLogIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
