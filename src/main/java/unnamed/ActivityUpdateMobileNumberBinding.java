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
import cn.com.torrovo.widget.HeaderBar;
import unnamed.InputEditView;

/** View binding for activity_update_mobile_number. */
public final class ActivityUpdateMobileNumberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar titleBar;

  @NonNull
  public final LinearLayout layoutPhone;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final InputEditView etPhone;

  @NonNull
  public final InputEditView etPassword;

  @NonNull
  public final TextView tvRestrictionMsg;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvSendAlternate;

  public ActivityUpdateMobileNumberBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar titleBar, @NonNull LinearLayout layoutPhone, @NonNull TextView tvAreaCode, @NonNull InputEditView etPhone, @NonNull InputEditView etPassword, @NonNull TextView tvRestrictionMsg, @NonNull TextView tvSendCode, @NonNull TextView tvSendAlternate) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.layoutPhone = layoutPhone;
    this.tvAreaCode = tvAreaCode;
    this.etPhone = etPhone;
    this.etPassword = etPassword;
    this.tvRestrictionMsg = tvRestrictionMsg;
    this.tvSendCode = tvSendCode;
    this.tvSendAlternate = tvSendAlternate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateMobileNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateMobileNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_update_mobile_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateMobileNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      HeaderBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.layoutPhone;
      LinearLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.tvAreaCode;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.etPhone;
      InputEditView etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etPassword;
      InputEditView etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tvRestrictionMsg;
      TextView tvRestrictionMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvRestrictionMsg == null) {
        break missingId;
      }

      id = R.id.tvSendCode;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      id = R.id.tvSendAlternate;
      TextView tvSendAlternate = ViewBindings.findChildViewById(rootView, id);
      if (tvSendAlternate == null) {
        break missingId;
      }

      return new ActivityUpdateMobileNumberBinding((LinearLayout) rootView, titleBar, layoutPhone, tvAreaCode, etPhone, etPassword, tvRestrictionMsg, tvSendCode, tvSendAlternate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
