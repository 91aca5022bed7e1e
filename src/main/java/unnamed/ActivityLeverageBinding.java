package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding of R.layout.activity_leverage: the views its screen's code touches. */
public final class ActivityLeverageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvCurrentLeverage;

  @NonNull
  public final ConstraintLayout ctlLeverageChange;

  @NonNull
  public final TextView tvSelectLeverage;

  @NonNull
  public final TextView tvLeverageExplain;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvConfirm;

  private ActivityLeverageBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvCurrentLeverage, @NonNull ConstraintLayout ctlLeverageChange, @NonNull TextView tvSelectLeverage, @NonNull TextView tvLeverageExplain, @NonNull CheckBox cbAgree, @NonNull TextView tvAgreement, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.tvCurrentLeverage = tvCurrentLeverage;
    this.ctlLeverageChange = ctlLeverageChange;
    this.tvSelectLeverage = tvSelectLeverage;
    this.tvLeverageExplain = tvLeverageExplain;
    this.cbAgree = cbAgree;
    this.tvAgreement = tvAgreement;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeverageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeverageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_leverage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeverageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.tvCurrentLeverage;
      TextView tvCurrentLeverage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLeverage == null) {
        break missingId;
      }
      id = R.id.ctlLeverageChange;
      ConstraintLayout ctlLeverageChange = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (ctlLeverageChange == null) {
        break missingId;
      }
      id = R.id.tvSelectLeverage;
      TextView tvSelectLeverage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectLeverage == null) {
        break missingId;
      }
      id = R.id.tvLeverageExplain;
      TextView tvLeverageExplain = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLeverageExplain == null) {
        break missingId;
      }
      id = R.id.cbAgree;
      CheckBox cbAgree = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }
      id = R.id.tvAgreement;
      TextView tvAgreement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }
      id = R.id.tvConfirm;
      TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }
      return new ActivityLeverageBinding((LinearLayout) rootView, refreshLayout, tvCurrentLeverage, ctlLeverageChange, tvSelectLeverage, tvLeverageExplain, cbAgree, tvAgreement, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
