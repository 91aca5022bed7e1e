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
import cn.com.torrovo.common.view.custom.VolSeekBar;

public final class DialogBottomClosePositionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvBuySell;

  @NonNull
  public final TextView tvEntryPriceLabel;

  @NonNull
  public final TextView tvOpenPrice;

  @NonNull
  public final TextView tvCurrentPriceLabel;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvVolumeLabel;

  @NonNull
  public final View volumeClickArea;

  @NonNull
  public final TextView btnSub;

  @NonNull
  public final EditText etVolume;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final TextView tvLotsUnit;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final VolSeekBar seekBar;

  @NonNull
  public final TextView tvVolumeUI;

  @NonNull
  public final TextView tvProfit;

  @NonNull
  public final TextView btnConfirm;

  private DialogBottomClosePositionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSymbol, @NonNull TextView tvOrderId, @NonNull TextView tvBuySell, @NonNull TextView tvEntryPriceLabel, @NonNull TextView tvOpenPrice, @NonNull TextView tvCurrentPriceLabel, @NonNull TextView tvCurrentPrice, @NonNull TextView tvVolumeLabel, @NonNull View volumeClickArea, @NonNull TextView btnSub, @NonNull EditText etVolume, @NonNull TextView btnAdd, @NonNull TextView tvLotsUnit, @NonNull EditText etPrice, @NonNull EditText etAmount, @NonNull VolSeekBar seekBar, @NonNull TextView tvVolumeUI, @NonNull TextView tvProfit, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.tvSymbol = tvSymbol;
    this.tvOrderId = tvOrderId;
    this.tvBuySell = tvBuySell;
    this.tvEntryPriceLabel = tvEntryPriceLabel;
    this.tvOpenPrice = tvOpenPrice;
    this.tvCurrentPriceLabel = tvCurrentPriceLabel;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvVolumeLabel = tvVolumeLabel;
    this.volumeClickArea = volumeClickArea;
    this.btnSub = btnSub;
    this.etVolume = etVolume;
    this.btnAdd = btnAdd;
    this.tvLotsUnit = tvLotsUnit;
    this.etPrice = etPrice;
    this.etAmount = etAmount;
    this.seekBar = seekBar;
    this.tvVolumeUI = tvVolumeUI;
    this.tvProfit = tvProfit;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomClosePositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomClosePositionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_close_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomClosePositionBinding bind(@NonNull View rootView) {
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
      id = R.id.tvBuySell;
      TextView tvBuySell = ViewBindings.findChildViewById(rootView, id);
      if (tvBuySell == null) {
        break missingId;
      }
      id = R.id.tvEntryPriceLabel;
      TextView tvEntryPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEntryPriceLabel == null) {
        break missingId;
      }
      id = R.id.tvOpenPrice;
      TextView tvOpenPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPrice == null) {
        break missingId;
      }
      id = R.id.tvCurrentPriceLabel;
      TextView tvCurrentPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPriceLabel == null) {
        break missingId;
      }
      id = R.id.tvCurrentPrice;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }
      id = R.id.tvVolumeLabel;
      TextView tvVolumeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeLabel == null) {
        break missingId;
      }
      id = R.id.volumeClickArea;
      View volumeClickArea = ViewBindings.findChildViewById(rootView, id);
      if (volumeClickArea == null) {
        break missingId;
      }
      id = R.id.btnSub;
      TextView btnSub = ViewBindings.findChildViewById(rootView, id);
      if (btnSub == null) {
        break missingId;
      }
      id = R.id.etVolume;
      EditText etVolume = ViewBindings.findChildViewById(rootView, id);
      if (etVolume == null) {
        break missingId;
      }
      id = R.id.btnAdd;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }
      id = R.id.tvLotsUnit;
      TextView tvLotsUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvLotsUnit == null) {
        break missingId;
      }
      id = R.id.etPrice;
      EditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }
      id = R.id.etAmount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }
      id = R.id.seekBar;
      VolSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }
      id = R.id.tvVolumeUI;
      TextView tvVolumeUI = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeUI == null) {
        break missingId;
      }
      id = R.id.tvProfit;
      TextView tvProfit = ViewBindings.findChildViewById(rootView, id);
      if (tvProfit == null) {
        break missingId;
      }
      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }
      return new DialogBottomClosePositionBinding((LinearLayout) rootView, tvSymbol, tvOrderId, tvBuySell, tvEntryPriceLabel, tvOpenPrice, tvCurrentPriceLabel, tvCurrentPrice, tvVolumeLabel, volumeClickArea, btnSub, etVolume, btnAdd, tvLotsUnit, etPrice, etAmount, seekBar, tvVolumeUI, tvProfit, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
