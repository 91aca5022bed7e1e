package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

public final class ActivityTfaVerifyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar mHeaderBar;

  @NonNull
  public final IncludeTfaVerifyBinding layoutVerify;

  private ActivityTfaVerifyBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar mHeaderBar, @NonNull IncludeTfaVerifyBinding layoutVerify) {
    this.rootView = rootView;
    this.mHeaderBar = mHeaderBar;
    this.layoutVerify = layoutVerify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTfaVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTfaVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tfa_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTfaVerifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mHeaderBar;
      HeaderBar mHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }
      id = R.id.layoutVerify;
      View layoutVerifyView = ViewBindings.findChildViewById(rootView, id);
      if (layoutVerifyView == null) {
        break missingId;
      }
      IncludeTfaVerifyBinding layoutVerify = IncludeTfaVerifyBinding.bind(layoutVerifyView);
      return new ActivityTfaVerifyBinding((LinearLayout) rootView, mHeaderBar, layoutVerify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
