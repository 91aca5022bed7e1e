package cn.com.torrovo.databinding;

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

public final class DialogBottomPayVerificationCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvOtpCode;

  @NonNull
  public final TextView tvMerchantName;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvTransactionTime;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final TextView btnClose;

  private DialogBottomPayVerificationCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOtpCode, @NonNull TextView tvMerchantName, @NonNull TextView tvAmount, @NonNull TextView tvTransactionTime, @NonNull TextView tvCardNumber, @NonNull TextView btnComplete, @NonNull TextView btnClose) {
    this.rootView = rootView;
    this.tvOtpCode = tvOtpCode;
    this.tvMerchantName = tvMerchantName;
    this.tvAmount = tvAmount;
    this.tvTransactionTime = tvTransactionTime;
    this.tvCardNumber = tvCardNumber;
    this.btnComplete = btnComplete;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomPayVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomPayVerificationCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_pay_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomPayVerificationCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvOtpCode;
      TextView tvOtpCode = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpCode == null) {
        break missingId;
      }
      id = R.id.tvMerchantName;
      TextView tvMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantName == null) {
        break missingId;
      }
      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }
      id = R.id.tvTransactionTime;
      TextView tvTransactionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionTime == null) {
        break missingId;
      }
      id = R.id.tvCardNumber;
      TextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }
      id = R.id.btnComplete;
      TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      return new DialogBottomPayVerificationCodeBinding((LinearLayout) rootView, tvOtpCode, tvMerchantName, tvAmount, tvTransactionTime, tvCardNumber, btnComplete, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
