package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

/** View binding of R.layout.activity_open_account_first_second: the views its screen's code touches. */
public final class ActivityOpenAccountFirstSecondBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final HeaderBar headerBar;

  @NonNull
  public final HeaderBar customToolbar;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvCountryOfMainResidence;

  @NonNull
  public final EditText etCountryOfMainResidence;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final TextView tvUnitApt;

  @NonNull
  public final EditText etUnitApt;

  @NonNull
  public final TextView tvPostcode;

  @NonNull
  public final EditText etPostcode;

  @NonNull
  public final LinearLayout clYes;

  @NonNull
  public final ImageView ivYes;

  @NonNull
  public final TextView tvYes;

  @NonNull
  public final LinearLayout clNo;

  @NonNull
  public final ImageView ivNo;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvNext;

  private ActivityOpenAccountFirstSecondBinding(@NonNull NestedScrollView rootView, @NonNull HeaderBar headerBar, @NonNull HeaderBar customToolbar, @NonNull TextView tvTips, @NonNull TextView tvCountryOfMainResidence, @NonNull EditText etCountryOfMainResidence, @NonNull TextView tvAddress, @NonNull EditText etAddress, @NonNull TextView tvUnitApt, @NonNull EditText etUnitApt, @NonNull TextView tvPostcode, @NonNull EditText etPostcode, @NonNull LinearLayout clYes, @NonNull ImageView ivYes, @NonNull TextView tvYes, @NonNull LinearLayout clNo, @NonNull ImageView ivNo, @NonNull TextView tvNo, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.headerBar = headerBar;
    this.customToolbar = customToolbar;
    this.tvTips = tvTips;
    this.tvCountryOfMainResidence = tvCountryOfMainResidence;
    this.etCountryOfMainResidence = etCountryOfMainResidence;
    this.tvAddress = tvAddress;
    this.etAddress = etAddress;
    this.tvUnitApt = tvUnitApt;
    this.etUnitApt = etUnitApt;
    this.tvPostcode = tvPostcode;
    this.etPostcode = etPostcode;
    this.clYes = clYes;
    this.ivYes = ivYes;
    this.tvYes = tvYes;
    this.clNo = clNo;
    this.ivNo = ivNo;
    this.tvNo = tvNo;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenAccountFirstSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenAccountFirstSecondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_open_account_first_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenAccountFirstSecondBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerBar;
      HeaderBar headerBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }
      id = R.id.headerBar;
      HeaderBar customToolbar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }
      id = R.id.tvTips;
      TextView tvTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }
      id = R.id.tvCountryOfMainResidence;
      TextView tvCountryOfMainResidence = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountryOfMainResidence == null) {
        break missingId;
      }
      id = R.id.etCountryOfMainResidence;
      EditText etCountryOfMainResidence = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etCountryOfMainResidence == null) {
        break missingId;
      }
      id = R.id.tvAddress;
      TextView tvAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }
      id = R.id.etAddress;
      EditText etAddress = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }
      id = R.id.tvUnitApt;
      TextView tvUnitApt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUnitApt == null) {
        break missingId;
      }
      id = R.id.etUnitApt;
      EditText etUnitApt = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etUnitApt == null) {
        break missingId;
      }
      id = R.id.tvPostcode;
      TextView tvPostcode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPostcode == null) {
        break missingId;
      }
      id = R.id.etPostcode;
      EditText etPostcode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPostcode == null) {
        break missingId;
      }
      id = R.id.clYes;
      LinearLayout clYes = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clYes == null) {
        break missingId;
      }
      id = R.id.ivYes;
      ImageView ivYes = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivYes == null) {
        break missingId;
      }
      id = R.id.tvYes;
      TextView tvYes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }
      id = R.id.clNo;
      LinearLayout clNo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clNo == null) {
        break missingId;
      }
      id = R.id.ivNo;
      ImageView ivNo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNo == null) {
        break missingId;
      }
      id = R.id.tvNo;
      TextView tvNo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      return new ActivityOpenAccountFirstSecondBinding((NestedScrollView) rootView, headerBar, customToolbar, tvTips, tvCountryOfMainResidence, etCountryOfMainResidence, tvAddress, etAddress, tvUnitApt, etUnitApt, tvPostcode, etPostcode, clYes, ivYes, tvYes, clNo, ivNo, tvNo, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
