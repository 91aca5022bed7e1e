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
import cn.com.torrovo.common.view.system.LinkSpanTextView;

public final class DialogBottomKLineOnetapGuideBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvPendingOrders;

  @NonNull
  public final TextView tvStopLoss;

  @NonNull
  public final TextView tvOrdersCancelled;

  @NonNull
  public final LinkSpanTextView tvDisclaimer;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNext;

  private DialogBottomKLineOnetapGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPendingOrders, @NonNull TextView tvStopLoss, @NonNull TextView tvOrdersCancelled, @NonNull LinkSpanTextView tvDisclaimer, @NonNull TextView tvCancel, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.tvPendingOrders = tvPendingOrders;
    this.tvStopLoss = tvStopLoss;
    this.tvOrdersCancelled = tvOrdersCancelled;
    this.tvDisclaimer = tvDisclaimer;
    this.tvCancel = tvCancel;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomKLineOnetapGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomKLineOnetapGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_kline_onetap_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomKLineOnetapGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvPendingOrders;
      TextView tvPendingOrders = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingOrders == null) {
        break missingId;
      }
      id = R.id.tvStopLoss;
      TextView tvStopLoss = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLoss == null) {
        break missingId;
      }
      id = R.id.tvOrdersCancelled;
      TextView tvOrdersCancelled = ViewBindings.findChildViewById(rootView, id);
      if (tvOrdersCancelled == null) {
        break missingId;
      }
      id = R.id.tvDisclaimer;
      LinkSpanTextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      return new DialogBottomKLineOnetapGuideBinding((LinearLayout) rootView, tvPendingOrders, tvStopLoss, tvOrdersCancelled, tvDisclaimer, tvCancel, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
