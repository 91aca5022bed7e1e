package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of include_include_recommend that the code touches.
 */
public final class IncludeIncludeRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerHighWinRate;

  @NonNull
  public final ImageView ivArrowHighWinRate;

  @NonNull
  public final ImageView ivArrowHighestReturn;

  @NonNull
  public final ImageView ivArrowLowRiskReturn;

  @NonNull
  public final ImageView ivArrowMostCopied;

  @NonNull
  public final ImageView ivArrowProfitShield;

  @NonNull
  public final ImageView ivHighWinRate;

  @NonNull
  public final ImageView ivHighestReturn;

  @NonNull
  public final ImageView ivLowRiskReturn;

  @NonNull
  public final ImageView ivMostCopied;

  @NonNull
  public final ImageView ivProfitShield;

  @NonNull
  public final View root;

  @NonNull
  public final RecyclerView rvHighWinRate;

  @NonNull
  public final RecyclerView rvHighestReturn;

  @NonNull
  public final RecyclerView rvLowRiskReturn;

  @NonNull
  public final RecyclerView rvMostCopied;

  @NonNull
  public final RecyclerView rvProfitShield;

  @NonNull
  public final TextView tvHighWinRate;

  @NonNull
  public final TextView tvHighestReturn;

  @NonNull
  public final TextView tvLowRiskReturn;

  @NonNull
  public final TextView tvMostCopied;

  @NonNull
  public final TextView tvProfitShield;

  @NonNull
  public final TextView tvProfitShieldTip;

  private IncludeIncludeRecommendBinding(@NonNull LinearLayout rootView, @NonNull View dividerHighWinRate, @NonNull ImageView ivArrowHighWinRate, @NonNull ImageView ivArrowHighestReturn, @NonNull ImageView ivArrowLowRiskReturn, @NonNull ImageView ivArrowMostCopied, @NonNull ImageView ivArrowProfitShield, @NonNull ImageView ivHighWinRate, @NonNull ImageView ivHighestReturn, @NonNull ImageView ivLowRiskReturn, @NonNull ImageView ivMostCopied, @NonNull ImageView ivProfitShield, @NonNull View root, @NonNull RecyclerView rvHighWinRate, @NonNull RecyclerView rvHighestReturn, @NonNull RecyclerView rvLowRiskReturn, @NonNull RecyclerView rvMostCopied, @NonNull RecyclerView rvProfitShield, @NonNull TextView tvHighWinRate, @NonNull TextView tvHighestReturn, @NonNull TextView tvLowRiskReturn, @NonNull TextView tvMostCopied, @NonNull TextView tvProfitShield, @NonNull TextView tvProfitShieldTip) {
    this.rootView = rootView;
    this.dividerHighWinRate = dividerHighWinRate;
    this.ivArrowHighWinRate = ivArrowHighWinRate;
    this.ivArrowHighestReturn = ivArrowHighestReturn;
    this.ivArrowLowRiskReturn = ivArrowLowRiskReturn;
    this.ivArrowMostCopied = ivArrowMostCopied;
    this.ivArrowProfitShield = ivArrowProfitShield;
    this.ivHighWinRate = ivHighWinRate;
    this.ivHighestReturn = ivHighestReturn;
    this.ivLowRiskReturn = ivLowRiskReturn;
    this.ivMostCopied = ivMostCopied;
    this.ivProfitShield = ivProfitShield;
    this.root = root;
    this.rvHighWinRate = rvHighWinRate;
    this.rvHighestReturn = rvHighestReturn;
    this.rvLowRiskReturn = rvLowRiskReturn;
    this.rvMostCopied = rvMostCopied;
    this.rvProfitShield = rvProfitShield;
    this.tvHighWinRate = tvHighWinRate;
    this.tvHighestReturn = tvHighestReturn;
    this.tvLowRiskReturn = tvLowRiskReturn;
    this.tvMostCopied = tvMostCopied;
    this.tvProfitShield = tvProfitShield;
    this.tvProfitShieldTip = tvProfitShieldTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeIncludeRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeIncludeRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_include_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeIncludeRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dividerHighWinRate;
      View dividerHighWinRate = (View) ViewBindings.findChildViewById(rootView, id);
      if (dividerHighWinRate == null) {
        break missingId;
      }
      id = R.id.ivArrowHighWinRate;
      ImageView ivArrowHighWinRate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrowHighWinRate == null) {
        break missingId;
      }
      id = R.id.ivArrowHighestReturn;
      ImageView ivArrowHighestReturn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrowHighestReturn == null) {
        break missingId;
      }
      id = R.id.ivArrowLowRiskReturn;
      ImageView ivArrowLowRiskReturn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrowLowRiskReturn == null) {
        break missingId;
      }
      id = R.id.ivArrowMostCopied;
      ImageView ivArrowMostCopied = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrowMostCopied == null) {
        break missingId;
      }
      id = R.id.ivArrowProfitShield;
      ImageView ivArrowProfitShield = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrowProfitShield == null) {
        break missingId;
      }
      id = R.id.ivHighWinRate;
      ImageView ivHighWinRate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHighWinRate == null) {
        break missingId;
      }
      id = R.id.ivHighestReturn;
      ImageView ivHighestReturn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHighestReturn == null) {
        break missingId;
      }
      id = R.id.ivLowRiskReturn;
      ImageView ivLowRiskReturn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLowRiskReturn == null) {
        break missingId;
      }
      id = R.id.ivMostCopied;
      ImageView ivMostCopied = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMostCopied == null) {
        break missingId;
      }
      id = R.id.ivProfitShield;
      ImageView ivProfitShield = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProfitShield == null) {
        break missingId;
      }
      id = R.id.root;
      View root = (View) ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }
      id = R.id.rvHighWinRate;
      RecyclerView rvHighWinRate = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvHighWinRate == null) {
        break missingId;
      }
      id = R.id.rvHighestReturn;
      RecyclerView rvHighestReturn = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvHighestReturn == null) {
        break missingId;
      }
      id = R.id.rvLowRiskReturn;
      RecyclerView rvLowRiskReturn = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvLowRiskReturn == null) {
        break missingId;
      }
      id = R.id.rvMostCopied;
      RecyclerView rvMostCopied = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMostCopied == null) {
        break missingId;
      }
      id = R.id.rvProfitShield;
      RecyclerView rvProfitShield = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvProfitShield == null) {
        break missingId;
      }
      id = R.id.tvHighWinRate;
      TextView tvHighWinRate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHighWinRate == null) {
        break missingId;
      }
      id = R.id.tvHighestReturn;
      TextView tvHighestReturn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHighestReturn == null) {
        break missingId;
      }
      id = R.id.tvLowRiskReturn;
      TextView tvLowRiskReturn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLowRiskReturn == null) {
        break missingId;
      }
      id = R.id.tvMostCopied;
      TextView tvMostCopied = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMostCopied == null) {
        break missingId;
      }
      id = R.id.tvProfitShield;
      TextView tvProfitShield = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProfitShield == null) {
        break missingId;
      }
      id = R.id.tvProfitShieldTip;
      TextView tvProfitShieldTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProfitShieldTip == null) {
        break missingId;
      }
      return new IncludeIncludeRecommendBinding((LinearLayout) rootView, dividerHighWinRate, ivArrowHighWinRate, ivArrowHighestReturn, ivArrowLowRiskReturn, ivArrowMostCopied, ivArrowProfitShield, ivHighWinRate, ivHighestReturn, ivLowRiskReturn, ivMostCopied, ivProfitShield, root, rvHighWinRate, rvHighestReturn, rvLowRiskReturn, rvMostCopied, rvProfitShield, tvHighWinRate, tvHighestReturn, tvLowRiskReturn, tvMostCopied, tvProfitShield, tvProfitShieldTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
