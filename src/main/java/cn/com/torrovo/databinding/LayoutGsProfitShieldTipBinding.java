package cn.com.torrovo.databinding;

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
 * Holds the views of layout_gs_profit_shield_tip that the code touches.
 */
public final class LayoutGsProfitShieldTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvProfitShieldTipContent;

  private LayoutGsProfitShieldTipBinding(@NonNull LinearLayout rootView, @NonNull TextView tvProfitShieldTipContent) {
    this.rootView = rootView;
    this.tvProfitShieldTipContent = tvProfitShieldTipContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGsProfitShieldTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGsProfitShieldTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_gs_profit_shield_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGsProfitShieldTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvProfitShieldTipContent;
      TextView tvProfitShieldTipContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProfitShieldTipContent == null) {
        break missingId;
      }
      return new LayoutGsProfitShieldTipBinding((LinearLayout) rootView, tvProfitShieldTipContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
