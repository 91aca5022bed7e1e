package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.login.LoginInputContentView;
import cn.com.torrovo.common.view.login.LoginInputMobileView;
import cn.com.torrovo.widget.HeaderBar;
import androidx.appcompat.widget.SwitchCompat;
import cn.com.torrovo.common.view.system.LinkSpanTextView;

public final class SignUpAsicBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar toolbar;

  @NonNull
  public final LoginInputMobileView editMobileNumber;

  @NonNull
  public final TextView tvReferral;

  @NonNull
  public final SwitchCompat switchButton;

  @NonNull
  public final LoginInputContentView editReferral;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinkSpanTextView tvAgree;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final LinkSpanTextView tvAlreadyHaveAnAccount;

  private SignUpAsicBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar toolbar, @NonNull LoginInputMobileView editMobileNumber, @NonNull TextView tvReferral, @NonNull SwitchCompat switchButton, @NonNull LoginInputContentView editReferral, @NonNull CheckBox checkbox, @NonNull LinkSpanTextView tvAgree, @NonNull TextView btnNext, @NonNull LinkSpanTextView tvAlreadyHaveAnAccount) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.editMobileNumber = editMobileNumber;
    this.tvReferral = tvReferral;
    this.switchButton = switchButton;
    this.editReferral = editReferral;
    this.checkbox = checkbox;
    this.tvAgree = tvAgree;
    this.btnNext = btnNext;
    this.tvAlreadyHaveAnAccount = tvAlreadyHaveAnAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpAsicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpAsicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sign_up_asic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpAsicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      HeaderBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.editMobileNumber;
      LoginInputMobileView editMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (editMobileNumber == null) {
        break missingId;
      }
      id = R.id.tvReferral;
      TextView tvReferral = ViewBindings.findChildViewById(rootView, id);
      if (tvReferral == null) {
        break missingId;
      }
      id = R.id.switchButton;
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }
      id = R.id.editReferral;
      LoginInputContentView editReferral = ViewBindings.findChildViewById(rootView, id);
      if (editReferral == null) {
        break missingId;
      }
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }
      id = R.id.tvAgree;
      LinkSpanTextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }
      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }
      id = R.id.tvAlreadyHaveAnAccount;
      LinkSpanTextView tvAlreadyHaveAnAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadyHaveAnAccount == null) {
        break missingId;
      }
      return new SignUpAsicBinding((LinearLayout) rootView, toolbar, editMobileNumber, tvReferral, switchButton, editReferral, checkbox, tvAgree, btnNext, tvAlreadyHaveAnAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
