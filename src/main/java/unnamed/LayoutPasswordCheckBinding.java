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

/** View binding for layout_password_check. */
public final class LayoutPasswordCheckBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView lengthRule;

  @NonNull
  public final TextView mixedCaseRule;

  @NonNull
  public final TextView digitRule;

  @NonNull
  public final TextView specialCharRule;

  @NonNull
  public final TextView confirmMatchRule;

  /** The same rows under the names the KYC change-password screen uses. */
  @NonNull
  public final TextView length;

  @NonNull
  public final TextView mixedCase;

  @NonNull
  public final TextView digit;

  @NonNull
  public final TextView special;

  @NonNull
  public final TextView match;

  public LayoutPasswordCheckBinding(@NonNull LinearLayout rootView, @NonNull TextView lengthRule, @NonNull TextView mixedCaseRule, @NonNull TextView digitRule, @NonNull TextView specialCharRule, @NonNull TextView confirmMatchRule) {
    this.rootView = rootView;
    this.lengthRule = lengthRule;
    this.mixedCaseRule = mixedCaseRule;
    this.digitRule = digitRule;
    this.specialCharRule = specialCharRule;
    this.confirmMatchRule = confirmMatchRule;
    this.length = lengthRule;
    this.mixedCase = mixedCaseRule;
    this.digit = digitRule;
    this.special = specialCharRule;
    this.match = confirmMatchRule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPasswordCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPasswordCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_password_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPasswordCheckBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lengthRule;
      TextView lengthRule = ViewBindings.findChildViewById(rootView, id);
      if (lengthRule == null) {
        break missingId;
      }

      id = R.id.mixedCaseRule;
      TextView mixedCaseRule = ViewBindings.findChildViewById(rootView, id);
      if (mixedCaseRule == null) {
        break missingId;
      }

      id = R.id.digitRule;
      TextView digitRule = ViewBindings.findChildViewById(rootView, id);
      if (digitRule == null) {
        break missingId;
      }

      id = R.id.specialCharRule;
      TextView specialCharRule = ViewBindings.findChildViewById(rootView, id);
      if (specialCharRule == null) {
        break missingId;
      }

      id = R.id.confirmMatchRule;
      TextView confirmMatchRule = ViewBindings.findChildViewById(rootView, id);
      if (confirmMatchRule == null) {
        break missingId;
      }

      return new LayoutPasswordCheckBinding((LinearLayout) rootView, lengthRule, mixedCaseRule, digitRule, specialCharRule, confirmMatchRule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
