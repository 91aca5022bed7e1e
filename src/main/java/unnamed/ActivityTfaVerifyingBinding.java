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

/** View binding for activity_tfa_verifying. */
public final class ActivityTfaVerifyingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar titleBar;

  @NonNull
  public final LayoutTfaCodeBinding layoutCode;

  @NonNull
  public final TextView forgetButton;

  public ActivityTfaVerifyingBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar titleBar, @NonNull LayoutTfaCodeBinding layoutCode, @NonNull TextView forgetButton) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.layoutCode = layoutCode;
    this.forgetButton = forgetButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTfaVerifyingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTfaVerifyingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tfa_verifying, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTfaVerifyingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      HeaderBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.layoutCode;
      View layoutCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }
      LayoutTfaCodeBinding binding_layoutCode = LayoutTfaCodeBinding.bind(layoutCode);

      id = R.id.forgetButton;
      TextView forgetButton = ViewBindings.findChildViewById(rootView, id);
      if (forgetButton == null) {
        break missingId;
      }

      return new ActivityTfaVerifyingBinding((LinearLayout) rootView, titleBar, binding_layoutCode, forgetButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
