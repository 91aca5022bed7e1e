package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of wallet_earn_loading that the code touches.
 */
public final class WalletEarnLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View analysisView;

  private WalletEarnLoadingBinding(@NonNull LinearLayout rootView, @NonNull View analysisView) {
    this.rootView = rootView;
    this.analysisView = analysisView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletEarnLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletEarnLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallet_earn_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletEarnLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.analysisView;
      View analysisView = (View) ViewBindings.findChildViewById(rootView, id);
      if (analysisView == null) {
        break missingId;
      }
      return new WalletEarnLoadingBinding((LinearLayout) rootView, analysisView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
