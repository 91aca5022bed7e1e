package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

public final class DialogReverseOrderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView qtvMainSymbol;

  @NonNull
  public final TextView qtvMainFloatingPnlKey;

  @NonNull
  public final TextView qtvMainFloatingPnlValue;

  @NonNull
  public final TextView qtvOrderId;

  @NonNull
  public final TextView qtvMainEntryPriceOpenKey;

  @NonNull
  public final TextView qtvMainEntryPriceOpenValue;

  @NonNull
  public final TextView qtvMainCurrentPriceKey;

  @NonNull
  public final TextView qtvMainCurrentPriceValue;

  @NonNull
  public final TextView qtvReverseSymbol;

  @NonNull
  public final TextView qtvBuy;

  @NonNull
  public final TextView qtvSell;

  @NonNull
  public final TextView qtvExcutePriceOpenKey;

  @NonNull
  public final TextView qtvNextVolumeKey;

  @NonNull
  public final EditText qetVolume;

  @NonNull
  public final TextView qtvNextVolumeKey2;

  @NonNull
  public final TextView qtvNextVolumeValue2;

  @NonNull
  public final TextView tvNext;

  private DialogReverseOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView qtvMainSymbol, @NonNull TextView qtvMainFloatingPnlKey, @NonNull TextView qtvMainFloatingPnlValue, @NonNull TextView qtvOrderId, @NonNull TextView qtvMainEntryPriceOpenKey, @NonNull TextView qtvMainEntryPriceOpenValue, @NonNull TextView qtvMainCurrentPriceKey, @NonNull TextView qtvMainCurrentPriceValue, @NonNull TextView qtvReverseSymbol, @NonNull TextView qtvBuy, @NonNull TextView qtvSell, @NonNull TextView qtvExcutePriceOpenKey, @NonNull TextView qtvNextVolumeKey, @NonNull EditText qetVolume, @NonNull TextView qtvNextVolumeKey2, @NonNull TextView qtvNextVolumeValue2, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.qtvMainSymbol = qtvMainSymbol;
    this.qtvMainFloatingPnlKey = qtvMainFloatingPnlKey;
    this.qtvMainFloatingPnlValue = qtvMainFloatingPnlValue;
    this.qtvOrderId = qtvOrderId;
    this.qtvMainEntryPriceOpenKey = qtvMainEntryPriceOpenKey;
    this.qtvMainEntryPriceOpenValue = qtvMainEntryPriceOpenValue;
    this.qtvMainCurrentPriceKey = qtvMainCurrentPriceKey;
    this.qtvMainCurrentPriceValue = qtvMainCurrentPriceValue;
    this.qtvReverseSymbol = qtvReverseSymbol;
    this.qtvBuy = qtvBuy;
    this.qtvSell = qtvSell;
    this.qtvExcutePriceOpenKey = qtvExcutePriceOpenKey;
    this.qtvNextVolumeKey = qtvNextVolumeKey;
    this.qetVolume = qetVolume;
    this.qtvNextVolumeKey2 = qtvNextVolumeKey2;
    this.qtvNextVolumeValue2 = qtvNextVolumeValue2;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReverseOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReverseOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_reverse_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReverseOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.qtvMainSymbol;
      TextView qtvMainSymbol = ViewBindings.findChildViewById(rootView, id);
      if (qtvMainSymbol == null) {
        break missingId;
      }
      id = R.id.qtvMainFloatingPnlKey;
      TextView qtvMainFloatingPnlKey = ViewBindings.findChildViewById(rootView, id);
      if (qtvMainFloatingPnlKey == null) {
        break missingId;
      }
      id = R.id.qtvMainFloatingPnlValue;
      TextView qtvMainFloatingPnlValue = ViewBindings.findChildViewById(rootView, id);
      if (qtvMainFloatingPnlValue == null) {
        break missingId;
      }
      id = R.id.qtvOrderId;
      TextView qtvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (qtvOrderId == null) {
        break missingId;
      }
      id = R.id.qtvMainEntryPriceOpenKey;
      TextView qtvMainEntryPriceOpenKey = ViewBindings.findChildViewById(rootView, id);
      if (qtvMainEntryPriceOpenKey == null) {
        break missingId;
      }
      id = R.id.qtvMainEntryPriceOpenValue;
      TextView qtvMainEntryPriceOpenValue = ViewBindings.findChildViewById(rootView, id);
      if (qtvMainEntryPriceOpenValue == null) {
        break missingId;
      }
      id = R.id.qtvMainCurrentPriceKey;
      TextView qtvMainCurrentPriceKey = ViewBindings.findChildViewById(rootView, id);
      if (qtvMainCurrentPriceKey == null) {
        break missingId;
      }
      id = R.id.qtvMainCurrentPriceValue;
      TextView qtvMainCurrentPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (qtvMainCurrentPriceValue == null) {
        break missingId;
      }
      id = R.id.qtvReverseSymbol;
      TextView qtvReverseSymbol = ViewBindings.findChildViewById(rootView, id);
      if (qtvReverseSymbol == null) {
        break missingId;
      }
      id = R.id.qtvBuy;
      TextView qtvBuy = ViewBindings.findChildViewById(rootView, id);
      if (qtvBuy == null) {
        break missingId;
      }
      id = R.id.qtvSell;
      TextView qtvSell = ViewBindings.findChildViewById(rootView, id);
      if (qtvSell == null) {
        break missingId;
      }
      id = R.id.qtvExcutePriceOpenKey;
      TextView qtvExcutePriceOpenKey = ViewBindings.findChildViewById(rootView, id);
      if (qtvExcutePriceOpenKey == null) {
        break missingId;
      }
      id = R.id.qtvNextVolumeKey;
      TextView qtvNextVolumeKey = ViewBindings.findChildViewById(rootView, id);
      if (qtvNextVolumeKey == null) {
        break missingId;
      }
      id = R.id.qetVolume;
      EditText qetVolume = ViewBindings.findChildViewById(rootView, id);
      if (qetVolume == null) {
        break missingId;
      }
      id = R.id.qtvNextVolumeKey2;
      TextView qtvNextVolumeKey2 = ViewBindings.findChildViewById(rootView, id);
      if (qtvNextVolumeKey2 == null) {
        break missingId;
      }
      id = R.id.qtvNextVolumeValue2;
      TextView qtvNextVolumeValue2 = ViewBindings.findChildViewById(rootView, id);
      if (qtvNextVolumeValue2 == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      return new DialogReverseOrderBinding((LinearLayout) rootView, qtvMainSymbol, qtvMainFloatingPnlKey, qtvMainFloatingPnlValue, qtvOrderId, qtvMainEntryPriceOpenKey, qtvMainEntryPriceOpenValue, qtvMainCurrentPriceKey, qtvMainCurrentPriceValue, qtvReverseSymbol, qtvBuy, qtvSell, qtvExcutePriceOpenKey, qtvNextVolumeKey, qetVolume, qtvNextVolumeKey2, qtvNextVolumeValue2, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
