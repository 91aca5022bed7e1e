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
 * Holds the views of include_reverse_order_info (the original position's card on ReverseOrderActivity) that the code touches.
 */
public final class IncludeReverseOrderInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvDirection;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvPnlTitle;

  @NonNull
  public final TextView tvPnl;

  @NonNull
  public final TextView tvVolumeTitle;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView tvOpenPriceTitle;

  @NonNull
  public final TextView tvOpenPrice;

  @NonNull
  public final TextView tvCurrentPriceTitle;

  @NonNull
  public final TextView tvCurrentPrice;

  private IncludeReverseOrderInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSymbol, @NonNull TextView tvDirection, @NonNull TextView tvOrderNumber, @NonNull TextView tvPnlTitle, @NonNull TextView tvPnl, @NonNull TextView tvVolumeTitle, @NonNull TextView tvVolume, @NonNull TextView tvOpenPriceTitle, @NonNull TextView tvOpenPrice, @NonNull TextView tvCurrentPriceTitle, @NonNull TextView tvCurrentPrice) {
    this.rootView = rootView;
    this.tvSymbol = tvSymbol;
    this.tvDirection = tvDirection;
    this.tvOrderNumber = tvOrderNumber;
    this.tvPnlTitle = tvPnlTitle;
    this.tvPnl = tvPnl;
    this.tvVolumeTitle = tvVolumeTitle;
    this.tvVolume = tvVolume;
    this.tvOpenPriceTitle = tvOpenPriceTitle;
    this.tvOpenPrice = tvOpenPrice;
    this.tvCurrentPriceTitle = tvCurrentPriceTitle;
    this.tvCurrentPrice = tvCurrentPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeReverseOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeReverseOrderInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_reverse_order_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeReverseOrderInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvSymbol;
      TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }

      id = R.id.tvDirection;
      TextView tvDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvDirection == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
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

      id = R.id.tvOpenPriceTitle;
      TextView tvOpenPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPriceTitle == null) {
        break missingId;
      }

      id = R.id.tvOpenPrice;
      TextView tvOpenPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPrice == null) {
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

      return new IncludeReverseOrderInfoBinding((LinearLayout) rootView, tvSymbol, tvDirection, tvOrderNumber, tvPnlTitle, tvPnl, tvVolumeTitle, tvVolume, tvOpenPriceTitle, tvOpenPrice, tvCurrentPriceTitle, tvCurrentPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
