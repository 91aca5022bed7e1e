package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.CustomSeekBar;
import cn.com.torrovo.common.view.EditTextVerifyComponent;
import cn.com.torrovo.widget.SwitchButton;

/** View binding of R.layout.footer: the risk-management section of the strategy update-settings screen. */
public final class FooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHighlight;

  @NonNull
  public final View secondInputView;

  @NonNull
  public final View firstInputView;

  @NonNull
  public final TextView tvRiskManagement;

  @NonNull
  public final ImageView ivRiskManagementTip;

  @NonNull
  public final ImageView ivRiskManagementArrow;

  @NonNull
  public final LinearLayout layoutRiskCollapsed;

  @NonNull
  public final TextView tvStopLossValue;

  @NonNull
  public final TextView tvTakeProfitValue;

  @NonNull
  public final LinearLayout layoutRiskDetail;

  @NonNull
  public final TextView tvStopLossTitle;

  @NonNull
  public final EditTextVerifyComponent etStopLoss;

  @NonNull
  public final CustomSeekBar seekStopLoss;

  @NonNull
  public final TextView tvEstimatedLoss;

  @NonNull
  public final TextView tvGSUserRiskTip;

  @NonNull
  public final SwitchButton switchTakeProfit;

  @NonNull
  public final LinearLayout layoutTakeProfit;

  @NonNull
  public final TextView tvTakeProfitTitle;

  @NonNull
  public final EditTextVerifyComponent etTakeProfit;

  @NonNull
  public final CustomSeekBar seekTakeProfit;

  @NonNull
  public final TextView tvEstimatedProfit;

  private FooterBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHighlight, @NonNull View secondInputView, @NonNull View firstInputView, @NonNull TextView tvRiskManagement, @NonNull ImageView ivRiskManagementTip, @NonNull ImageView ivRiskManagementArrow, @NonNull LinearLayout layoutRiskCollapsed, @NonNull TextView tvStopLossValue, @NonNull TextView tvTakeProfitValue, @NonNull LinearLayout layoutRiskDetail, @NonNull TextView tvStopLossTitle, @NonNull EditTextVerifyComponent etStopLoss, @NonNull CustomSeekBar seekStopLoss, @NonNull TextView tvEstimatedLoss, @NonNull TextView tvGSUserRiskTip, @NonNull SwitchButton switchTakeProfit, @NonNull LinearLayout layoutTakeProfit, @NonNull TextView tvTakeProfitTitle, @NonNull EditTextVerifyComponent etTakeProfit, @NonNull CustomSeekBar seekTakeProfit, @NonNull TextView tvEstimatedProfit) {
    this.rootView = rootView;
    this.tvHighlight = tvHighlight;
    this.secondInputView = secondInputView;
    this.firstInputView = firstInputView;
    this.tvRiskManagement = tvRiskManagement;
    this.ivRiskManagementTip = ivRiskManagementTip;
    this.ivRiskManagementArrow = ivRiskManagementArrow;
    this.layoutRiskCollapsed = layoutRiskCollapsed;
    this.tvStopLossValue = tvStopLossValue;
    this.tvTakeProfitValue = tvTakeProfitValue;
    this.layoutRiskDetail = layoutRiskDetail;
    this.tvStopLossTitle = tvStopLossTitle;
    this.etStopLoss = etStopLoss;
    this.seekStopLoss = seekStopLoss;
    this.tvEstimatedLoss = tvEstimatedLoss;
    this.tvGSUserRiskTip = tvGSUserRiskTip;
    this.switchTakeProfit = switchTakeProfit;
    this.layoutTakeProfit = layoutTakeProfit;
    this.tvTakeProfitTitle = tvTakeProfitTitle;
    this.etTakeProfit = etTakeProfit;
    this.seekTakeProfit = seekTakeProfit;
    this.tvEstimatedProfit = tvEstimatedProfit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvHighlight;
      TextView tvHighlight = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlight == null) {
        break missingId;
      }
      id = R.id.secondInputView;
      View secondInputView = ViewBindings.findChildViewById(rootView, id);
      if (secondInputView == null) {
        break missingId;
      }
      id = R.id.firstInputView;
      View firstInputView = ViewBindings.findChildViewById(rootView, id);
      if (firstInputView == null) {
        break missingId;
      }
      id = R.id.tvRiskManagement;
      View tvRiskManagementView = ViewBindings.findChildViewById(rootView, id);
      if (tvRiskManagementView == null) {
        break missingId;
      }
      TextView tvRiskManagement = (TextView) tvRiskManagementView;
      id = R.id.ivRiskManagementTip;
      View ivRiskManagementTipView = ViewBindings.findChildViewById(rootView, id);
      if (ivRiskManagementTipView == null) {
        break missingId;
      }
      ImageView ivRiskManagementTip = (ImageView) ivRiskManagementTipView;
      id = R.id.ivRiskManagementArrow;
      View ivRiskManagementArrowView = ViewBindings.findChildViewById(rootView, id);
      if (ivRiskManagementArrowView == null) {
        break missingId;
      }
      ImageView ivRiskManagementArrow = (ImageView) ivRiskManagementArrowView;
      id = R.id.layoutRiskCollapsed;
      View layoutRiskCollapsedView = ViewBindings.findChildViewById(rootView, id);
      if (layoutRiskCollapsedView == null) {
        break missingId;
      }
      LinearLayout layoutRiskCollapsed = (LinearLayout) layoutRiskCollapsedView;
      id = R.id.tvStopLossValue;
      View tvStopLossValueView = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLossValueView == null) {
        break missingId;
      }
      TextView tvStopLossValue = (TextView) tvStopLossValueView;
      id = R.id.tvTakeProfitValue;
      View tvTakeProfitValueView = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeProfitValueView == null) {
        break missingId;
      }
      TextView tvTakeProfitValue = (TextView) tvTakeProfitValueView;
      id = R.id.layoutRiskDetail;
      View layoutRiskDetailView = ViewBindings.findChildViewById(rootView, id);
      if (layoutRiskDetailView == null) {
        break missingId;
      }
      LinearLayout layoutRiskDetail = (LinearLayout) layoutRiskDetailView;
      id = R.id.tvStopLossTitle;
      View tvStopLossTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLossTitleView == null) {
        break missingId;
      }
      TextView tvStopLossTitle = (TextView) tvStopLossTitleView;
      id = R.id.etStopLoss;
      View etStopLossView = ViewBindings.findChildViewById(rootView, id);
      if (etStopLossView == null) {
        break missingId;
      }
      EditTextVerifyComponent etStopLoss = (EditTextVerifyComponent) etStopLossView;
      id = R.id.seekStopLoss;
      View seekStopLossView = ViewBindings.findChildViewById(rootView, id);
      if (seekStopLossView == null) {
        break missingId;
      }
      CustomSeekBar seekStopLoss = (CustomSeekBar) seekStopLossView;
      id = R.id.tvEstimatedLoss;
      View tvEstimatedLossView = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedLossView == null) {
        break missingId;
      }
      TextView tvEstimatedLoss = (TextView) tvEstimatedLossView;
      id = R.id.tvGSUserRiskTip;
      View tvGSUserRiskTipView = ViewBindings.findChildViewById(rootView, id);
      if (tvGSUserRiskTipView == null) {
        break missingId;
      }
      TextView tvGSUserRiskTip = (TextView) tvGSUserRiskTipView;
      id = R.id.switchTakeProfit;
      View switchTakeProfitView = ViewBindings.findChildViewById(rootView, id);
      if (switchTakeProfitView == null) {
        break missingId;
      }
      SwitchButton switchTakeProfit = (SwitchButton) switchTakeProfitView;
      id = R.id.layoutTakeProfit;
      View layoutTakeProfitView = ViewBindings.findChildViewById(rootView, id);
      if (layoutTakeProfitView == null) {
        break missingId;
      }
      LinearLayout layoutTakeProfit = (LinearLayout) layoutTakeProfitView;
      id = R.id.tvTakeProfitTitle;
      View tvTakeProfitTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeProfitTitleView == null) {
        break missingId;
      }
      TextView tvTakeProfitTitle = (TextView) tvTakeProfitTitleView;
      id = R.id.etTakeProfit;
      View etTakeProfitView = ViewBindings.findChildViewById(rootView, id);
      if (etTakeProfitView == null) {
        break missingId;
      }
      EditTextVerifyComponent etTakeProfit = (EditTextVerifyComponent) etTakeProfitView;
      id = R.id.seekTakeProfit;
      View seekTakeProfitView = ViewBindings.findChildViewById(rootView, id);
      if (seekTakeProfitView == null) {
        break missingId;
      }
      CustomSeekBar seekTakeProfit = (CustomSeekBar) seekTakeProfitView;
      id = R.id.tvEstimatedProfit;
      View tvEstimatedProfitView = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedProfitView == null) {
        break missingId;
      }
      TextView tvEstimatedProfit = (TextView) tvEstimatedProfitView;
      return new FooterBinding((LinearLayout) rootView, tvHighlight, secondInputView, firstInputView, tvRiskManagement, ivRiskManagementTip, ivRiskManagementArrow, layoutRiskCollapsed, tvStopLossValue, tvTakeProfitValue, layoutRiskDetail, tvStopLossTitle, etStopLoss, seekStopLoss, tvEstimatedLoss, tvGSUserRiskTip, switchTakeProfit, layoutTakeProfit, tvTakeProfitTitle, etTakeProfit, seekTakeProfit, tvEstimatedProfit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
