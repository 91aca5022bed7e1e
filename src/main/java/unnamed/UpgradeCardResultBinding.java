package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import cn.com.torrovo.common.view.GradientArcProgressView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of upgrade_card_result that the code touches.
 */
public final class UpgradeCardResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final GradientArcProgressView progressBar;

  @NonNull
  public final TextView tvApplicationTip;

  @NonNull
  public final TextView tvMaxYearlyAmount;

  @NonNull
  public final TextView tvSingleMaximum;

  @NonNull
  public final TextView tvTitle;

  private UpgradeCardResultBinding(@NonNull LinearLayout rootView, @NonNull TextView btnConfirm, @NonNull GradientArcProgressView progressBar, @NonNull TextView tvApplicationTip, @NonNull TextView tvMaxYearlyAmount, @NonNull TextView tvSingleMaximum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.progressBar = progressBar;
    this.tvApplicationTip = tvApplicationTip;
    this.tvMaxYearlyAmount = tvMaxYearlyAmount;
    this.tvSingleMaximum = tvSingleMaximum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeCardResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradeCardResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.upgrade_card_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeCardResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnConfirm;
      TextView btnConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }
      id = R.id.progressBar;
      GradientArcProgressView progressBar = (GradientArcProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.tvApplicationTip;
      TextView tvApplicationTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvApplicationTip == null) {
        break missingId;
      }
      id = R.id.tvMaxYearlyAmount;
      TextView tvMaxYearlyAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMaxYearlyAmount == null) {
        break missingId;
      }
      id = R.id.tvSingleMaximum;
      TextView tvSingleMaximum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSingleMaximum == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      return new UpgradeCardResultBinding((LinearLayout) rootView, btnConfirm, progressBar, tvApplicationTip, tvMaxYearlyAmount, tvSingleMaximum, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
