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

/** View binding of R.layout.fragment_tfa_otp: the e-mail or phone code page of the two-factor change flow. */
public final class TfaOtpBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvSentToTip;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final PasswordView passwordView;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final TextView tvNotReceiveCode;

  @NonNull
  public final LinearLayout layoutSendTypeSwitch;

  @NonNull
  public final TextView tvSendType1;

  @NonNull
  public final LinearLayout layoutSendType2;

  @NonNull
  public final View viewSendType2;

  private TfaOtpBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSentToTip, @NonNull TextView tvAccount, @NonNull PasswordView passwordView, @NonNull TextView tvResend, @NonNull TextView tvNotReceiveCode, @NonNull LinearLayout layoutSendTypeSwitch, @NonNull TextView tvSendType1, @NonNull LinearLayout layoutSendType2, @NonNull View viewSendType2) {
    this.rootView = rootView;
    this.tvSentToTip = tvSentToTip;
    this.tvAccount = tvAccount;
    this.passwordView = passwordView;
    this.tvResend = tvResend;
    this.tvNotReceiveCode = tvNotReceiveCode;
    this.layoutSendTypeSwitch = layoutSendTypeSwitch;
    this.tvSendType1 = tvSendType1;
    this.layoutSendType2 = layoutSendType2;
    this.viewSendType2 = viewSendType2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TfaOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TfaOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tfa_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TfaOtpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvSentToTip;
      TextView tvSentToTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSentToTip == null) {
        break missingId;
      }
      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }
      id = R.id.passwordView;
      PasswordView passwordView = ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }
      id = R.id.tvResend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }
      id = R.id.tvNotReceiveCode;
      TextView tvNotReceiveCode = ViewBindings.findChildViewById(rootView, id);
      if (tvNotReceiveCode == null) {
        break missingId;
      }
      id = R.id.layoutSendTypeSwitch;
      LinearLayout layoutSendTypeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSendTypeSwitch == null) {
        break missingId;
      }
      id = R.id.tvSendType1;
      TextView tvSendType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSendType1 == null) {
        break missingId;
      }
      id = R.id.layoutSendType2;
      LinearLayout layoutSendType2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSendType2 == null) {
        break missingId;
      }
      id = R.id.viewSendType2;
      View viewSendType2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSendType2 == null) {
        break missingId;
      }
      return new TfaOtpBinding((LinearLayout) rootView, tvSentToTip, tvAccount, passwordView, tvResend, tvNotReceiveCode, layoutSendTypeSwitch, tvSendType1, layoutSendType2, viewSendType2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
