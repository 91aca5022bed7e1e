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
import cn.com.torrovo.common.view.DropDownListView;
import cn.com.torrovo.common.view.EditTextVerifyComponent;

/** View binding of R.layout.left_panel: the copy-mode panel of the strategy update-settings screen. */
public final class LeftPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View inputView;

  @NonNull
  public final TextView tvCopyMode;

  @NonNull
  public final ImageView ivCopyModeTip;

  @NonNull
  public final DropDownListView copyModeSelectView;

  @NonNull
  public final TextView tvGSUserBalanceTip;

  @NonNull
  public final LinearLayout layoutUsedMargin;

  @NonNull
  public final TextView tvUsedMarginDesc;

  @NonNull
  public final EditTextVerifyComponent etUsedMargin;

  @NonNull
  public final LinearLayout layoutFixedLots;

  @NonNull
  public final EditTextVerifyComponent etLots;

  @NonNull
  public final LinearLayout layoutFixedMultiples;

  @NonNull
  public final TextView tvMultiplesDesc;

  @NonNull
  public final EditTextVerifyComponent etMultiples;

  @NonNull
  public final LinearLayout layoutLeverageDiff;

  @NonNull
  public final TextView tvLeverageDiffTip;

  @NonNull
  public final TextView tvSelfLeverage;

  @NonNull
  public final TextView tvStrategyLeverage;

  @NonNull
  public final LinearLayout layoutHiddenMode;

  private LeftPanelBinding(@NonNull LinearLayout rootView, @NonNull View inputView, @NonNull TextView tvCopyMode, @NonNull ImageView ivCopyModeTip, @NonNull DropDownListView copyModeSelectView, @NonNull TextView tvGSUserBalanceTip, @NonNull LinearLayout layoutUsedMargin, @NonNull TextView tvUsedMarginDesc, @NonNull EditTextVerifyComponent etUsedMargin, @NonNull LinearLayout layoutFixedLots, @NonNull EditTextVerifyComponent etLots, @NonNull LinearLayout layoutFixedMultiples, @NonNull TextView tvMultiplesDesc, @NonNull EditTextVerifyComponent etMultiples, @NonNull LinearLayout layoutLeverageDiff, @NonNull TextView tvLeverageDiffTip, @NonNull TextView tvSelfLeverage, @NonNull TextView tvStrategyLeverage, @NonNull LinearLayout layoutHiddenMode) {
    this.rootView = rootView;
    this.inputView = inputView;
    this.tvCopyMode = tvCopyMode;
    this.ivCopyModeTip = ivCopyModeTip;
    this.copyModeSelectView = copyModeSelectView;
    this.tvGSUserBalanceTip = tvGSUserBalanceTip;
    this.layoutUsedMargin = layoutUsedMargin;
    this.tvUsedMarginDesc = tvUsedMarginDesc;
    this.etUsedMargin = etUsedMargin;
    this.layoutFixedLots = layoutFixedLots;
    this.etLots = etLots;
    this.layoutFixedMultiples = layoutFixedMultiples;
    this.tvMultiplesDesc = tvMultiplesDesc;
    this.etMultiples = etMultiples;
    this.layoutLeverageDiff = layoutLeverageDiff;
    this.tvLeverageDiffTip = tvLeverageDiffTip;
    this.tvSelfLeverage = tvSelfLeverage;
    this.tvStrategyLeverage = tvStrategyLeverage;
    this.layoutHiddenMode = layoutHiddenMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeftPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeftPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.left_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeftPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.inputView;
      View inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }
      id = R.id.tvCopyMode;
      View tvCopyModeView = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyModeView == null) {
        break missingId;
      }
      TextView tvCopyMode = (TextView) tvCopyModeView;
      id = R.id.ivCopyModeTip;
      View ivCopyModeTipView = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyModeTipView == null) {
        break missingId;
      }
      ImageView ivCopyModeTip = (ImageView) ivCopyModeTipView;
      id = R.id.copyModeSelectView;
      View copyModeSelectViewView = ViewBindings.findChildViewById(rootView, id);
      if (copyModeSelectViewView == null) {
        break missingId;
      }
      DropDownListView copyModeSelectView = (DropDownListView) copyModeSelectViewView;
      id = R.id.tvGSUserBalanceTip;
      View tvGSUserBalanceTipView = ViewBindings.findChildViewById(rootView, id);
      if (tvGSUserBalanceTipView == null) {
        break missingId;
      }
      TextView tvGSUserBalanceTip = (TextView) tvGSUserBalanceTipView;
      id = R.id.layoutUsedMargin;
      View layoutUsedMarginView = ViewBindings.findChildViewById(rootView, id);
      if (layoutUsedMarginView == null) {
        break missingId;
      }
      LinearLayout layoutUsedMargin = (LinearLayout) layoutUsedMarginView;
      id = R.id.tvUsedMarginDesc;
      View tvUsedMarginDescView = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedMarginDescView == null) {
        break missingId;
      }
      TextView tvUsedMarginDesc = (TextView) tvUsedMarginDescView;
      id = R.id.etUsedMargin;
      View etUsedMarginView = ViewBindings.findChildViewById(rootView, id);
      if (etUsedMarginView == null) {
        break missingId;
      }
      EditTextVerifyComponent etUsedMargin = (EditTextVerifyComponent) etUsedMarginView;
      id = R.id.layoutFixedLots;
      View layoutFixedLotsView = ViewBindings.findChildViewById(rootView, id);
      if (layoutFixedLotsView == null) {
        break missingId;
      }
      LinearLayout layoutFixedLots = (LinearLayout) layoutFixedLotsView;
      id = R.id.etLots;
      View etLotsView = ViewBindings.findChildViewById(rootView, id);
      if (etLotsView == null) {
        break missingId;
      }
      EditTextVerifyComponent etLots = (EditTextVerifyComponent) etLotsView;
      id = R.id.layoutFixedMultiples;
      View layoutFixedMultiplesView = ViewBindings.findChildViewById(rootView, id);
      if (layoutFixedMultiplesView == null) {
        break missingId;
      }
      LinearLayout layoutFixedMultiples = (LinearLayout) layoutFixedMultiplesView;
      id = R.id.tvMultiplesDesc;
      View tvMultiplesDescView = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiplesDescView == null) {
        break missingId;
      }
      TextView tvMultiplesDesc = (TextView) tvMultiplesDescView;
      id = R.id.etMultiples;
      View etMultiplesView = ViewBindings.findChildViewById(rootView, id);
      if (etMultiplesView == null) {
        break missingId;
      }
      EditTextVerifyComponent etMultiples = (EditTextVerifyComponent) etMultiplesView;
      id = R.id.layoutLeverageDiff;
      View layoutLeverageDiffView = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeverageDiffView == null) {
        break missingId;
      }
      LinearLayout layoutLeverageDiff = (LinearLayout) layoutLeverageDiffView;
      id = R.id.tvLeverageDiffTip;
      View tvLeverageDiffTipView = ViewBindings.findChildViewById(rootView, id);
      if (tvLeverageDiffTipView == null) {
        break missingId;
      }
      TextView tvLeverageDiffTip = (TextView) tvLeverageDiffTipView;
      id = R.id.tvSelfLeverage;
      View tvSelfLeverageView = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfLeverageView == null) {
        break missingId;
      }
      TextView tvSelfLeverage = (TextView) tvSelfLeverageView;
      id = R.id.tvStrategyLeverage;
      View tvStrategyLeverageView = ViewBindings.findChildViewById(rootView, id);
      if (tvStrategyLeverageView == null) {
        break missingId;
      }
      TextView tvStrategyLeverage = (TextView) tvStrategyLeverageView;
      id = R.id.layoutHiddenMode;
      View layoutHiddenModeView = ViewBindings.findChildViewById(rootView, id);
      if (layoutHiddenModeView == null) {
        break missingId;
      }
      LinearLayout layoutHiddenMode = (LinearLayout) layoutHiddenModeView;
      return new LeftPanelBinding((LinearLayout) rootView, inputView, tvCopyMode, ivCopyModeTip, copyModeSelectView, tvGSUserBalanceTip, layoutUsedMargin, tvUsedMarginDesc, etUsedMargin, layoutFixedLots, etLots, layoutFixedMultiples, tvMultiplesDesc, etMultiples, layoutLeverageDiff, tvLeverageDiffTip, tvSelfLeverage, tvStrategyLeverage, layoutHiddenMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
