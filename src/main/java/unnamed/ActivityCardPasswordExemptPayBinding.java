package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of activity_card_password_exempt_pay that the code touches.
 */
public final class ActivityCardPasswordExemptPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final TextView llContent;

  @NonNull
  public final LinearLayout llPasswordSetting;

  @NonNull
  public final LinearLayout llResult;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvResultDesc;

  @NonNull
  public final TextView tvResultTitle;

  @NonNull
  public final TextView tvTerms;

  private ActivityCardPasswordExemptPayBinding(@NonNull LinearLayout rootView, @NonNull TextView btnConfirm, @NonNull CheckBox cbAgree, @NonNull TextView llContent, @NonNull LinearLayout llPasswordSetting, @NonNull LinearLayout llResult, @NonNull TextView tvDescription, @NonNull TextView tvResultDesc, @NonNull TextView tvResultTitle, @NonNull TextView tvTerms) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cbAgree = cbAgree;
    this.llContent = llContent;
    this.llPasswordSetting = llPasswordSetting;
    this.llResult = llResult;
    this.tvDescription = tvDescription;
    this.tvResultDesc = tvResultDesc;
    this.tvResultTitle = tvResultTitle;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardPasswordExemptPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardPasswordExemptPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_card_password_exempt_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardPasswordExemptPayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnConfirm;
      TextView btnConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }
      id = R.id.cbAgree;
      CheckBox cbAgree = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }
      id = R.id.llContent;
      TextView llContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }
      id = R.id.llPasswordSetting;
      LinearLayout llPasswordSetting = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPasswordSetting == null) {
        break missingId;
      }
      id = R.id.llResult;
      LinearLayout llResult = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }
      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }
      id = R.id.tvResultDesc;
      TextView tvResultDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResultDesc == null) {
        break missingId;
      }
      id = R.id.tvResultTitle;
      TextView tvResultTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }
      id = R.id.tvTerms;
      TextView tvTerms = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }
      return new ActivityCardPasswordExemptPayBinding((LinearLayout) rootView, btnConfirm, cbAgree, llContent, llPasswordSetting, llResult, tvDescription, tvResultDesc, tvResultTitle, tvTerms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
