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
 * Holds the views of wallet_earn_empty that the code touches.
 */
public final class WalletEarnEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View analysisView;

  @NonNull
  public final View earnView;

  private WalletEarnEmptyBinding(@NonNull LinearLayout rootView, @NonNull View analysisView, @NonNull View earnView) {
    this.rootView = rootView;
    this.analysisView = analysisView;
    this.earnView = earnView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletEarnEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletEarnEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallet_earn_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletEarnEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.analysisView;
      View analysisView = (View) ViewBindings.findChildViewById(rootView, id);
      if (analysisView == null) {
        break missingId;
      }
      id = R.id.earnView;
      View earnView = (View) ViewBindings.findChildViewById(rootView, id);
      if (earnView == null) {
        break missingId;
      }
      return new WalletEarnEmptyBinding((LinearLayout) rootView, analysisView, earnView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
