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
import cn.com.torrovo.common.view.custom.SettingItemView;
import cn.com.torrovo.widget.HeaderBar;
import cn.com.torrovo.widget.SwitchButton;

/** View binding for activity_setting. */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar mHeaderBar;

  @NonNull
  public final SettingItemView setProfile;

  @NonNull
  public final SettingItemView setLanguage;

  @NonNull
  public final SettingItemView setTheme;

  @NonNull
  public final TextView setScreenshotShareTip;

  @NonNull
  public final SwitchButton setScreenshotShareSetting;

  @NonNull
  public final SettingItemView setAccount;

  @NonNull
  public final SettingItemView setFeedback;

  @NonNull
  public final SettingItemView setAboutUs;

  @NonNull
  public final SettingItemView setClearHCache;

  @NonNull
  public final SettingItemView setCheck;

  @NonNull
  public final SettingItemView setTerms;

  @NonNull
  public final SettingItemView setDeleteAccount;

  @NonNull
  public final TextView logout;

  public ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar mHeaderBar, @NonNull SettingItemView setProfile, @NonNull SettingItemView setLanguage, @NonNull SettingItemView setTheme, @NonNull TextView setScreenshotShareTip, @NonNull SwitchButton setScreenshotShareSetting, @NonNull SettingItemView setAccount, @NonNull SettingItemView setFeedback, @NonNull SettingItemView setAboutUs, @NonNull SettingItemView setClearHCache, @NonNull SettingItemView setCheck, @NonNull SettingItemView setTerms, @NonNull SettingItemView setDeleteAccount, @NonNull TextView logout) {
    this.rootView = rootView;
    this.mHeaderBar = mHeaderBar;
    this.setProfile = setProfile;
    this.setLanguage = setLanguage;
    this.setTheme = setTheme;
    this.setScreenshotShareTip = setScreenshotShareTip;
    this.setScreenshotShareSetting = setScreenshotShareSetting;
    this.setAccount = setAccount;
    this.setFeedback = setFeedback;
    this.setAboutUs = setAboutUs;
    this.setClearHCache = setClearHCache;
    this.setCheck = setCheck;
    this.setTerms = setTerms;
    this.setDeleteAccount = setDeleteAccount;
    this.logout = logout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mHeaderBar;
      HeaderBar mHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }

      id = R.id.setProfile;
      SettingItemView setProfile = ViewBindings.findChildViewById(rootView, id);
      if (setProfile == null) {
        break missingId;
      }

      id = R.id.setLanguage;
      SettingItemView setLanguage = ViewBindings.findChildViewById(rootView, id);
      if (setLanguage == null) {
        break missingId;
      }

      id = R.id.setTheme;
      SettingItemView setTheme = ViewBindings.findChildViewById(rootView, id);
      if (setTheme == null) {
        break missingId;
      }

      id = R.id.setScreenshotShareTip;
      TextView setScreenshotShareTip = ViewBindings.findChildViewById(rootView, id);
      if (setScreenshotShareTip == null) {
        break missingId;
      }

      id = R.id.setScreenshotShareSetting;
      SwitchButton setScreenshotShareSetting = ViewBindings.findChildViewById(rootView, id);
      if (setScreenshotShareSetting == null) {
        break missingId;
      }

      id = R.id.setAccount;
      SettingItemView setAccount = ViewBindings.findChildViewById(rootView, id);
      if (setAccount == null) {
        break missingId;
      }

      id = R.id.setFeedback;
      SettingItemView setFeedback = ViewBindings.findChildViewById(rootView, id);
      if (setFeedback == null) {
        break missingId;
      }

      id = R.id.setAboutUs;
      SettingItemView setAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (setAboutUs == null) {
        break missingId;
      }

      id = R.id.setClearHCache;
      SettingItemView setClearHCache = ViewBindings.findChildViewById(rootView, id);
      if (setClearHCache == null) {
        break missingId;
      }

      id = R.id.setCheck;
      SettingItemView setCheck = ViewBindings.findChildViewById(rootView, id);
      if (setCheck == null) {
        break missingId;
      }

      id = R.id.setTerms;
      SettingItemView setTerms = ViewBindings.findChildViewById(rootView, id);
      if (setTerms == null) {
        break missingId;
      }

      id = R.id.setDeleteAccount;
      SettingItemView setDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (setDeleteAccount == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      return new ActivitySettingBinding((LinearLayout) rootView, mHeaderBar, setProfile, setLanguage, setTheme, setScreenshotShareTip, setScreenshotShareSetting, setAccount, setFeedback, setAboutUs, setClearHCache, setCheck, setTerms, setDeleteAccount, logout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
