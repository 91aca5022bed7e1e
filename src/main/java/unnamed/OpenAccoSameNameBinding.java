package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.SerialLinkTextView;

/** View binding of R.layout.activity_open_acco_same_name: the views its screen's code touches. */
public final class OpenAccoSameNameBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView tvMetaTraderType;

  @NonNull
  public final TextView tvMetaTraderDes;

  @NonNull
  public final TextView tvMt4Tip;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final TextView tvAccountTypeDesc;

  @NonNull
  public final TextView tvMt4AccountTypeTip;

  @NonNull
  public final TextView tvCurrencyType;

  @NonNull
  public final LinearLayout llNotes;

  @NonNull
  public final EditText etNotes;

  @NonNull
  public final TextView tvNotesCount;

  @NonNull
  public final View walletTitleView;

  @NonNull
  public final View walletDividerView;

  @NonNull
  public final LinearLayout walletContentView;

  @NonNull
  public final SerialLinkTextView tvWalletAgreement;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final TextView tvAcknowledgeFx;

  @NonNull
  public final SerialLinkTextView tvAgreeTerms;

  @NonNull
  public final TextView tvUnderstandCfds;

  @NonNull
  public final TextView tvUnderstandProducts;

  @NonNull
  public final TextView tvDataVerification;

  @NonNull
  public final SerialLinkTextView tvDepositPolicy;

  @NonNull
  public final TextView tvSpecialAgreement;

  @NonNull
  public final TextView tvSpecialDisclosure;

  @NonNull
  public final TextView tvNext;

  private OpenAccoSameNameBinding(@NonNull NestedScrollView rootView, @NonNull TextView tvMetaTraderType, @NonNull TextView tvMetaTraderDes, @NonNull TextView tvMt4Tip, @NonNull TextView tvAccountType, @NonNull TextView tvAccountTypeDesc, @NonNull TextView tvMt4AccountTypeTip, @NonNull TextView tvCurrencyType, @NonNull LinearLayout llNotes, @NonNull EditText etNotes, @NonNull TextView tvNotesCount, @NonNull View walletTitleView, @NonNull View walletDividerView, @NonNull LinearLayout walletContentView, @NonNull SerialLinkTextView tvWalletAgreement, @NonNull CheckBox cbAgreement, @NonNull TextView tvAcknowledgeFx, @NonNull SerialLinkTextView tvAgreeTerms, @NonNull TextView tvUnderstandCfds, @NonNull TextView tvUnderstandProducts, @NonNull TextView tvDataVerification, @NonNull SerialLinkTextView tvDepositPolicy, @NonNull TextView tvSpecialAgreement, @NonNull TextView tvSpecialDisclosure, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.tvMetaTraderType = tvMetaTraderType;
    this.tvMetaTraderDes = tvMetaTraderDes;
    this.tvMt4Tip = tvMt4Tip;
    this.tvAccountType = tvAccountType;
    this.tvAccountTypeDesc = tvAccountTypeDesc;
    this.tvMt4AccountTypeTip = tvMt4AccountTypeTip;
    this.tvCurrencyType = tvCurrencyType;
    this.llNotes = llNotes;
    this.etNotes = etNotes;
    this.tvNotesCount = tvNotesCount;
    this.walletTitleView = walletTitleView;
    this.walletDividerView = walletDividerView;
    this.walletContentView = walletContentView;
    this.tvWalletAgreement = tvWalletAgreement;
    this.cbAgreement = cbAgreement;
    this.tvAcknowledgeFx = tvAcknowledgeFx;
    this.tvAgreeTerms = tvAgreeTerms;
    this.tvUnderstandCfds = tvUnderstandCfds;
    this.tvUnderstandProducts = tvUnderstandProducts;
    this.tvDataVerification = tvDataVerification;
    this.tvDepositPolicy = tvDepositPolicy;
    this.tvSpecialAgreement = tvSpecialAgreement;
    this.tvSpecialDisclosure = tvSpecialDisclosure;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenAccoSameNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenAccoSameNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_open_acco_same_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenAccoSameNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvMetaTraderType;
      TextView tvMetaTraderType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMetaTraderType == null) {
        break missingId;
      }
      id = R.id.tvMetaTraderDes;
      TextView tvMetaTraderDes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMetaTraderDes == null) {
        break missingId;
      }
      id = R.id.tvMt4Tip;
      TextView tvMt4Tip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMt4Tip == null) {
        break missingId;
      }
      id = R.id.tvAccountType;
      TextView tvAccountType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccountType == null) {
        break missingId;
      }
      id = R.id.tvAccountTypeDesc;
      TextView tvAccountTypeDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccountTypeDesc == null) {
        break missingId;
      }
      id = R.id.tvMt4AccountTypeTip;
      TextView tvMt4AccountTypeTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMt4AccountTypeTip == null) {
        break missingId;
      }
      id = R.id.tvCurrencyType;
      TextView tvCurrencyType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrencyType == null) {
        break missingId;
      }
      id = R.id.llNotes;
      LinearLayout llNotes = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llNotes == null) {
        break missingId;
      }
      id = R.id.etNotes;
      EditText etNotes = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
        break missingId;
      }
      id = R.id.tvNotesCount;
      TextView tvNotesCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotesCount == null) {
        break missingId;
      }
      id = R.id.walletTitleView;
      View walletTitleView = (View) ViewBindings.findChildViewById(rootView, id);
      if (walletTitleView == null) {
        break missingId;
      }
      id = R.id.walletDividerView;
      View walletDividerView = (View) ViewBindings.findChildViewById(rootView, id);
      if (walletDividerView == null) {
        break missingId;
      }
      id = R.id.walletContentView;
      LinearLayout walletContentView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (walletContentView == null) {
        break missingId;
      }
      id = R.id.tvWalletAgreement;
      SerialLinkTextView tvWalletAgreement = (SerialLinkTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWalletAgreement == null) {
        break missingId;
      }
      id = R.id.cbAgreement;
      CheckBox cbAgreement = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }
      id = R.id.tvAcknowledgeFx;
      TextView tvAcknowledgeFx = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAcknowledgeFx == null) {
        break missingId;
      }
      id = R.id.tvAgreeTerms;
      SerialLinkTextView tvAgreeTerms = (SerialLinkTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeTerms == null) {
        break missingId;
      }
      id = R.id.tvUnderstandCfds;
      TextView tvUnderstandCfds = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUnderstandCfds == null) {
        break missingId;
      }
      id = R.id.tvUnderstandProducts;
      TextView tvUnderstandProducts = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUnderstandProducts == null) {
        break missingId;
      }
      id = R.id.tvDataVerification;
      TextView tvDataVerification = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDataVerification == null) {
        break missingId;
      }
      id = R.id.tvDepositPolicy;
      SerialLinkTextView tvDepositPolicy = (SerialLinkTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDepositPolicy == null) {
        break missingId;
      }
      id = R.id.tvSpecialAgreement;
      TextView tvSpecialAgreement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialAgreement == null) {
        break missingId;
      }
      id = R.id.tvSpecialDisclosure;
      TextView tvSpecialDisclosure = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialDisclosure == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      return new OpenAccoSameNameBinding((NestedScrollView) rootView, tvMetaTraderType, tvMetaTraderDes, tvMt4Tip, tvAccountType, tvAccountTypeDesc, tvMt4AccountTypeTip, tvCurrencyType, llNotes, etNotes, tvNotesCount, walletTitleView, walletDividerView, walletContentView, tvWalletAgreement, cbAgreement, tvAcknowledgeFx, tvAgreeTerms, tvUnderstandCfds, tvUnderstandProducts, tvDataVerification, tvDepositPolicy, tvSpecialAgreement, tvSpecialDisclosure, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
