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
 * Holds the views of fragment_profit_sharing that the code touches.
 */
public final class FragmentProfitSharingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View linkDetails;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView summaryHint;

  @NonNull
  public final TextView tagView;

  @NonNull
  public final TextView tvLastTotalProfit;

  @NonNull
  public final TextView tvNetProfit;

  @NonNull
  public final TextView tvProfitShareRatio;

  @NonNull
  public final TextView tvSettlementFrequency;

  @NonNull
  public final TextView tvTotalSharedProfit;

  private FragmentProfitSharingBinding(@NonNull LinearLayout rootView, @NonNull View linkDetails, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView summaryHint, @NonNull TextView tagView, @NonNull TextView tvLastTotalProfit, @NonNull TextView tvNetProfit, @NonNull TextView tvProfitShareRatio, @NonNull TextView tvSettlementFrequency, @NonNull TextView tvTotalSharedProfit) {
    this.rootView = rootView;
    this.linkDetails = linkDetails;
    this.refreshLayout = refreshLayout;
    this.summaryHint = summaryHint;
    this.tagView = tagView;
    this.tvLastTotalProfit = tvLastTotalProfit;
    this.tvNetProfit = tvNetProfit;
    this.tvProfitShareRatio = tvProfitShareRatio;
    this.tvSettlementFrequency = tvSettlementFrequency;
    this.tvTotalSharedProfit = tvTotalSharedProfit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfitSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfitSharingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profit_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfitSharingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.linkDetails;
      View linkDetails = (View) ViewBindings.findChildViewById(rootView, id);
      if (linkDetails == null) {
        break missingId;
      }
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.summaryHint;
      TextView summaryHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryHint == null) {
        break missingId;
      }
      id = R.id.tagView;
      TextView tagView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }
      id = R.id.tvLastTotalProfit;
      TextView tvLastTotalProfit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLastTotalProfit == null) {
        break missingId;
      }
      id = R.id.tvNetProfit;
      TextView tvNetProfit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNetProfit == null) {
        break missingId;
      }
      id = R.id.tvProfitShareRatio;
      TextView tvProfitShareRatio = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProfitShareRatio == null) {
        break missingId;
      }
      id = R.id.tvSettlementFrequency;
      TextView tvSettlementFrequency = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSettlementFrequency == null) {
        break missingId;
      }
      id = R.id.tvTotalSharedProfit;
      TextView tvTotalSharedProfit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSharedProfit == null) {
        break missingId;
      }
      return new FragmentProfitSharingBinding((LinearLayout) rootView, linkDetails, refreshLayout, summaryHint, tagView, tvLastTotalProfit, tvNetProfit, tvProfitShareRatio, tvSettlementFrequency, tvTotalSharedProfit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
