package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.custom.SettingItemView;
import cn.com.torrovo.widget.HeaderBar;
import cn.com.torrovo.widget.SwitchButton;

public final class SecurityActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar headerBar;

  @NonNull
  public final TextView t;

  @NonNull
  public final ImageView c;

  @NonNull
  public final SettingItemView h;

  @NonNull
  public final SettingItemView p;

  @NonNull
  public final SettingItemView q;

  @NonNull
  public final SettingItemView itemFundsPassword;

  @NonNull
  public final LinearLayout llAdvertising;

  @NonNull
  public final TextView tvAdvertisingTip;

  @NonNull
  public final SwitchButton switchAdvertising;

  private SecurityActivityBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar headerBar, @NonNull TextView t, @NonNull ImageView c, @NonNull SettingItemView h, @NonNull SettingItemView p, @NonNull SettingItemView q, @NonNull SettingItemView itemFundsPassword, @NonNull LinearLayout llAdvertising, @NonNull TextView tvAdvertisingTip, @NonNull SwitchButton switchAdvertising) {
    this.rootView = rootView;
    this.headerBar = headerBar;
    this.t = t;
    this.c = c;
    this.h = h;
    this.p = p;
    this.q = q;
    this.itemFundsPassword = itemFundsPassword;
    this.llAdvertising = llAdvertising;
    this.tvAdvertisingTip = tvAdvertisingTip;
    this.switchAdvertising = switchAdvertising;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.security_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerBar;
      HeaderBar headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }
      id = R.id.t;
      TextView t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }
      id = R.id.c;
      ImageView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }
      id = R.id.h;
      SettingItemView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }
      id = R.id.p;
      SettingItemView p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }
      id = R.id.q;
      SettingItemView q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }
      id = R.id.itemFundsPassword;
      SettingItemView itemFundsPassword = ViewBindings.findChildViewById(rootView, id);
      if (itemFundsPassword == null) {
        break missingId;
      }
      id = R.id.llAdvertising;
      LinearLayout llAdvertising = ViewBindings.findChildViewById(rootView, id);
      if (llAdvertising == null) {
        break missingId;
      }
      id = R.id.tvAdvertisingTip;
      TextView tvAdvertisingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvertisingTip == null) {
        break missingId;
      }
      id = R.id.switchAdvertising;
      SwitchButton switchAdvertising = ViewBindings.findChildViewById(rootView, id);
      if (switchAdvertising == null) {
        break missingId;
      }
      return new SecurityActivityBinding((LinearLayout) rootView, headerBar, t, c, h, p, q, itemFundsPassword, llAdvertising, tvAdvertisingTip, switchAdvertising);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
