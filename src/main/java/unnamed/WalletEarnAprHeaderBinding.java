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

/**
 * Holds the views of wallet_earn_apr_header that the code touches.
 */
public final class WalletEarnAprHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View moreView;

  @NonNull
  public final TextView tvHighestApr;

  private WalletEarnAprHeaderBinding(@NonNull LinearLayout rootView, @NonNull View moreView, @NonNull TextView tvHighestApr) {
    this.rootView = rootView;
    this.moreView = moreView;
    this.tvHighestApr = tvHighestApr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletEarnAprHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletEarnAprHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallet_earn_apr_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletEarnAprHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.moreView;
      View moreView = (View) ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }
      id = R.id.tvHighestApr;
      TextView tvHighestApr = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHighestApr == null) {
        break missingId;
      }
      return new WalletEarnAprHeaderBinding((LinearLayout) rootView, moreView, tvHighestApr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
