package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

/** View binding of R.layout.activity_funds_details: the views its screen's code touches. */
public final class ActivityFundsDetailsBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final HeaderBar titleBar;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvApplyTime;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvWithdrawMethodTitle;

  @NonNull
  public final TextView tvWithdrawMethod;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvAccountId;

  @NonNull
  public final TextView tvFailReason;

  @NonNull
  public final TextView tvAfRejectionReason;

  @NonNull
  public final TextView tvNext;

  private ActivityFundsDetailsBinding(@NonNull NestedScrollView rootView, @NonNull HeaderBar titleBar, @NonNull TextView tvOrderStatus, @NonNull TextView tvAmount, @NonNull TextView tvCurrency, @NonNull TextView tvApplyTime, @NonNull TextView tvOrderNum, @NonNull TextView tvWithdrawMethodTitle, @NonNull TextView tvWithdrawMethod, @NonNull TextView tvUserName, @NonNull TextView tvAccountId, @NonNull TextView tvFailReason, @NonNull TextView tvAfRejectionReason, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvOrderStatus = tvOrderStatus;
    this.tvAmount = tvAmount;
    this.tvCurrency = tvCurrency;
    this.tvApplyTime = tvApplyTime;
    this.tvOrderNum = tvOrderNum;
    this.tvWithdrawMethodTitle = tvWithdrawMethodTitle;
    this.tvWithdrawMethod = tvWithdrawMethod;
    this.tvUserName = tvUserName;
    this.tvAccountId = tvAccountId;
    this.tvFailReason = tvFailReason;
    this.tvAfRejectionReason = tvAfRejectionReason;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFundsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFundsDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_funds_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFundsDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      HeaderBar titleBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.tvOrderStatus;
      TextView tvOrderStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }
      id = R.id.tvAmount;
      TextView tvAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }
      id = R.id.tvCurrency;
      TextView tvCurrency = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }
      id = R.id.tvApplyTime;
      TextView tvApplyTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvApplyTime == null) {
        break missingId;
      }
      id = R.id.tvOrderNum;
      TextView tvOrderNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNum == null) {
        break missingId;
      }
      id = R.id.tvWithdrawMethodTitle;
      TextView tvWithdrawMethodTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawMethodTitle == null) {
        break missingId;
      }
      id = R.id.tvWithdrawMethod;
      TextView tvWithdrawMethod = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawMethod == null) {
        break missingId;
      }
      id = R.id.tvUserName;
      TextView tvUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }
      id = R.id.tvAccountId;
      TextView tvAccountId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccountId == null) {
        break missingId;
      }
      id = R.id.tvFailReason;
      TextView tvFailReason = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFailReason == null) {
        break missingId;
      }
      id = R.id.tvAfRejectionReason;
      TextView tvAfRejectionReason = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAfRejectionReason == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      return new ActivityFundsDetailsBinding((NestedScrollView) rootView, titleBar, tvOrderStatus, tvAmount, tvCurrency, tvApplyTime, tvOrderNum, tvWithdrawMethodTitle, tvWithdrawMethod, tvUserName, tvAccountId, tvFailReason, tvAfRejectionReason, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
