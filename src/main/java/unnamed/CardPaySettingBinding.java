package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.SwitchButton;

/**
 * Holds the views of card_pay_setting that the code touches.
 */
public final class CardPaySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchButton fingerprintSwitch;

  @NonNull
  public final View frictionlessView;

  @NonNull
  public final View noFrictionlessView;

  @NonNull
  public final View paySettingEntry;

  @NonNull
  public final View paymentSettingsMenu;

  private CardPaySettingBinding(@NonNull LinearLayout rootView, @NonNull SwitchButton fingerprintSwitch, @NonNull View frictionlessView, @NonNull View noFrictionlessView, @NonNull View paySettingEntry, @NonNull View paymentSettingsMenu) {
    this.rootView = rootView;
    this.fingerprintSwitch = fingerprintSwitch;
    this.frictionlessView = frictionlessView;
    this.noFrictionlessView = noFrictionlessView;
    this.paySettingEntry = paySettingEntry;
    this.paymentSettingsMenu = paymentSettingsMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPaySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_pay_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPaySettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fingerprintSwitch;
      SwitchButton fingerprintSwitch = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (fingerprintSwitch == null) {
        break missingId;
      }
      id = R.id.frictionlessView;
      View frictionlessView = (View) ViewBindings.findChildViewById(rootView, id);
      if (frictionlessView == null) {
        break missingId;
      }
      id = R.id.noFrictionlessView;
      View noFrictionlessView = (View) ViewBindings.findChildViewById(rootView, id);
      if (noFrictionlessView == null) {
        break missingId;
      }
      id = R.id.paySettingEntry;
      View paySettingEntry = (View) ViewBindings.findChildViewById(rootView, id);
      if (paySettingEntry == null) {
        break missingId;
      }
      id = R.id.paymentSettingsMenu;
      View paymentSettingsMenu = (View) ViewBindings.findChildViewById(rootView, id);
      if (paymentSettingsMenu == null) {
        break missingId;
      }
      return new CardPaySettingBinding((LinearLayout) rootView, fingerprintSwitch, frictionlessView, noFrictionlessView, paySettingEntry, paymentSettingsMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
