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
import cn.com.torrovo.widget.HeaderBar;

/** View binding for fragment_register_first_second (the register flow's SMS code step). */
public final class RegisterFirstSecondBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar mHeaderBar;

  @NonNull
  public final TextView tvCodeSentTip;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final PasswordView passwordView;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final TextView tvSendSms;

  @NonNull
  public final TextView tvSendWhatsApp;

  public RegisterFirstSecondBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar mHeaderBar,
      @NonNull TextView tvCodeSentTip, @NonNull TextView tvMobile, @NonNull PasswordView passwordView,
      @NonNull TextView tvResend, @NonNull TextView tvSendSms, @NonNull TextView tvSendWhatsApp) {
    this.rootView = rootView;
    this.mHeaderBar = mHeaderBar;
    this.tvCodeSentTip = tvCodeSentTip;
    this.tvMobile = tvMobile;
    this.passwordView = passwordView;
    this.tvResend = tvResend;
    this.tvSendSms = tvSendSms;
    this.tvSendWhatsApp = tvSendWhatsApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterFirstSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterFirstSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_register_first_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterFirstSecondBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mHeaderBar;
      HeaderBar mHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) break missingId;
      id = R.id.tvCodeSentTip;
      TextView tvCodeSentTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeSentTip == null) break missingId;
      id = R.id.tvMobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) break missingId;
      id = R.id.passwordView;
      PasswordView passwordView = ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) break missingId;
      id = R.id.tvResend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) break missingId;
      id = R.id.tvSendSms;
      TextView tvSendSms = ViewBindings.findChildViewById(rootView, id);
      if (tvSendSms == null) break missingId;
      id = R.id.tvSendWhatsApp;
      TextView tvSendWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (tvSendWhatsApp == null) break missingId;
      return new RegisterFirstSecondBinding((LinearLayout) rootView, mHeaderBar, tvCodeSentTip,
          tvMobile, passwordView, tvResend, tvSendSms, tvSendWhatsApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
