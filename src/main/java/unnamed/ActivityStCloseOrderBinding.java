package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding of R.layout.activity_st_close_order: the views the copy's close-position screen touches. */
public class ActivityStCloseOrderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvQuote;

  @NonNull
  public final BidAskPriceView priceView;

  @NonNull
  public final ImageView ivHandCountDown;

  @NonNull
  public final EditText etVolume;

  @NonNull
  public final ImageView ivHandCountUp;

  @NonNull
  public final TextView tvVolumeRange;

  @NonNull
  public final TextView tvTakeProfit;

  @NonNull
  public final TextView tvStopLoss;

  @NonNull
  public final TextView tvProfit;

  @NonNull
  public final TextView tvEstimatedProfit;

  @NonNull
  public final TextView tvNext;

  protected ActivityStCloseOrderBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvSymbol, @NonNull TextView tvOrderId, @NonNull TextView tvQuote, @NonNull BidAskPriceView priceView, @NonNull ImageView ivHandCountDown, @NonNull EditText etVolume, @NonNull ImageView ivHandCountUp, @NonNull TextView tvVolumeRange, @NonNull TextView tvTakeProfit, @NonNull TextView tvStopLoss, @NonNull TextView tvProfit, @NonNull TextView tvEstimatedProfit, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.tvSymbol = tvSymbol;
    this.tvOrderId = tvOrderId;
    this.tvQuote = tvQuote;
    this.priceView = priceView;
    this.ivHandCountDown = ivHandCountDown;
    this.etVolume = etVolume;
    this.ivHandCountUp = ivHandCountUp;
    this.tvVolumeRange = tvVolumeRange;
    this.tvTakeProfit = tvTakeProfit;
    this.tvStopLoss = tvStopLoss;
    this.tvProfit = tvProfit;
    this.tvEstimatedProfit = tvEstimatedProfit;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStCloseOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStCloseOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_st_close_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStCloseOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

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

      id = R.id.tvQuote;
      TextView tvQuote = ViewBindings.findChildViewById(rootView, id);
      if (tvQuote == null) {
        break missingId;
      }

      id = R.id.priceView;
      BidAskPriceView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.ivHandCountDown;
      ImageView ivHandCountDown = ViewBindings.findChildViewById(rootView, id);
      if (ivHandCountDown == null) {
        break missingId;
      }

      id = R.id.etVolume;
      EditText etVolume = ViewBindings.findChildViewById(rootView, id);
      if (etVolume == null) {
        break missingId;
      }

      id = R.id.ivHandCountUp;
      ImageView ivHandCountUp = ViewBindings.findChildViewById(rootView, id);
      if (ivHandCountUp == null) {
        break missingId;
      }

      id = R.id.tvVolumeRange;
      TextView tvVolumeRange = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeRange == null) {
        break missingId;
      }

      id = R.id.tvTakeProfit;
      TextView tvTakeProfit = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeProfit == null) {
        break missingId;
      }

      id = R.id.tvStopLoss;
      TextView tvStopLoss = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLoss == null) {
        break missingId;
      }

      id = R.id.tvProfit;
      TextView tvProfit = ViewBindings.findChildViewById(rootView, id);
      if (tvProfit == null) {
        break missingId;
      }

      id = R.id.tvEstimatedProfit;
      TextView tvEstimatedProfit = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedProfit == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      return new ActivityStCloseOrderBinding((LinearLayout) rootView, refreshLayout, tvSymbol, tvOrderId, tvQuote, priceView, ivHandCountDown, etVolume, ivHandCountUp, tvVolumeRange, tvTakeProfit, tvStopLoss, tvProfit, tvEstimatedProfit, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
