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
public final class FundsPwdCheckBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvLength;

  @NonNull
  public final TextView tvMixedCase;

  @NonNull
  public final TextView tvDigit;

  @NonNull
  public final TextView tvSpecialChar;

  @NonNull
  public final TextView tvMatch;

  /** The same five checks, as SetFundsPwdAsicActivity names them (b, c, d, e, f) and as SetFundsPwdKycActivity does (tv...Check). */
  @NonNull
  public final TextView b, c, d, e, f;

  @NonNull
  public final TextView tvLengthCheck, tvCaseCheck, tvDigitCheck, tvSpecialCharCheck, tvMatchCheck;

  private FundsPwdCheckBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLength, @NonNull TextView tvMixedCase, @NonNull TextView tvDigit, @NonNull TextView tvSpecialChar, @NonNull TextView tvMatch) {
    this.rootView = rootView;
    this.tvLength = tvLength;
    this.tvMixedCase = tvMixedCase;
    this.tvDigit = tvDigit;
    this.tvSpecialChar = tvSpecialChar;
    this.tvMatch = tvMatch;
    this.b = tvMixedCase;
    this.c = tvLength;
    this.d = tvMatch;
    this.e = tvDigit;
    this.f = tvSpecialChar;
    this.tvLengthCheck = tvLength;
    this.tvCaseCheck = tvMixedCase;
    this.tvDigitCheck = tvDigit;
    this.tvSpecialCharCheck = tvSpecialChar;
    this.tvMatchCheck = tvMatch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FundsPwdCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FundsPwdCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_funds_pwd_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FundsPwdCheckBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvLength;
      TextView tvLength = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLength == null) {
        break missingId;
      }
      id = R.id.tvMixedCase;
      TextView tvMixedCase = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMixedCase == null) {
        break missingId;
      }
      id = R.id.tvDigit;
      TextView tvDigit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDigit == null) {
        break missingId;
      }
      id = R.id.tvSpecialChar;
      TextView tvSpecialChar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialChar == null) {
        break missingId;
      }
      id = R.id.tvMatch;
      TextView tvMatch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMatch == null) {
        break missingId;
      }
      return new FundsPwdCheckBinding((LinearLayout) rootView, tvLength, tvMixedCase, tvDigit, tvSpecialChar, tvMatch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
