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

/**
 * Holds the views of fragment_agent_link_result that the code touches.
 */
public final class FragmentAgentLinkResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View agentFeeInfo;

  @NonNull
  public final View layoutFeeSummary;

  @NonNull
  public final View layoutMessage;

  @NonNull
  public final TextView tvAgentFeePercentage;

  @NonNull
  public final TextView tvLastAgentFeePayment;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvPaymentAccount;

  @NonNull
  public final TextView tvScope;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusTip;

  @NonNull
  public final TextView tvTotalPaidAgentFee;

  private FragmentAgentLinkResultBinding(@NonNull LinearLayout rootView, @NonNull View agentFeeInfo, @NonNull View layoutFeeSummary, @NonNull View layoutMessage, @NonNull TextView tvAgentFeePercentage, @NonNull TextView tvLastAgentFeePayment, @NonNull TextView tvMessage, @NonNull TextView tvPaymentAccount, @NonNull TextView tvScope, @NonNull TextView tvStatus, @NonNull TextView tvStatusTip, @NonNull TextView tvTotalPaidAgentFee) {
    this.rootView = rootView;
    this.agentFeeInfo = agentFeeInfo;
    this.layoutFeeSummary = layoutFeeSummary;
    this.layoutMessage = layoutMessage;
    this.tvAgentFeePercentage = tvAgentFeePercentage;
    this.tvLastAgentFeePayment = tvLastAgentFeePayment;
    this.tvMessage = tvMessage;
    this.tvPaymentAccount = tvPaymentAccount;
    this.tvScope = tvScope;
    this.tvStatus = tvStatus;
    this.tvStatusTip = tvStatusTip;
    this.tvTotalPaidAgentFee = tvTotalPaidAgentFee;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgentLinkResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgentLinkResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_agent_link_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgentLinkResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.agentFeeInfo;
      View agentFeeInfo = (View) ViewBindings.findChildViewById(rootView, id);
      if (agentFeeInfo == null) {
        break missingId;
      }
      id = R.id.layoutFeeSummary;
      View layoutFeeSummary = (View) ViewBindings.findChildViewById(rootView, id);
      if (layoutFeeSummary == null) {
        break missingId;
      }
      id = R.id.layoutMessage;
      View layoutMessage = (View) ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }
      id = R.id.tvAgentFeePercentage;
      TextView tvAgentFeePercentage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgentFeePercentage == null) {
        break missingId;
      }
      id = R.id.tvLastAgentFeePayment;
      TextView tvLastAgentFeePayment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLastAgentFeePayment == null) {
        break missingId;
      }
      id = R.id.tvMessage;
      TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }
      id = R.id.tvPaymentAccount;
      TextView tvPaymentAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentAccount == null) {
        break missingId;
      }
      id = R.id.tvScope;
      TextView tvScope = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScope == null) {
        break missingId;
      }
      id = R.id.tvStatus;
      TextView tvStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }
      id = R.id.tvStatusTip;
      TextView tvStatusTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTip == null) {
        break missingId;
      }
      id = R.id.tvTotalPaidAgentFee;
      TextView tvTotalPaidAgentFee = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPaidAgentFee == null) {
        break missingId;
      }
      return new FragmentAgentLinkResultBinding((LinearLayout) rootView, agentFeeInfo, layoutFeeSummary, layoutMessage, tvAgentFeePercentage, tvLastAgentFeePayment, tvMessage, tvPaymentAccount, tvScope, tvStatus, tvStatusTip, tvTotalPaidAgentFee);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
