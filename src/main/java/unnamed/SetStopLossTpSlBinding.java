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
 * Holds the views of set_stop_loss_tp_sl (the take-profit and stop-loss inputs of SetStopLossTakeProfitActivity) that the code touches.
 */
public final class SetStopLossTpSlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbTakeProfit;

  @NonNull
  public final TextView tvTakeProfitRange;

  @NonNull
  public final ImageView ivTakeProfitCountDown;

  @NonNull
  public final EditText etTakeProfit;

  @NonNull
  public final ImageView ivTakeProfitCountUp;

  @NonNull
  public final TextView tvTakeProfitStart;

  @NonNull
  public final TextView tvTakeProfitCenter;

  @NonNull
  public final TextView tvTakeProfitEnd;

  @NonNull
  public final TextView tvTakeProfitEstimate;

  @NonNull
  public final CheckBox cbStopLoss;

  @NonNull
  public final TextView tvStopLossRange;

  @NonNull
  public final ImageView ivStopLossCountDown;

  @NonNull
  public final EditText etStopLoss;

  @NonNull
  public final ImageView ivStopLossCountUp;

  @NonNull
  public final TextView tvStopLossStart;

  @NonNull
  public final TextView tvStopLossCenter;

  @NonNull
  public final TextView tvStopLossEnd;

  @NonNull
  public final TextView tvStopLossEstimate;

  private SetStopLossTpSlBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbTakeProfit, @NonNull TextView tvTakeProfitRange, @NonNull ImageView ivTakeProfitCountDown, @NonNull EditText etTakeProfit, @NonNull ImageView ivTakeProfitCountUp, @NonNull TextView tvTakeProfitStart, @NonNull TextView tvTakeProfitCenter, @NonNull TextView tvTakeProfitEnd, @NonNull TextView tvTakeProfitEstimate, @NonNull CheckBox cbStopLoss, @NonNull TextView tvStopLossRange, @NonNull ImageView ivStopLossCountDown, @NonNull EditText etStopLoss, @NonNull ImageView ivStopLossCountUp, @NonNull TextView tvStopLossStart, @NonNull TextView tvStopLossCenter, @NonNull TextView tvStopLossEnd, @NonNull TextView tvStopLossEstimate) {
    this.rootView = rootView;
    this.cbTakeProfit = cbTakeProfit;
    this.tvTakeProfitRange = tvTakeProfitRange;
    this.ivTakeProfitCountDown = ivTakeProfitCountDown;
    this.etTakeProfit = etTakeProfit;
    this.ivTakeProfitCountUp = ivTakeProfitCountUp;
    this.tvTakeProfitStart = tvTakeProfitStart;
    this.tvTakeProfitCenter = tvTakeProfitCenter;
    this.tvTakeProfitEnd = tvTakeProfitEnd;
    this.tvTakeProfitEstimate = tvTakeProfitEstimate;
    this.cbStopLoss = cbStopLoss;
    this.tvStopLossRange = tvStopLossRange;
    this.ivStopLossCountDown = ivStopLossCountDown;
    this.etStopLoss = etStopLoss;
    this.ivStopLossCountUp = ivStopLossCountUp;
    this.tvStopLossStart = tvStopLossStart;
    this.tvStopLossCenter = tvStopLossCenter;
    this.tvStopLossEnd = tvStopLossEnd;
    this.tvStopLossEstimate = tvStopLossEstimate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetStopLossTpSlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetStopLossTpSlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.set_stop_loss_tp_sl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetStopLossTpSlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cbTakeProfit;
      CheckBox cbTakeProfit = ViewBindings.findChildViewById(rootView, id);
      if (cbTakeProfit == null) {
        break missingId;
      }

      id = R.id.tvTakeProfitRange;
      TextView tvTakeProfitRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeProfitRange == null) {
        break missingId;
      }

      id = R.id.ivTakeProfitCountDown;
      ImageView ivTakeProfitCountDown = ViewBindings.findChildViewById(rootView, id);
      if (ivTakeProfitCountDown == null) {
        break missingId;
      }

      id = R.id.etTakeProfit;
      EditText etTakeProfit = ViewBindings.findChildViewById(rootView, id);
      if (etTakeProfit == null) {
        break missingId;
      }

      id = R.id.ivTakeProfitCountUp;
      ImageView ivTakeProfitCountUp = ViewBindings.findChildViewById(rootView, id);
      if (ivTakeProfitCountUp == null) {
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

      id = R.id.tvTakeProfitEstimate;
      TextView tvTakeProfitEstimate = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeProfitEstimate == null) {
        break missingId;
      }

      id = R.id.cbStopLoss;
      CheckBox cbStopLoss = ViewBindings.findChildViewById(rootView, id);
      if (cbStopLoss == null) {
        break missingId;
      }

      id = R.id.tvStopLossRange;
      TextView tvStopLossRange = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLossRange == null) {
        break missingId;
      }

      id = R.id.ivStopLossCountDown;
      ImageView ivStopLossCountDown = ViewBindings.findChildViewById(rootView, id);
      if (ivStopLossCountDown == null) {
        break missingId;
      }

      id = R.id.etStopLoss;
      EditText etStopLoss = ViewBindings.findChildViewById(rootView, id);
      if (etStopLoss == null) {
        break missingId;
      }

      id = R.id.ivStopLossCountUp;
      ImageView ivStopLossCountUp = ViewBindings.findChildViewById(rootView, id);
      if (ivStopLossCountUp == null) {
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

      id = R.id.tvStopLossEstimate;
      TextView tvStopLossEstimate = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLossEstimate == null) {
        break missingId;
      }

      return new SetStopLossTpSlBinding((LinearLayout) rootView, cbTakeProfit, tvTakeProfitRange, ivTakeProfitCountDown, etTakeProfit, ivTakeProfitCountUp, tvTakeProfitStart, tvTakeProfitCenter, tvTakeProfitEnd, tvTakeProfitEstimate, cbStopLoss, tvStopLossRange, ivStopLossCountDown, etStopLoss, ivStopLossCountUp, tvStopLossStart, tvStopLossCenter, tvStopLossEnd, tvStopLossEstimate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

