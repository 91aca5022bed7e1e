package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of header_card_main that the code touches.
 */
public final class HeaderCardMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBalanceHelp;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final View layoutCardDetails;

  @NonNull
  public final View layoutCardManage;

  @NonNull
  public final View layoutFunds;

  @NonNull
  public final TextView layoutTransactionsTitle;

  @NonNull
  public final TextView tvAvailableBalance;

  @NonNull
  public final TextView tvBalanceVisible;

  @NonNull
  public final TextView tvCardDetails;

  @NonNull
  public final TextView tvCardType;

  @NonNull
  public final TextView tvDeposit;

  @NonNull
  public final TextView tvLimits;

  @NonNull
  public final TextView tvManage;

  @NonNull
  public final TextView tvPayingWith;

  @NonNull
  public final TextView tvPerMaxPaymentTitle;

  @NonNull
  public final TextView tvRebates;

  @NonNull
  public final TextView tvRebatesView;

  @NonNull
  public final TextView tvViewMore;

  @NonNull
  public final ViewStub vsCardSuspended;

  @NonNull
  public final ViewStub vsCardUpgrade;

  @NonNull
  public final TextView tvCardNo;

  @NonNull
  public final TextView tvCardHolderName;

  @NonNull
  public final TextView tvPerMaxPayment;

  @NonNull
  public final TextView tvRebatesDesc;

  @NonNull
  public final View layoutBenefitBanner;

  private HeaderCardMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBalanceHelp, @NonNull ImageView ivCard, @NonNull View layoutCardDetails, @NonNull View layoutCardManage, @NonNull View layoutFunds, @NonNull TextView layoutTransactionsTitle, @NonNull TextView tvAvailableBalance, @NonNull TextView tvBalanceVisible, @NonNull TextView tvCardDetails, @NonNull TextView tvCardType, @NonNull TextView tvDeposit, @NonNull TextView tvLimits, @NonNull TextView tvManage, @NonNull TextView tvPayingWith, @NonNull TextView tvPerMaxPaymentTitle, @NonNull TextView tvRebates, @NonNull TextView tvRebatesView, @NonNull TextView tvViewMore, @NonNull ViewStub vsCardSuspended, @NonNull ViewStub vsCardUpgrade, @NonNull TextView tvCardNo, @NonNull TextView tvCardHolderName, @NonNull TextView tvPerMaxPayment, @NonNull TextView tvRebatesDesc, @NonNull View layoutBenefitBanner) {
    this.rootView = rootView;
    this.ivBalanceHelp = ivBalanceHelp;
    this.ivCard = ivCard;
    this.layoutCardDetails = layoutCardDetails;
    this.layoutCardManage = layoutCardManage;
    this.layoutFunds = layoutFunds;
    this.layoutTransactionsTitle = layoutTransactionsTitle;
    this.tvAvailableBalance = tvAvailableBalance;
    this.tvBalanceVisible = tvBalanceVisible;
    this.tvCardDetails = tvCardDetails;
    this.tvCardType = tvCardType;
    this.tvDeposit = tvDeposit;
    this.tvLimits = tvLimits;
    this.tvManage = tvManage;
    this.tvPayingWith = tvPayingWith;
    this.tvPerMaxPaymentTitle = tvPerMaxPaymentTitle;
    this.tvRebates = tvRebates;
    this.tvRebatesView = tvRebatesView;
    this.tvViewMore = tvViewMore;
    this.vsCardSuspended = vsCardSuspended;
    this.vsCardUpgrade = vsCardUpgrade;
    this.tvCardNo = tvCardNo;
    this.tvCardHolderName = tvCardHolderName;
    this.tvPerMaxPayment = tvPerMaxPayment;
    this.tvRebatesDesc = tvRebatesDesc;
    this.layoutBenefitBanner = layoutBenefitBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderCardMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCardMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_card_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCardMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBalanceHelp;
      ImageView ivBalanceHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivBalanceHelp == null) {
        break missingId;
      }
      id = R.id.ivCard;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }
      id = R.id.layoutCardDetails;
      View layoutCardDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardDetails == null) {
        break missingId;
      }
      id = R.id.layoutCardManage;
      View layoutCardManage = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardManage == null) {
        break missingId;
      }
      id = R.id.layoutFunds;
      View layoutFunds = ViewBindings.findChildViewById(rootView, id);
      if (layoutFunds == null) {
        break missingId;
      }
      id = R.id.layoutTransactionsTitle;
      TextView layoutTransactionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransactionsTitle == null) {
        break missingId;
      }
      id = R.id.tvAvailableBalance;
      TextView tvAvailableBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableBalance == null) {
        break missingId;
      }
      id = R.id.tvBalanceVisible;
      TextView tvBalanceVisible = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceVisible == null) {
        break missingId;
      }
      id = R.id.tvCardDetails;
      TextView tvCardDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvCardDetails == null) {
        break missingId;
      }
      id = R.id.tvCardType;
      TextView tvCardType = ViewBindings.findChildViewById(rootView, id);
      if (tvCardType == null) {
        break missingId;
      }
      id = R.id.tvDeposit;
      TextView tvDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tvDeposit == null) {
        break missingId;
      }
      id = R.id.tvLimits;
      TextView tvLimits = ViewBindings.findChildViewById(rootView, id);
      if (tvLimits == null) {
        break missingId;
      }
      id = R.id.tvManage;
      TextView tvManage = ViewBindings.findChildViewById(rootView, id);
      if (tvManage == null) {
        break missingId;
      }
      id = R.id.tvPayingWith;
      TextView tvPayingWith = ViewBindings.findChildViewById(rootView, id);
      if (tvPayingWith == null) {
        break missingId;
      }
      id = R.id.tvPerMaxPaymentTitle;
      TextView tvPerMaxPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPerMaxPaymentTitle == null) {
        break missingId;
      }
      id = R.id.tvRebates;
      TextView tvRebates = ViewBindings.findChildViewById(rootView, id);
      if (tvRebates == null) {
        break missingId;
      }
      id = R.id.tvRebatesView;
      TextView tvRebatesView = ViewBindings.findChildViewById(rootView, id);
      if (tvRebatesView == null) {
        break missingId;
      }
      id = R.id.tvViewMore;
      TextView tvViewMore = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMore == null) {
        break missingId;
      }
      id = R.id.vsCardSuspended;
      ViewStub vsCardSuspended = ViewBindings.findChildViewById(rootView, id);
      if (vsCardSuspended == null) {
        break missingId;
      }
      id = R.id.vsCardUpgrade;
      ViewStub vsCardUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (vsCardUpgrade == null) {
        break missingId;
      }
      id = R.id.tvCardNo;
      TextView tvCardNo = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNo == null) {
        break missingId;
      }
      id = R.id.tvCardHolderName;
      TextView tvCardHolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardHolderName == null) {
        break missingId;
      }
      id = R.id.tvPerMaxPayment;
      TextView tvPerMaxPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvPerMaxPayment == null) {
        break missingId;
      }
      id = R.id.tvRebatesDesc;
      TextView tvRebatesDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRebatesDesc == null) {
        break missingId;
      }
      id = R.id.layoutBenefitBanner;
      View layoutBenefitBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBenefitBanner == null) {
        break missingId;
      }
      return new HeaderCardMainBinding((LinearLayout) rootView, ivBalanceHelp, ivCard, layoutCardDetails, layoutCardManage, layoutFunds, layoutTransactionsTitle, tvAvailableBalance, tvBalanceVisible, tvCardDetails, tvCardType, tvDeposit, tvLimits, tvManage, tvPayingWith, tvPerMaxPaymentTitle, tvRebates, tvRebatesView, tvViewMore, vsCardSuspended, vsCardUpgrade, tvCardNo, tvCardHolderName, tvPerMaxPayment, tvRebatesDesc, layoutBenefitBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
