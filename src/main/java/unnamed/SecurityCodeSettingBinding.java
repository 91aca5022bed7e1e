package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.custom.SettingItemView;
import cn.com.torrovo.widget.HeaderBar;
import cn.com.torrovo.widget.SwitchButton;

/** View binding for activity_security_code_setting. */
public final class SecurityCodeSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar mHeaderBar;

  @NonNull
  public final TextView tvLockDescription;

  @NonNull
  public final LinearLayout layoutPattern;

  @NonNull
  public final TextView tvPatternTitle;

  @NonNull
  public final SwitchButton switchPattern;

  @NonNull
  public final LinearLayout layoutChangePattern;

  @NonNull
  public final TextView tvChangePattern;

  @NonNull
  public final LinearLayout layoutFingerprint;

  @NonNull
  public final TextView tvFingerprintTitle;

  @NonNull
  public final SwitchButton switchFingerprint;

  @NonNull
  public final TextView viewUnlockMethodsTitle;

  @NonNull
  public final LinearLayout layoutNoLock;

  @NonNull
  public final ImageView ivNoLockTop;

  @NonNull
  public final TextView tvNoLock;

  @NonNull
  public final RadioButton rbNoLock;

  @NonNull
  public final View viewNoLock;

  @NonNull
  public final LinearLayout layoutTimeout;

  @NonNull
  public final ImageView ivTimeoutTop;

  @NonNull
  public final TextView tvTimeout;

  @NonNull
  public final RadioButton rbTimeout;

  @NonNull
  public final View viewStartVfxLock;

  @NonNull
  public final LinearLayout layoutTradeOrders;

  @NonNull
  public final ImageView ivTradeOrdersTop;

  @NonNull
  public final TextView tvTradeOrders;

  @NonNull
  public final RadioButton rbTradeOrders;

  @NonNull
  public final View viewPartActivity;

  @NonNull
  public final SettingItemView layoutLockTime;

  @NonNull
  public final TextView confirmView;

  public SecurityCodeSettingBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar mHeaderBar, @NonNull TextView tvLockDescription, @NonNull LinearLayout layoutPattern, @NonNull TextView tvPatternTitle, @NonNull SwitchButton switchPattern, @NonNull LinearLayout layoutChangePattern, @NonNull TextView tvChangePattern, @NonNull LinearLayout layoutFingerprint, @NonNull TextView tvFingerprintTitle, @NonNull SwitchButton switchFingerprint, @NonNull TextView viewUnlockMethodsTitle, @NonNull LinearLayout layoutNoLock, @NonNull ImageView ivNoLockTop, @NonNull TextView tvNoLock, @NonNull RadioButton rbNoLock, @NonNull View viewNoLock, @NonNull LinearLayout layoutTimeout, @NonNull ImageView ivTimeoutTop, @NonNull TextView tvTimeout, @NonNull RadioButton rbTimeout, @NonNull View viewStartVfxLock, @NonNull LinearLayout layoutTradeOrders, @NonNull ImageView ivTradeOrdersTop, @NonNull TextView tvTradeOrders, @NonNull RadioButton rbTradeOrders, @NonNull View viewPartActivity, @NonNull SettingItemView layoutLockTime, @NonNull TextView confirmView) {
    this.rootView = rootView;
    this.mHeaderBar = mHeaderBar;
    this.tvLockDescription = tvLockDescription;
    this.layoutPattern = layoutPattern;
    this.tvPatternTitle = tvPatternTitle;
    this.switchPattern = switchPattern;
    this.layoutChangePattern = layoutChangePattern;
    this.tvChangePattern = tvChangePattern;
    this.layoutFingerprint = layoutFingerprint;
    this.tvFingerprintTitle = tvFingerprintTitle;
    this.switchFingerprint = switchFingerprint;
    this.viewUnlockMethodsTitle = viewUnlockMethodsTitle;
    this.layoutNoLock = layoutNoLock;
    this.ivNoLockTop = ivNoLockTop;
    this.tvNoLock = tvNoLock;
    this.rbNoLock = rbNoLock;
    this.viewNoLock = viewNoLock;
    this.layoutTimeout = layoutTimeout;
    this.ivTimeoutTop = ivTimeoutTop;
    this.tvTimeout = tvTimeout;
    this.rbTimeout = rbTimeout;
    this.viewStartVfxLock = viewStartVfxLock;
    this.layoutTradeOrders = layoutTradeOrders;
    this.ivTradeOrdersTop = ivTradeOrdersTop;
    this.tvTradeOrders = tvTradeOrders;
    this.rbTradeOrders = rbTradeOrders;
    this.viewPartActivity = viewPartActivity;
    this.layoutLockTime = layoutLockTime;
    this.confirmView = confirmView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityCodeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityCodeSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_security_code_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityCodeSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mHeaderBar;
      HeaderBar mHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }

      id = R.id.tvLockDescription;
      TextView tvLockDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvLockDescription == null) {
        break missingId;
      }

      id = R.id.layoutPattern;
      LinearLayout layoutPattern = ViewBindings.findChildViewById(rootView, id);
      if (layoutPattern == null) {
        break missingId;
      }

      id = R.id.tvPatternTitle;
      TextView tvPatternTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPatternTitle == null) {
        break missingId;
      }

      id = R.id.switchPattern;
      SwitchButton switchPattern = ViewBindings.findChildViewById(rootView, id);
      if (switchPattern == null) {
        break missingId;
      }

      id = R.id.layoutChangePattern;
      LinearLayout layoutChangePattern = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangePattern == null) {
        break missingId;
      }

      id = R.id.tvChangePattern;
      TextView tvChangePattern = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePattern == null) {
        break missingId;
      }

      id = R.id.layoutFingerprint;
      LinearLayout layoutFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (layoutFingerprint == null) {
        break missingId;
      }

      id = R.id.tvFingerprintTitle;
      TextView tvFingerprintTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFingerprintTitle == null) {
        break missingId;
      }

      id = R.id.switchFingerprint;
      SwitchButton switchFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (switchFingerprint == null) {
        break missingId;
      }

      id = R.id.viewUnlockMethodsTitle;
      TextView viewUnlockMethodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewUnlockMethodsTitle == null) {
        break missingId;
      }

      id = R.id.layoutNoLock;
      LinearLayout layoutNoLock = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoLock == null) {
        break missingId;
      }

      id = R.id.ivNoLockTop;
      ImageView ivNoLockTop = ViewBindings.findChildViewById(rootView, id);
      if (ivNoLockTop == null) {
        break missingId;
      }

      id = R.id.tvNoLock;
      TextView tvNoLock = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLock == null) {
        break missingId;
      }

      id = R.id.rbNoLock;
      RadioButton rbNoLock = ViewBindings.findChildViewById(rootView, id);
      if (rbNoLock == null) {
        break missingId;
      }

      id = R.id.viewNoLock;
      View viewNoLock = ViewBindings.findChildViewById(rootView, id);
      if (viewNoLock == null) {
        break missingId;
      }

      id = R.id.layoutTimeout;
      LinearLayout layoutTimeout = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeout == null) {
        break missingId;
      }

      id = R.id.ivTimeoutTop;
      ImageView ivTimeoutTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeoutTop == null) {
        break missingId;
      }

      id = R.id.tvTimeout;
      TextView tvTimeout = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeout == null) {
        break missingId;
      }

      id = R.id.rbTimeout;
      RadioButton rbTimeout = ViewBindings.findChildViewById(rootView, id);
      if (rbTimeout == null) {
        break missingId;
      }

      id = R.id.viewStartVfxLock;
      View viewStartVfxLock = ViewBindings.findChildViewById(rootView, id);
      if (viewStartVfxLock == null) {
        break missingId;
      }

      id = R.id.layoutTradeOrders;
      LinearLayout layoutTradeOrders = ViewBindings.findChildViewById(rootView, id);
      if (layoutTradeOrders == null) {
        break missingId;
      }

      id = R.id.ivTradeOrdersTop;
      ImageView ivTradeOrdersTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTradeOrdersTop == null) {
        break missingId;
      }

      id = R.id.tvTradeOrders;
      TextView tvTradeOrders = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeOrders == null) {
        break missingId;
      }

      id = R.id.rbTradeOrders;
      RadioButton rbTradeOrders = ViewBindings.findChildViewById(rootView, id);
      if (rbTradeOrders == null) {
        break missingId;
      }

      id = R.id.viewPartActivity;
      View viewPartActivity = ViewBindings.findChildViewById(rootView, id);
      if (viewPartActivity == null) {
        break missingId;
      }

      id = R.id.layoutLockTime;
      SettingItemView layoutLockTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutLockTime == null) {
        break missingId;
      }

      id = R.id.confirmView;
      TextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      return new SecurityCodeSettingBinding((LinearLayout) rootView, mHeaderBar, tvLockDescription, layoutPattern, tvPatternTitle, switchPattern, layoutChangePattern, tvChangePattern, layoutFingerprint, tvFingerprintTitle, switchFingerprint, viewUnlockMethodsTitle, layoutNoLock, ivNoLockTop, tvNoLock, rbNoLock, viewNoLock, layoutTimeout, ivTimeoutTop, tvTimeout, rbTimeout, viewStartVfxLock, layoutTradeOrders, ivTradeOrdersTop, tvTradeOrders, rbTradeOrders, viewPartActivity, layoutLockTime, confirmView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
