package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Holds the views of wallet_funding that the code touches.
 */
public final class WalletFundingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView accountRecyclerView;

  @NonNull
  public final TextView availableBalanceLabel;

  @NonNull
  public final TextView cryptoAvailableBalance;

  @NonNull
  public final TextView fiatAvailableBalance;

  @NonNull
  public final View historyView;

  @NonNull
  public final View loadingView;

  @NonNull
  public final View overviewInclude;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private WalletFundingBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView accountRecyclerView, @NonNull TextView availableBalanceLabel, @NonNull TextView cryptoAvailableBalance, @NonNull TextView fiatAvailableBalance, @NonNull View historyView, @NonNull View loadingView, @NonNull View overviewInclude, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.accountRecyclerView = accountRecyclerView;
    this.availableBalanceLabel = availableBalanceLabel;
    this.cryptoAvailableBalance = cryptoAvailableBalance;
    this.fiatAvailableBalance = fiatAvailableBalance;
    this.historyView = historyView;
    this.loadingView = loadingView;
    this.overviewInclude = overviewInclude;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletFundingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletFundingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallet_funding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletFundingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accountRecyclerView;
      RecyclerView accountRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (accountRecyclerView == null) {
        break missingId;
      }
      id = R.id.availableBalanceLabel;
      TextView availableBalanceLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (availableBalanceLabel == null) {
        break missingId;
      }
      id = R.id.cryptoAvailableBalance;
      TextView cryptoAvailableBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cryptoAvailableBalance == null) {
        break missingId;
      }
      id = R.id.fiatAvailableBalance;
      TextView fiatAvailableBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fiatAvailableBalance == null) {
        break missingId;
      }
      id = R.id.historyView;
      View historyView = (View) ViewBindings.findChildViewById(rootView, id);
      if (historyView == null) {
        break missingId;
      }
      id = R.id.loadingView;
      View loadingView = (View) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.overviewInclude;
      View overviewInclude = (View) ViewBindings.findChildViewById(rootView, id);
      if (overviewInclude == null) {
        break missingId;
      }
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      return new WalletFundingBinding((LinearLayout) rootView, accountRecyclerView, availableBalanceLabel, cryptoAvailableBalance, fiatAvailableBalance, historyView, loadingView, overviewInclude, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
