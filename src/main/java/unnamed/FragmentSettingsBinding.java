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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of fragment_settings that the code touches.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvCopyExistingPositions;

  @NonNull
  public final TextView tvCopyMode;

  @NonNull
  public final TextView tvCopyModeValue;

  @NonNull
  public final TextView tvCopyModeValueTitle;

  @NonNull
  public final TextView tvMinVolRoundup;

  @NonNull
  public final TextView tvStopLoss;

  @NonNull
  public final TextView tvTakeProfit;

  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvCopyExistingPositions, @NonNull TextView tvCopyMode, @NonNull TextView tvCopyModeValue, @NonNull TextView tvCopyModeValueTitle, @NonNull TextView tvMinVolRoundup, @NonNull TextView tvStopLoss, @NonNull TextView tvTakeProfit) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.tvCopyExistingPositions = tvCopyExistingPositions;
    this.tvCopyMode = tvCopyMode;
    this.tvCopyModeValue = tvCopyModeValue;
    this.tvCopyModeValueTitle = tvCopyModeValueTitle;
    this.tvMinVolRoundup = tvMinVolRoundup;
    this.tvStopLoss = tvStopLoss;
    this.tvTakeProfit = tvTakeProfit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.tvCopyExistingPositions;
      TextView tvCopyExistingPositions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopyExistingPositions == null) {
        break missingId;
      }
      id = R.id.tvCopyMode;
      TextView tvCopyMode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopyMode == null) {
        break missingId;
      }
      id = R.id.tvCopyModeValue;
      TextView tvCopyModeValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopyModeValue == null) {
        break missingId;
      }
      id = R.id.tvCopyModeValueTitle;
      TextView tvCopyModeValueTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopyModeValueTitle == null) {
        break missingId;
      }
      id = R.id.tvMinVolRoundup;
      TextView tvMinVolRoundup = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMinVolRoundup == null) {
        break missingId;
      }
      id = R.id.tvStopLoss;
      TextView tvStopLoss = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStopLoss == null) {
        break missingId;
      }
      id = R.id.tvTakeProfit;
      TextView tvTakeProfit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTakeProfit == null) {
        break missingId;
      }
      return new FragmentSettingsBinding((LinearLayout) rootView, refreshLayout, tvCopyExistingPositions, tvCopyMode, tvCopyModeValue, tvCopyModeValueTitle, tvMinVolRoundup, tvStopLoss, tvTakeProfit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
