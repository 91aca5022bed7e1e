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

/**
 * Holds the views of layout_st_copy_strategy_info that the code touches.
 */
public final class LayoutStCopyStrategyInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvStrategyName;

  @NonNull
  public final TextView tvStrategyIdLabel;

  @NonNull
  public final TextView tvStrategyNo;

  @NonNull
  public final TextView tvReturnRate;

  @NonNull
  public final TextView tvProfitSharing;

  @NonNull
  public final TextView tvProfitSharingValue;

  @NonNull
  public final TextView tvSettlement;

  @NonNull
  public final TextView tvSettlementValue;

  private LayoutStCopyStrategyInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvStrategyName, @NonNull TextView tvStrategyIdLabel, @NonNull TextView tvStrategyNo, @NonNull TextView tvReturnRate, @NonNull TextView tvProfitSharing, @NonNull TextView tvProfitSharingValue, @NonNull TextView tvSettlement, @NonNull TextView tvSettlementValue) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvStrategyName = tvStrategyName;
    this.tvStrategyIdLabel = tvStrategyIdLabel;
    this.tvStrategyNo = tvStrategyNo;
    this.tvReturnRate = tvReturnRate;
    this.tvProfitSharing = tvProfitSharing;
    this.tvProfitSharingValue = tvProfitSharingValue;
    this.tvSettlement = tvSettlement;
    this.tvSettlementValue = tvSettlementValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStCopyStrategyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStCopyStrategyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_st_copy_strategy_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStCopyStrategyInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAvatar;
      View ivAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarView == null) {
        break missingId;
      }
      ImageView ivAvatar = (ImageView) ivAvatarView;
      id = R.id.tvStrategyName;
      View tvStrategyNameView = ViewBindings.findChildViewById(rootView, id);
      if (tvStrategyNameView == null) {
        break missingId;
      }
      TextView tvStrategyName = (TextView) tvStrategyNameView;
      id = R.id.tvStrategyIdLabel;
      View tvStrategyIdLabelView = ViewBindings.findChildViewById(rootView, id);
      if (tvStrategyIdLabelView == null) {
        break missingId;
      }
      TextView tvStrategyIdLabel = (TextView) tvStrategyIdLabelView;
      id = R.id.tvStrategyNo;
      View tvStrategyNoView = ViewBindings.findChildViewById(rootView, id);
      if (tvStrategyNoView == null) {
        break missingId;
      }
      TextView tvStrategyNo = (TextView) tvStrategyNoView;
      id = R.id.tvReturnRate;
      View tvReturnRateView = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnRateView == null) {
        break missingId;
      }
      TextView tvReturnRate = (TextView) tvReturnRateView;
      id = R.id.tvProfitSharing;
      View tvProfitSharingView = ViewBindings.findChildViewById(rootView, id);
      if (tvProfitSharingView == null) {
        break missingId;
      }
      TextView tvProfitSharing = (TextView) tvProfitSharingView;
      id = R.id.tvProfitSharingValue;
      View tvProfitSharingValueView = ViewBindings.findChildViewById(rootView, id);
      if (tvProfitSharingValueView == null) {
        break missingId;
      }
      TextView tvProfitSharingValue = (TextView) tvProfitSharingValueView;
      id = R.id.tvSettlement;
      View tvSettlementView = ViewBindings.findChildViewById(rootView, id);
      if (tvSettlementView == null) {
        break missingId;
      }
      TextView tvSettlement = (TextView) tvSettlementView;
      id = R.id.tvSettlementValue;
      View tvSettlementValueView = ViewBindings.findChildViewById(rootView, id);
      if (tvSettlementValueView == null) {
        break missingId;
      }
      TextView tvSettlementValue = (TextView) tvSettlementValueView;
      return new LayoutStCopyStrategyInfoBinding((LinearLayout) rootView, ivAvatar, tvStrategyName, tvStrategyIdLabel, tvStrategyNo, tvReturnRate, tvProfitSharing, tvProfitSharingValue, tvSettlement, tvSettlementValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
