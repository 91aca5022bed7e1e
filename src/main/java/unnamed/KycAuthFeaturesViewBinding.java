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

public final class KycAuthFeaturesViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView liveTradingHeader;

  @NonNull
  public final RecyclerView rvLiveTrading;

  @NonNull
  public final TextView cryptoWalletHeader;

  @NonNull
  public final RecyclerView rvCryptoWallet;

  private KycAuthFeaturesViewBinding(@NonNull LinearLayout rootView, @NonNull TextView liveTradingHeader, @NonNull RecyclerView rvLiveTrading, @NonNull TextView cryptoWalletHeader, @NonNull RecyclerView rvCryptoWallet) {
    this.rootView = rootView;
    this.liveTradingHeader = liveTradingHeader;
    this.rvLiveTrading = rvLiveTrading;
    this.cryptoWalletHeader = cryptoWalletHeader;
    this.rvCryptoWallet = rvCryptoWallet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KycAuthFeaturesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KycAuthFeaturesViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_kyc_auth_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KycAuthFeaturesViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.liveTradingHeader;
      TextView liveTradingHeader = ViewBindings.findChildViewById(rootView, id);
      if (liveTradingHeader == null) {
        break missingId;
      }
      id = R.id.rvLiveTrading;
      RecyclerView rvLiveTrading = ViewBindings.findChildViewById(rootView, id);
      if (rvLiveTrading == null) {
        break missingId;
      }
      id = R.id.cryptoWalletHeader;
      TextView cryptoWalletHeader = ViewBindings.findChildViewById(rootView, id);
      if (cryptoWalletHeader == null) {
        break missingId;
      }
      id = R.id.rvCryptoWallet;
      RecyclerView rvCryptoWallet = ViewBindings.findChildViewById(rootView, id);
      if (rvCryptoWallet == null) {
        break missingId;
      }
      return new KycAuthFeaturesViewBinding((LinearLayout) rootView, liveTradingHeader, rvLiveTrading, cryptoWalletHeader, rvCryptoWallet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
