package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of fragment_wallet_earn that the code touches.
 */
public final class FragmentWalletEarnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View historyView;

  @NonNull
  public final View layoutBalanceHeader;

  @NonNull
  public final View layoutNoData;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final TextView tvTotalYield;

  @NonNull
  public final TextView tvYesterdayYield;

  @NonNull
  public final ViewStub vsEmpty;

  @NonNull
  public final ViewStub vsLoading;

  private FragmentWalletEarnBinding(@NonNull LinearLayout rootView, @NonNull View historyView, @NonNull View layoutBalanceHeader, @NonNull View layoutNoData, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvProducts, @NonNull TextView tvTotalYield, @NonNull TextView tvYesterdayYield, @NonNull ViewStub vsEmpty, @NonNull ViewStub vsLoading) {
    this.rootView = rootView;
    this.historyView = historyView;
    this.layoutBalanceHeader = layoutBalanceHeader;
    this.layoutNoData = layoutNoData;
    this.refreshLayout = refreshLayout;
    this.rvProducts = rvProducts;
    this.tvTotalYield = tvTotalYield;
    this.tvYesterdayYield = tvYesterdayYield;
    this.vsEmpty = vsEmpty;
    this.vsLoading = vsLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletEarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletEarnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wallet_earn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletEarnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.historyView;
      View historyView = (View) ViewBindings.findChildViewById(rootView, id);
      if (historyView == null) {
        break missingId;
      }
      id = R.id.layoutBalanceHeader;
      View layoutBalanceHeader = (View) ViewBindings.findChildViewById(rootView, id);
      if (layoutBalanceHeader == null) {
        break missingId;
      }
      id = R.id.layoutNoData;
      View layoutNoData = (View) ViewBindings.findChildViewById(rootView, id);
      if (layoutNoData == null) {
        break missingId;
      }
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.rvProducts;
      RecyclerView rvProducts = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }
      id = R.id.tvTotalYield;
      TextView tvTotalYield = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalYield == null) {
        break missingId;
      }
      id = R.id.tvYesterdayYield;
      TextView tvYesterdayYield = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvYesterdayYield == null) {
        break missingId;
      }
      id = R.id.vsEmpty;
      ViewStub vsEmpty = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (vsEmpty == null) {
        break missingId;
      }
      id = R.id.vsLoading;
      ViewStub vsLoading = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (vsLoading == null) {
        break missingId;
      }
      return new FragmentWalletEarnBinding((LinearLayout) rootView, historyView, layoutBalanceHeader, layoutNoData, refreshLayout, rvProducts, tvTotalYield, tvYesterdayYield, vsEmpty, vsLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
