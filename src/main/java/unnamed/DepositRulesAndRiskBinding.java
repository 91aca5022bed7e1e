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

public final class DepositRulesAndRiskBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvRiskNotice;

  @NonNull
  public final LinearLayout layoutRiskTips;

  private DepositRulesAndRiskBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRiskNotice, @NonNull LinearLayout layoutRiskTips) {
    this.rootView = rootView;
    this.tvRiskNotice = tvRiskNotice;
    this.layoutRiskTips = layoutRiskTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositRulesAndRiskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepositRulesAndRiskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_deposit_rules_and_risk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepositRulesAndRiskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvRiskNotice;
      TextView tvRiskNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvRiskNotice == null) {
        break missingId;
      }
      id = R.id.layoutRiskTips;
      LinearLayout layoutRiskTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutRiskTips == null) {
        break missingId;
      }
      return new DepositRulesAndRiskBinding((LinearLayout) rootView, tvRiskNotice, layoutRiskTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
