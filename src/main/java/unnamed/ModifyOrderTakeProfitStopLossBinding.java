package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of modify_order_tp_sl (ModifyOrderActivity's take profit and stop loss) that the code touches.
 */
public final class ModifyOrderTakeProfitStopLossBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbTakeProfit;

  @NonNull
  public final EditText etTakeProfit;

  @NonNull
  public final ImageView ivTakeProfitCountDown;

  @NonNull
  public final ImageView ivTakeProfitCountUp;

  @NonNull
  public final TextView tvTakeProfitRange;

  @NonNull
  public final TextView tvTakeProfitEstimate;

  @NonNull
  public final TextView tvTakeProfitStart;

  @NonNull
  public final TextView tvTakeProfitCenter;

  @NonNull
  public final TextView tvTakeProfitEnd;

  @NonNull
  public final CheckBox cbStopLoss;

  @NonNull
  public final EditText etStopLoss;

  @NonNull
  public final ImageView ivStopLossCountDown;

  @NonNull
  public final ImageView ivStopLossCountUp;

  @NonNull
  public final TextView tvStopLossRange;

  @NonNull
  public final TextView tvStopLossEstimate;

  @NonNull
  public final TextView tvStopLossStart;

  @NonNull
  public final TextView tvStopLossCenter;

  @NonNull
  public final TextView tvStopLossEnd;

  private ModifyOrderTakeProfitStopLossBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbTakeProfit, @NonNull EditText etTakeProfit, @NonNull ImageView ivTakeProfitCountDown, @NonNull ImageView ivTakeProfitCountUp, @NonNull TextView tvTakeProfitRange, @NonNull TextView tvTakeProfitEstimate, @NonNull TextView tvTakeProfitStart, @NonNull TextView tvTakeProfitCenter, @NonNull TextView tvTakeProfitEnd, @NonNull CheckBox cbStopLoss, @NonNull EditText etStopLoss, @NonNull ImageView ivStopLossCountDown, @NonNull ImageView ivStopLossCountUp, @NonNull TextView tvStopLossRange, @NonNull TextView tvStopLossEstimate, @NonNull TextView tvStopLossStart, @NonNull TextView tvStopLossCenter, @NonNull TextView tvStopLossEnd) {
    this.rootView = rootView;
    this.cbTakeProfit = cbTakeProfit;
    this.etTakeProfit = etTakeProfit;
    this.ivTakeProfitCountDown = ivTakeProfitCountDown;
    this.ivTakeProfitCountUp = ivTakeProfitCountUp;
    this.tvTakeProfitRange = tvTakeProfitRange;
    this.tvTakeProfitEstimate = tvTakeProfitEstimate;
    this.tvTakeProfitStart = tvTakeProfitStart;
    this.tvTakeProfitCenter = tvTakeProfitCenter;
    this.tvTakeProfitEnd = tvTakeProfitEnd;
    this.cbStopLoss = cbStopLoss;
    this.etStopLoss = etStopLoss;
    this.ivStopLossCountDown = ivStopLossCountDown;
    this.ivStopLossCountUp = ivStopLossCountUp;
    this.tvStopLossRange = tvStopLossRange;
    this.tvStopLossEstimate = tvStopLossEstimate;
    this.tvStopLossStart = tvStopLossStart;
    this.tvStopLossCenter = tvStopLossCenter;
    this.tvStopLossEnd = tvStopLossEnd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifyOrderTakeProfitStopLossBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifyOrderTakeProfitStopLossBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.modify_order_tp_sl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifyOrderTakeProfitStopLossBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cbTakeProfit;
      CheckBox cbTakeProfit = ViewBindings.findChildViewById(rootView, id);
      if (cbTakeProfit == null) {
        break missingId;
      }

      id = R.id.etTakeProfit;
      EditText etTakeProfit = ViewBindings.findChildViewById(rootView, id);
      if (etTakeProfit == null) {
        break missingId;
      }

      id = R.id.ivTakeProfitCountDown;
      ImageView ivTakeProfitCountDown = ViewBindings.findChildViewById(rootView, id);
      if (ivTakeProfitCountDown == null) {
        break missingId;
      }

      id = R.id.ivTakeProfitCountUp;
      ImageView ivTakeProfitCountUp = ViewBindings.findChildViewById(rootView, id);
      if (ivTakeProfitCountUp == null) {
        break missingId;
      }

      id = R.id.tvTakeProfitRange;
      TextView tvTakeProfitRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeProfitRange == null) {
        break missingId;
      }

      id = R.id.tvTakeProfitEstimate;
      TextView tvTakeProfitEstimate = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeProfitEstimate == null) {
        break missingId;
      }

      id = R.id.tvTakeProfitStart;
      TextView tvTakeProfitStart = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeProfitStart == null) {
        break missingId;
      }

      id = R.id.tvTakeProfitCenter;
      TextView tvTakeProfitCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeProfitCenter == null) {
        break missingId;
      }

      id = R.id.tvTakeProfitEnd;
      TextView tvTakeProfitEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeProfitEnd == null) {
        break missingId;
      }

      id = R.id.cbStopLoss;
      CheckBox cbStopLoss = ViewBindings.findChildViewById(rootView, id);
      if (cbStopLoss == null) {
        break missingId;
      }

      id = R.id.etStopLoss;
      EditText etStopLoss = ViewBindings.findChildViewById(rootView, id);
      if (etStopLoss == null) {
        break missingId;
      }

      id = R.id.ivStopLossCountDown;
      ImageView ivStopLossCountDown = ViewBindings.findChildViewById(rootView, id);
      if (ivStopLossCountDown == null) {
        break missingId;
      }

      id = R.id.ivStopLossCountUp;
      ImageView ivStopLossCountUp = ViewBindings.findChildViewById(rootView, id);
      if (ivStopLossCountUp == null) {
        break missingId;
      }

      id = R.id.tvStopLossRange;
      TextView tvStopLossRange = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLossRange == null) {
        break missingId;
      }

      id = R.id.tvStopLossEstimate;
      TextView tvStopLossEstimate = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLossEstimate == null) {
        break missingId;
      }

      id = R.id.tvStopLossStart;
      TextView tvStopLossStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLossStart == null) {
        break missingId;
      }

      id = R.id.tvStopLossCenter;
      TextView tvStopLossCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLossCenter == null) {
        break missingId;
      }

      id = R.id.tvStopLossEnd;
      TextView tvStopLossEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLossEnd == null) {
        break missingId;
      }

      return new ModifyOrderTakeProfitStopLossBinding((LinearLayout) rootView, cbTakeProfit, etTakeProfit, ivTakeProfitCountDown, ivTakeProfitCountUp, tvTakeProfitRange, tvTakeProfitEstimate, tvTakeProfitStart, tvTakeProfitCenter, tvTakeProfitEnd, cbStopLoss, etStopLoss, ivStopLossCountDown, ivStopLossCountUp, tvStopLossRange, tvStopLossEstimate, tvStopLossStart, tvStopLossCenter, tvStopLossEnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
