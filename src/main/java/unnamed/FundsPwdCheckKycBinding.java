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

/** View binding of R.layout.layout_funds_pwd_check: the views its screen's code touches. */
public final class FundsPwdCheckKycBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvLengthCheck;

  @NonNull
  public final TextView tvCaseCheck;

  @NonNull
  public final TextView tvDigitCheck;

  @NonNull
  public final TextView tvSpecialCharCheck;

  @NonNull
  public final TextView tvMatchCheck;

  private FundsPwdCheckKycBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLengthCheck, @NonNull TextView tvCaseCheck, @NonNull TextView tvDigitCheck, @NonNull TextView tvSpecialCharCheck, @NonNull TextView tvMatchCheck) {
    this.rootView = rootView;
    this.tvLengthCheck = tvLengthCheck;
    this.tvCaseCheck = tvCaseCheck;
    this.tvDigitCheck = tvDigitCheck;
    this.tvSpecialCharCheck = tvSpecialCharCheck;
    this.tvMatchCheck = tvMatchCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FundsPwdCheckKycBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FundsPwdCheckKycBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_funds_pwd_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FundsPwdCheckKycBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvLength;
      TextView tvLengthCheck = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLengthCheck == null) {
        break missingId;
      }
      id = R.id.tvMixedCase;
      TextView tvCaseCheck = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCaseCheck == null) {
        break missingId;
      }
      id = R.id.tvDigit;
      TextView tvDigitCheck = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDigitCheck == null) {
        break missingId;
      }
      id = R.id.tvSpecialChar;
      TextView tvSpecialCharCheck = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialCharCheck == null) {
        break missingId;
      }
      id = R.id.tvMatch;
      TextView tvMatchCheck = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMatchCheck == null) {
        break missingId;
      }
      return new FundsPwdCheckKycBinding((LinearLayout) rootView, tvLengthCheck, tvCaseCheck, tvDigitCheck, tvSpecialCharCheck, tvMatchCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
