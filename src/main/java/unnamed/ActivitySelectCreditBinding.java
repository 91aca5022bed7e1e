package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.PasswordView;
import cn.lp.input_library.BorderPWEditText;

/** View binding of R.layout.activity_select_credit: the views its screen's code touches. */
public final class ActivitySelectCreditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivCardType;

  @NonNull
  public final TextView tvCardHolder;

  @NonNull
  public final TextView tvPreFourNum;

  @NonNull
  public final TextView tvLastFourNum;

  @NonNull
  public final TextView tvCardNumberTitle;

  @NonNull
  public final PasswordView pvCardCenter;

  @NonNull
  public final BorderPWEditText etCardCenter;

  @NonNull
  public final TextView tvLastFourDigits;

  @NonNull
  public final TextView tvExpirationDateTitle;

  @NonNull
  public final TextView tvExpirationMonth;

  @NonNull
  public final TextView tvCvvTitle;

  @NonNull
  public final EditText etCvv;

  @NonNull
  public final TextView tvIssuingBankTitle;

  @NonNull
  public final EditText etIssuingBank;

  @NonNull
  public final TextView tvProceed;

  private ActivitySelectCreditBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLeft, @NonNull TextView tvTitle, @NonNull ImageView ivCardType, @NonNull TextView tvCardHolder, @NonNull TextView tvPreFourNum, @NonNull TextView tvLastFourNum, @NonNull TextView tvCardNumberTitle, @NonNull PasswordView pvCardCenter, @NonNull BorderPWEditText etCardCenter, @NonNull TextView tvLastFourDigits, @NonNull TextView tvExpirationDateTitle, @NonNull TextView tvExpirationMonth, @NonNull TextView tvCvvTitle, @NonNull EditText etCvv, @NonNull TextView tvIssuingBankTitle, @NonNull EditText etIssuingBank, @NonNull TextView tvProceed) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.tvTitle = tvTitle;
    this.ivCardType = ivCardType;
    this.tvCardHolder = tvCardHolder;
    this.tvPreFourNum = tvPreFourNum;
    this.tvLastFourNum = tvLastFourNum;
    this.tvCardNumberTitle = tvCardNumberTitle;
    this.pvCardCenter = pvCardCenter;
    this.etCardCenter = etCardCenter;
    this.tvLastFourDigits = tvLastFourDigits;
    this.tvExpirationDateTitle = tvExpirationDateTitle;
    this.tvExpirationMonth = tvExpirationMonth;
    this.tvCvvTitle = tvCvvTitle;
    this.etCvv = etCvv;
    this.tvIssuingBankTitle = tvIssuingBankTitle;
    this.etIssuingBank = etIssuingBank;
    this.tvProceed = tvProceed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCreditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCreditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCreditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivLeft;
      ImageView ivLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.ivCardType;
      ImageView ivCardType = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCardType == null) {
        break missingId;
      }
      id = R.id.tvCardHolder;
      TextView tvCardHolder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardHolder == null) {
        break missingId;
      }
      id = R.id.tvPreFourNum;
      TextView tvPreFourNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPreFourNum == null) {
        break missingId;
      }
      id = R.id.tvLastFourNum;
      TextView tvLastFourNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLastFourNum == null) {
        break missingId;
      }
      id = R.id.tvCardNumberTitle;
      TextView tvCardNumberTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumberTitle == null) {
        break missingId;
      }
      id = R.id.pvCardCenter;
      PasswordView pvCardCenter = (PasswordView) ViewBindings.findChildViewById(rootView, id);
      if (pvCardCenter == null) {
        break missingId;
      }
      id = R.id.etCardCenter;
      BorderPWEditText etCardCenter = (BorderPWEditText) ViewBindings.findChildViewById(rootView, id);
      if (etCardCenter == null) {
        break missingId;
      }
      id = R.id.tvLastFourDigits;
      TextView tvLastFourDigits = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLastFourDigits == null) {
        break missingId;
      }
      id = R.id.tvExpirationDateTitle;
      TextView tvExpirationDateTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpirationDateTitle == null) {
        break missingId;
      }
      id = R.id.tvExpirationMonth;
      TextView tvExpirationMonth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpirationMonth == null) {
        break missingId;
      }
      id = R.id.tvCvvTitle;
      TextView tvCvvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCvvTitle == null) {
        break missingId;
      }
      id = R.id.etCvv;
      EditText etCvv = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etCvv == null) {
        break missingId;
      }
      id = R.id.tvIssuingBankTitle;
      TextView tvIssuingBankTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIssuingBankTitle == null) {
        break missingId;
      }
      id = R.id.etIssuingBank;
      EditText etIssuingBank = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etIssuingBank == null) {
        break missingId;
      }
      id = R.id.tvProceed;
      TextView tvProceed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProceed == null) {
        break missingId;
      }
      return new ActivitySelectCreditBinding((LinearLayout) rootView, ivLeft, tvTitle, ivCardType, tvCardHolder, tvPreFourNum, tvLastFourNum, tvCardNumberTitle, pvCardCenter, etCardCenter, tvLastFourDigits, tvExpirationDateTitle, tvExpirationMonth, tvCvvTitle, etCvv, tvIssuingBankTitle, etIssuingBank, tvProceed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
