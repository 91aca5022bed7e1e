package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

public final class IncludeOrderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvVolumeTitle;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView tvOpenPrice;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvPnlTitle;

  @NonNull
  public final TextView tvPnl;

  @NonNull
  public final View viewLeverage;

  private IncludeOrderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvSymbol, @NonNull TextView tvOrderId, @NonNull TextView tvOrderType, @NonNull TextView tvVolumeTitle, @NonNull TextView tvVolume, @NonNull TextView tvOpenPrice, @NonNull TextView tvCurrentPrice, @NonNull TextView tvPnlTitle, @NonNull TextView tvPnl, @NonNull View viewLeverage) {
    this.rootView = rootView;
    this.tvSymbol = tvSymbol;
    this.tvOrderId = tvOrderId;
    this.tvOrderType = tvOrderType;
    this.tvVolumeTitle = tvVolumeTitle;
    this.tvVolume = tvVolume;
    this.tvOpenPrice = tvOpenPrice;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvPnlTitle = tvPnlTitle;
    this.tvPnl = tvPnl;
    this.viewLeverage = viewLeverage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeOrderBinding bind(@NonNull View rootView) {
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
      id = R.id.tvOrderType;
      TextView tvOrderType = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderType == null) {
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
      id = R.id.tvOpenPrice;
      TextView tvOpenPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPrice == null) {
        break missingId;
      }
      id = R.id.tvCurrentPrice;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }
      id = R.id.tvPnlTitle;
      TextView tvPnlTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPnlTitle == null) {
        break missingId;
      }
      id = R.id.tvPnl;
      TextView tvPnl = ViewBindings.findChildViewById(rootView, id);
      if (tvPnl == null) {
        break missingId;
      }
      id = R.id.viewLeverage;
      View viewLeverage = ViewBindings.findChildViewById(rootView, id);
      if (viewLeverage == null) {
        break missingId;
      }
      return new IncludeOrderBinding((ConstraintLayout) rootView, tvSymbol, tvOrderId, tvOrderType, tvVolumeTitle, tvVolume, tvOpenPrice, tvCurrentPrice, tvPnlTitle, tvPnl, viewLeverage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
