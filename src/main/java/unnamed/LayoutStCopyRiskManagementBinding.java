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
import cn.com.torrovo.common.view.CustomSeekBar;
import cn.com.torrovo.widget.SwitchButton;

/**
 * Holds the views of layout_st_copy_risk_management that the code touches.
 */
public final class LayoutStCopyRiskManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutRiskSummary;

  @NonNull
  public final TextView tvRiskManagement;

  @NonNull
  public final ImageView ivRiskManagementTip;

  @NonNull
  public final ImageView ivRiskManagementArrow;

  @NonNull
  public final TextView tvStopLossValue;

  @NonNull
  public final TextView tvTakeProfitValue;

  @NonNull
  public final LinearLayout layoutRiskDetail;

  @NonNull
  public final TextView tvStopLossLabel;

  @NonNull
  public final EditText etStopLoss;

  @NonNull
  public final CustomSeekBar seekBarStopLoss;

  @NonNull
  public final TextView tvEstimatedLoss;

  @NonNull
  public final TextView tvGSUserRiskTip;

  @NonNull
  public final SwitchButton switchTakeProfit;

  @NonNull
  public final LinearLayout layoutTakeProfit;

  @NonNull
  public final TextView tvTakeProfitLabel;

  @NonNull
  public final EditText etTakeProfit;

  @NonNull
  public final CustomSeekBar seekBarTakeProfit;

  @NonNull
  public final TextView tvEstimatedProfit;

  @NonNull
  public final View extraTagView;

  @NonNull
  public final View extraView;

  @NonNull
  public final TextView tvHighlight;

  private LayoutStCopyRiskManagementBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRiskSummary, @NonNull TextView tvRiskManagement, @NonNull ImageView ivRiskManagementTip, @NonNull ImageView ivRiskManagementArrow, @NonNull TextView tvStopLossValue, @NonNull TextView tvTakeProfitValue, @NonNull LinearLayout layoutRiskDetail, @NonNull TextView tvStopLossLabel, @NonNull EditText etStopLoss, @NonNull CustomSeekBar seekBarStopLoss, @NonNull TextView tvEstimatedLoss, @NonNull TextView tvGSUserRiskTip, @NonNull SwitchButton switchTakeProfit, @NonNull LinearLayout layoutTakeProfit, @NonNull TextView tvTakeProfitLabel, @NonNull EditText etTakeProfit, @NonNull CustomSeekBar seekBarTakeProfit, @NonNull TextView tvEstimatedProfit, @NonNull View extraTagView, @NonNull View extraView, @NonNull TextView tvHighlight) {
    this.rootView = rootView;
    this.layoutRiskSummary = layoutRiskSummary;
    this.tvRiskManagement = tvRiskManagement;
    this.ivRiskManagementTip = ivRiskManagementTip;
    this.ivRiskManagementArrow = ivRiskManagementArrow;
    this.tvStopLossValue = tvStopLossValue;
    this.tvTakeProfitValue = tvTakeProfitValue;
    this.layoutRiskDetail = layoutRiskDetail;
    this.tvStopLossLabel = tvStopLossLabel;
    this.etStopLoss = etStopLoss;
    this.seekBarStopLoss = seekBarStopLoss;
    this.tvEstimatedLoss = tvEstimatedLoss;
    this.tvGSUserRiskTip = tvGSUserRiskTip;
    this.switchTakeProfit = switchTakeProfit;
    this.layoutTakeProfit = layoutTakeProfit;
    this.tvTakeProfitLabel = tvTakeProfitLabel;
    this.etTakeProfit = etTakeProfit;
    this.seekBarTakeProfit = seekBarTakeProfit;
    this.tvEstimatedProfit = tvEstimatedProfit;
    this.extraTagView = extraTagView;
    this.extraView = extraView;
    this.tvHighlight = tvHighlight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStCopyRiskManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStCopyRiskManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_st_copy_risk_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStCopyRiskManagementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutRiskSummary;
      View layoutRiskSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (layoutRiskSummaryView == null) {
        break missingId;
      }
      LinearLayout layoutRiskSummary = (LinearLayout) layoutRiskSummaryView;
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
      id = R.id.tvStopLossLabel;
      View tvStopLossLabelView = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLossLabelView == null) {
        break missingId;
      }
      TextView tvStopLossLabel = (TextView) tvStopLossLabelView;
      id = R.id.etStopLoss;
      View etStopLossView = ViewBindings.findChildViewById(rootView, id);
      if (etStopLossView == null) {
        break missingId;
      }
      EditText etStopLoss = (EditText) etStopLossView;
      id = R.id.seekBarStopLoss;
      View seekBarStopLossView = ViewBindings.findChildViewById(rootView, id);
      if (seekBarStopLossView == null) {
        break missingId;
      }
      CustomSeekBar seekBarStopLoss = (CustomSeekBar) seekBarStopLossView;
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
      id = R.id.tvTakeProfitLabel;
      View tvTakeProfitLabelView = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeProfitLabelView == null) {
        break missingId;
      }
      TextView tvTakeProfitLabel = (TextView) tvTakeProfitLabelView;
      id = R.id.etTakeProfit;
      View etTakeProfitView = ViewBindings.findChildViewById(rootView, id);
      if (etTakeProfitView == null) {
        break missingId;
      }
      EditText etTakeProfit = (EditText) etTakeProfitView;
      id = R.id.seekBarTakeProfit;
      View seekBarTakeProfitView = ViewBindings.findChildViewById(rootView, id);
      if (seekBarTakeProfitView == null) {
        break missingId;
      }
      CustomSeekBar seekBarTakeProfit = (CustomSeekBar) seekBarTakeProfitView;
      id = R.id.tvEstimatedProfit;
      View tvEstimatedProfitView = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedProfitView == null) {
        break missingId;
      }
      TextView tvEstimatedProfit = (TextView) tvEstimatedProfitView;
      id = R.id.extraTagView;
      View extraTagViewView = ViewBindings.findChildViewById(rootView, id);
      if (extraTagViewView == null) {
        break missingId;
      }
      View extraTagView = extraTagViewView;
      id = R.id.extraView;
      View extraViewView = ViewBindings.findChildViewById(rootView, id);
      if (extraViewView == null) {
        break missingId;
      }
      View extraView = extraViewView;
      id = R.id.tvHighlight;
      View tvHighlightView = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlightView == null) {
        break missingId;
      }
      TextView tvHighlight = (TextView) tvHighlightView;
      return new LayoutStCopyRiskManagementBinding((LinearLayout) rootView, layoutRiskSummary, tvRiskManagement, ivRiskManagementTip, ivRiskManagementArrow, tvStopLossValue, tvTakeProfitValue, layoutRiskDetail, tvStopLossLabel, etStopLoss, seekBarStopLoss, tvEstimatedLoss, tvGSUserRiskTip, switchTakeProfit, layoutTakeProfit, tvTakeProfitLabel, etTakeProfit, seekBarTakeProfit, tvEstimatedProfit, extraTagView, extraView, tvHighlight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
