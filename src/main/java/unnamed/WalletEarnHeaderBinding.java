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
 * Holds the views of wallet_earn_header that the code touches.
 */
public final class WalletEarnHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View cryptoPickerView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBalanceVisible;

  @NonNull
  public final ImageView ivCryptoIcon;

  @NonNull
  public final TextView tvCryptoBalance;

  @NonNull
  public final TextView tvFiatBalance;

  private WalletEarnHeaderBinding(@NonNull LinearLayout rootView, @NonNull View cryptoPickerView, @NonNull ImageView ivArrow, @NonNull ImageView ivBalanceVisible, @NonNull ImageView ivCryptoIcon, @NonNull TextView tvCryptoBalance, @NonNull TextView tvFiatBalance) {
    this.rootView = rootView;
    this.cryptoPickerView = cryptoPickerView;
    this.ivArrow = ivArrow;
    this.ivBalanceVisible = ivBalanceVisible;
    this.ivCryptoIcon = ivCryptoIcon;
    this.tvCryptoBalance = tvCryptoBalance;
    this.tvFiatBalance = tvFiatBalance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletEarnHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletEarnHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallet_earn_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletEarnHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cryptoPickerView;
      View cryptoPickerView = (View) ViewBindings.findChildViewById(rootView, id);
      if (cryptoPickerView == null) {
        break missingId;
      }
      id = R.id.ivArrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }
      id = R.id.ivBalanceVisible;
      ImageView ivBalanceVisible = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBalanceVisible == null) {
        break missingId;
      }
      id = R.id.ivCryptoIcon;
      ImageView ivCryptoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCryptoIcon == null) {
        break missingId;
      }
      id = R.id.tvCryptoBalance;
      TextView tvCryptoBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCryptoBalance == null) {
        break missingId;
      }
      id = R.id.tvFiatBalance;
      TextView tvFiatBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFiatBalance == null) {
        break missingId;
      }
      return new WalletEarnHeaderBinding((LinearLayout) rootView, cryptoPickerView, ivArrow, ivBalanceVisible, ivCryptoIcon, tvCryptoBalance, tvFiatBalance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
