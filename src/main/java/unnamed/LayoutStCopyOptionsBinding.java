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
import cn.com.torrovo.widget.SwitchButton;

/**
 * Holds the views of layout_st_copy_options that the code touches.
 */
public final class LayoutStCopyOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutSlippageProtection;

  @NonNull
  public final TextView tvSlippageProtection;

  @NonNull
  public final ImageView ivSlippageProtectionIcon;

  @NonNull
  public final SwitchButton switchSlippageProtection;

  @NonNull
  public final TextView tvLotRoundUp;

  @NonNull
  public final ImageView ivLotRoundUpIcon;

  @NonNull
  public final SwitchButton switchLotRoundUp;

  @NonNull
  public final TextView tvCopyOpenTrade;

  @NonNull
  public final ImageView ivCopyOpenTradeIcon;

  @NonNull
  public final SwitchButton switchCopyOpenTrade;

  private LayoutStCopyOptionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutSlippageProtection, @NonNull TextView tvSlippageProtection, @NonNull ImageView ivSlippageProtectionIcon, @NonNull SwitchButton switchSlippageProtection, @NonNull TextView tvLotRoundUp, @NonNull ImageView ivLotRoundUpIcon, @NonNull SwitchButton switchLotRoundUp, @NonNull TextView tvCopyOpenTrade, @NonNull ImageView ivCopyOpenTradeIcon, @NonNull SwitchButton switchCopyOpenTrade) {
    this.rootView = rootView;
    this.layoutSlippageProtection = layoutSlippageProtection;
    this.tvSlippageProtection = tvSlippageProtection;
    this.ivSlippageProtectionIcon = ivSlippageProtectionIcon;
    this.switchSlippageProtection = switchSlippageProtection;
    this.tvLotRoundUp = tvLotRoundUp;
    this.ivLotRoundUpIcon = ivLotRoundUpIcon;
    this.switchLotRoundUp = switchLotRoundUp;
    this.tvCopyOpenTrade = tvCopyOpenTrade;
    this.ivCopyOpenTradeIcon = ivCopyOpenTradeIcon;
    this.switchCopyOpenTrade = switchCopyOpenTrade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStCopyOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStCopyOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_st_copy_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStCopyOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutSlippageProtection;
      View layoutSlippageProtectionView = ViewBindings.findChildViewById(rootView, id);
      if (layoutSlippageProtectionView == null) {
        break missingId;
      }
      LinearLayout layoutSlippageProtection = (LinearLayout) layoutSlippageProtectionView;
      id = R.id.tvSlippageProtection;
      View tvSlippageProtectionView = ViewBindings.findChildViewById(rootView, id);
      if (tvSlippageProtectionView == null) {
        break missingId;
      }
      TextView tvSlippageProtection = (TextView) tvSlippageProtectionView;
      id = R.id.ivSlippageProtectionIcon;
      View ivSlippageProtectionIconView = ViewBindings.findChildViewById(rootView, id);
      if (ivSlippageProtectionIconView == null) {
        break missingId;
      }
      ImageView ivSlippageProtectionIcon = (ImageView) ivSlippageProtectionIconView;
      id = R.id.switchSlippageProtection;
      View switchSlippageProtectionView = ViewBindings.findChildViewById(rootView, id);
      if (switchSlippageProtectionView == null) {
        break missingId;
      }
      SwitchButton switchSlippageProtection = (SwitchButton) switchSlippageProtectionView;
      id = R.id.tvLotRoundUp;
      View tvLotRoundUpView = ViewBindings.findChildViewById(rootView, id);
      if (tvLotRoundUpView == null) {
        break missingId;
      }
      TextView tvLotRoundUp = (TextView) tvLotRoundUpView;
      id = R.id.ivLotRoundUpIcon;
      View ivLotRoundUpIconView = ViewBindings.findChildViewById(rootView, id);
      if (ivLotRoundUpIconView == null) {
        break missingId;
      }
      ImageView ivLotRoundUpIcon = (ImageView) ivLotRoundUpIconView;
      id = R.id.switchLotRoundUp;
      View switchLotRoundUpView = ViewBindings.findChildViewById(rootView, id);
      if (switchLotRoundUpView == null) {
        break missingId;
      }
      SwitchButton switchLotRoundUp = (SwitchButton) switchLotRoundUpView;
      id = R.id.tvCopyOpenTrade;
      View tvCopyOpenTradeView = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyOpenTradeView == null) {
        break missingId;
      }
      TextView tvCopyOpenTrade = (TextView) tvCopyOpenTradeView;
      id = R.id.ivCopyOpenTradeIcon;
      View ivCopyOpenTradeIconView = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyOpenTradeIconView == null) {
        break missingId;
      }
      ImageView ivCopyOpenTradeIcon = (ImageView) ivCopyOpenTradeIconView;
      id = R.id.switchCopyOpenTrade;
      View switchCopyOpenTradeView = ViewBindings.findChildViewById(rootView, id);
      if (switchCopyOpenTradeView == null) {
        break missingId;
      }
      SwitchButton switchCopyOpenTrade = (SwitchButton) switchCopyOpenTradeView;
      return new LayoutStCopyOptionsBinding((LinearLayout) rootView, layoutSlippageProtection, tvSlippageProtection, ivSlippageProtectionIcon, switchSlippageProtection, tvLotRoundUp, ivLotRoundUpIcon, switchLotRoundUp, tvCopyOpenTrade, ivCopyOpenTradeIcon, switchCopyOpenTrade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
