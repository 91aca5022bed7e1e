package cn.com.torrovo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.trade.view.OrderInputView;
import cn.com.torrovo.trade.view.TakeProfitStopLossItemView;

/** View binding for dialog_bottom_dialog_modify_order (the order-change dialog). */
public final class DialogBottomDialogModifyOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final OrderInputView openPriceView;

  @NonNull
  public final OrderInputView secondaryPriceView;

  @NonNull
  public final TakeProfitStopLossItemView takeProfitItem;

  @NonNull
  public final TakeProfitStopLossItemView viewStopLoss;

  @NonNull
  public final TextView tvSubmit;

  private DialogBottomDialogModifyOrderBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clContent, @NonNull NestedScrollView nsvContent, @NonNull TextView tvOrderType, @NonNull TextView tvSymbol, @NonNull TextView tvVolume, @NonNull TextView tvCurrentPrice, @NonNull OrderInputView openPriceView, @NonNull OrderInputView secondaryPriceView, @NonNull TakeProfitStopLossItemView takeProfitItem, @NonNull TakeProfitStopLossItemView viewStopLoss, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.nsvContent = nsvContent;
    this.tvOrderType = tvOrderType;
    this.tvSymbol = tvSymbol;
    this.tvVolume = tvVolume;
    this.tvCurrentPrice = tvCurrentPrice;
    this.openPriceView = openPriceView;
    this.secondaryPriceView = secondaryPriceView;
    this.takeProfitItem = takeProfitItem;
    this.viewStopLoss = viewStopLoss;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomDialogModifyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomDialogModifyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_dialog_modify_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomDialogModifyOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.nsvContent;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.tvOrderType;
      TextView tvOrderType = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.tvSymbol;
      TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }

      id = R.id.tvVolume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.tvCurrentPrice;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.openPriceView;
      OrderInputView openPriceView = ViewBindings.findChildViewById(rootView, id);
      if (openPriceView == null) {
        break missingId;
      }

      id = R.id.secondaryPriceView;
      OrderInputView secondaryPriceView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryPriceView == null) {
        break missingId;
      }

      id = R.id.takeProfitItem;
      TakeProfitStopLossItemView takeProfitItem = ViewBindings.findChildViewById(rootView, id);
      if (takeProfitItem == null) {
        break missingId;
      }

      id = R.id.viewStopLoss;
      TakeProfitStopLossItemView viewStopLoss = ViewBindings.findChildViewById(rootView, id);
      if (viewStopLoss == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new DialogBottomDialogModifyOrderBinding((ConstraintLayout) rootView, clContent, nsvContent, tvOrderType, tvSymbol, tvVolume, tvCurrentPrice, openPriceView, secondaryPriceView, takeProfitItem, viewStopLoss, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
