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

/** View binding of R.layout.activity_open_fifth_address_select: the views its screen's code touches. */
public final class ActivityOpenFifthAddressSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar titleBar;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final TextView tvBankStatement;

  @NonNull
  public final TextView tvUtilityBills;

  @NonNull
  public final TextView tvLetterIssued;

  private ActivityOpenFifthAddressSelectBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar titleBar, @NonNull LinearLayout layoutHeader, @NonNull TextView tvBankStatement, @NonNull TextView tvUtilityBills, @NonNull TextView tvLetterIssued) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.layoutHeader = layoutHeader;
    this.tvBankStatement = tvBankStatement;
    this.tvUtilityBills = tvUtilityBills;
    this.tvLetterIssued = tvLetterIssued;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenFifthAddressSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenFifthAddressSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_open_fifth_address_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenFifthAddressSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      HeaderBar titleBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.layoutHeader;
      LinearLayout layoutHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }
      id = R.id.tvBankStatement;
      TextView tvBankStatement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBankStatement == null) {
        break missingId;
      }
      id = R.id.tvUtilityBills;
      TextView tvUtilityBills = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUtilityBills == null) {
        break missingId;
      }
      id = R.id.tvLetterIssued;
      TextView tvLetterIssued = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLetterIssued == null) {
        break missingId;
      }
      return new ActivityOpenFifthAddressSelectBinding((LinearLayout) rootView, titleBar, layoutHeader, tvBankStatement, tvUtilityBills, tvLetterIssued);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
