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

public final class KycAuthLimitViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvNumberTitle;

  @NonNull
  public final LinearLayout layoutDeposit;

  @NonNull
  public final TextView tvDepositNumber;

  @NonNull
  public final TextView tvDepositNumberDesc;

  @NonNull
  public final LinearLayout layoutWithdrawal;

  @NonNull
  public final TextView tvWithdrawalNumber;

  @NonNull
  public final TextView tvWithdrawalNumberDesc;

  private KycAuthLimitViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNumberTitle, @NonNull LinearLayout layoutDeposit, @NonNull TextView tvDepositNumber, @NonNull TextView tvDepositNumberDesc, @NonNull LinearLayout layoutWithdrawal, @NonNull TextView tvWithdrawalNumber, @NonNull TextView tvWithdrawalNumberDesc) {
    this.rootView = rootView;
    this.tvNumberTitle = tvNumberTitle;
    this.layoutDeposit = layoutDeposit;
    this.tvDepositNumber = tvDepositNumber;
    this.tvDepositNumberDesc = tvDepositNumberDesc;
    this.layoutWithdrawal = layoutWithdrawal;
    this.tvWithdrawalNumber = tvWithdrawalNumber;
    this.tvWithdrawalNumberDesc = tvWithdrawalNumberDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KycAuthLimitViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KycAuthLimitViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_kyc_auth_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KycAuthLimitViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvNumberTitle;
      TextView tvNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberTitle == null) {
        break missingId;
      }
      id = R.id.layoutDeposit;
      LinearLayout layoutDeposit = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeposit == null) {
        break missingId;
      }
      id = R.id.tvDepositNumber;
      TextView tvDepositNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositNumber == null) {
        break missingId;
      }
      id = R.id.tvDepositNumberDesc;
      TextView tvDepositNumberDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositNumberDesc == null) {
        break missingId;
      }
      id = R.id.layoutWithdrawal;
      LinearLayout layoutWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithdrawal == null) {
        break missingId;
      }
      id = R.id.tvWithdrawalNumber;
      TextView tvWithdrawalNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawalNumber == null) {
        break missingId;
      }
      id = R.id.tvWithdrawalNumberDesc;
      TextView tvWithdrawalNumberDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawalNumberDesc == null) {
        break missingId;
      }
      return new KycAuthLimitViewBinding((LinearLayout) rootView, tvNumberTitle, layoutDeposit, tvDepositNumber, tvDepositNumberDesc, layoutWithdrawal, tvWithdrawalNumber, tvWithdrawalNumberDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
