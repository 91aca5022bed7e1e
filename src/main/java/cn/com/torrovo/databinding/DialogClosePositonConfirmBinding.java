package cn.com.torrovo.databinding;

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

public final class DialogClosePositonConfirmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvDirection;

  @NonNull
  public final TextView tvPriceTitle;

  @NonNull
  public final TextView tvCurrentPriceTitle;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvVolumeTitle;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView tvProfit;

  @NonNull
  public final ImageView ivNotAgain;

  @NonNull
  public final TextView tvNotAgain;

  @NonNull
  public final TextView tvConfirm;

  private DialogClosePositonConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSymbol, @NonNull TextView tvOrderId, @NonNull TextView tvDirection, @NonNull TextView tvPriceTitle, @NonNull TextView tvCurrentPriceTitle, @NonNull TextView tvCurrentPrice, @NonNull TextView tvVolumeTitle, @NonNull TextView tvVolume, @NonNull TextView tvProfit, @NonNull ImageView ivNotAgain, @NonNull TextView tvNotAgain, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.tvSymbol = tvSymbol;
    this.tvOrderId = tvOrderId;
    this.tvDirection = tvDirection;
    this.tvPriceTitle = tvPriceTitle;
    this.tvCurrentPriceTitle = tvCurrentPriceTitle;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvVolumeTitle = tvVolumeTitle;
    this.tvVolume = tvVolume;
    this.tvProfit = tvProfit;
    this.ivNotAgain = ivNotAgain;
    this.tvNotAgain = tvNotAgain;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClosePositonConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClosePositonConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_close_positon_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClosePositonConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvSymbol;
      TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }
      id = R.id.tvOrderId;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }
      id = R.id.tvDirection;
      TextView tvDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvDirection == null) {
        break missingId;
      }
      id = R.id.tvPriceTitle;
      TextView tvPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTitle == null) {
        break missingId;
      }
      id = R.id.tvCurrentPriceTitle;
      TextView tvCurrentPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPriceTitle == null) {
        break missingId;
      }
      id = R.id.tvCurrentPrice;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }
      id = R.id.tvVolumeTitle;
      TextView tvVolumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeTitle == null) {
        break missingId;
      }
      id = R.id.tvVolume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }
      id = R.id.tvProfit;
      TextView tvProfit = ViewBindings.findChildViewById(rootView, id);
      if (tvProfit == null) {
        break missingId;
      }
      id = R.id.ivNotAgain;
      ImageView ivNotAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivNotAgain == null) {
        break missingId;
      }
      id = R.id.tvNotAgain;
      TextView tvNotAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvNotAgain == null) {
        break missingId;
      }
      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }
      return new DialogClosePositonConfirmBinding((LinearLayout) rootView, tvSymbol, tvOrderId, tvDirection, tvPriceTitle, tvCurrentPriceTitle, tvCurrentPrice, tvVolumeTitle, tvVolume, tvProfit, ivNotAgain, tvNotAgain, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
