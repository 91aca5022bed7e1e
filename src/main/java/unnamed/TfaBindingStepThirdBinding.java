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

/** View binding for fragment_tfa_binding_step_third. */
public final class TfaBindingStepThirdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTfaOtpBinding layoutOtp;

  public TfaBindingStepThirdBinding(@NonNull LinearLayout rootView, @NonNull LayoutTfaOtpBinding layoutOtp) {
    this.rootView = rootView;
    this.layoutOtp = layoutOtp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TfaBindingStepThirdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TfaBindingStepThirdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tfa_binding_step_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TfaBindingStepThirdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutOtp;
      View layoutOtp = ViewBindings.findChildViewById(rootView, id);
      if (layoutOtp == null) {
        break missingId;
      }
      LayoutTfaOtpBinding binding_layoutOtp = LayoutTfaOtpBinding.bind(layoutOtp);

      return new TfaBindingStepThirdBinding((LinearLayout) rootView, binding_layoutOtp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
