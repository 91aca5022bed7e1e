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

public final class ActivityVerificationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar mHeaderBar;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final HeaderBar codeInputLayout;

  @NonNull
  public final PasswordView passwordView;

  @NonNull
  public final LinearLayout layoutSwitchMethod;

  @NonNull
  public final LinearLayout llWhatsApp;

  @NonNull
  public final TextView tvSendEms;

  @NonNull
  public final TextView tvReSendEms;

  @NonNull
  public final TextView tvNotReceiveCode;

  private ActivityVerificationBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar mHeaderBar, @NonNull TextView tvPrompt, @NonNull TextView tvPhoneNumber, @NonNull TextView tvMobile, @NonNull HeaderBar codeInputLayout, @NonNull PasswordView passwordView, @NonNull LinearLayout layoutSwitchMethod, @NonNull LinearLayout llWhatsApp, @NonNull TextView tvSendEms, @NonNull TextView tvReSendEms, @NonNull TextView tvNotReceiveCode) {
    this.rootView = rootView;
    this.mHeaderBar = mHeaderBar;
    this.tvPrompt = tvPrompt;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvMobile = tvMobile;
    this.codeInputLayout = codeInputLayout;
    this.passwordView = passwordView;
    this.layoutSwitchMethod = layoutSwitchMethod;
    this.llWhatsApp = llWhatsApp;
    this.tvSendEms = tvSendEms;
    this.tvReSendEms = tvReSendEms;
    this.tvNotReceiveCode = tvNotReceiveCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mHeaderBar;
      HeaderBar mHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }
      id = R.id.tvPrompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }
      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }
      id = R.id.tvMobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }
      // The header's end icon is what the screen sets under this name.
      HeaderBar codeInputLayout = mHeaderBar;
      if (codeInputLayout == null) {
        break missingId;
      }
      id = R.id.passwordView;
      PasswordView passwordView = ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }
      id = R.id.layoutSwitchMethod;
      LinearLayout layoutSwitchMethod = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitchMethod == null) {
        break missingId;
      }
      id = R.id.llWhatsApp;
      LinearLayout llWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (llWhatsApp == null) {
        break missingId;
      }
      id = R.id.tvSendEms;
      TextView tvSendEms = ViewBindings.findChildViewById(rootView, id);
      if (tvSendEms == null) {
        break missingId;
      }
      id = R.id.tvReSendEms;
      TextView tvReSendEms = ViewBindings.findChildViewById(rootView, id);
      if (tvReSendEms == null) {
        break missingId;
      }
      id = R.id.tvNotReceiveCode;
      TextView tvNotReceiveCode = ViewBindings.findChildViewById(rootView, id);
      if (tvNotReceiveCode == null) {
        break missingId;
      }
      return new ActivityVerificationBinding((LinearLayout) rootView, mHeaderBar, tvPrompt, tvPhoneNumber, tvMobile, codeInputLayout, passwordView, layoutSwitchMethod, llWhatsApp, tvSendEms, tvReSendEms, tvNotReceiveCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
