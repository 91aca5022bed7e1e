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

/** View binding of R.layout.activity_open_same_name_account: the views its screen's code touches. */
public final class OpenSameNameAccountBinding implements ViewBinding {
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
  public final TextView tvCurrencyType;

  @NonNull
  public final LinearLayout llNotes;

  @NonNull
  public final EditText etNotes;

  @NonNull
  public final TextView tvNotesCount;

  @NonNull
  public final TextView tvWalletTip1;

  @NonNull
  public final TextView tvWalletTip2;

  @NonNull
  public final TextView tvWalletTip3;

  @NonNull
  public final TextView tvWalletAgreement;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final TextView tvAgreement1;

  @NonNull
  public final TextView tvAgreement2;

  @NonNull
  public final TextView tvAgreement3;

  @NonNull
  public final TextView tvAgreement4;

  @NonNull
  public final TextView tvAgreement5;

  @NonNull
  public final TextView tvAgreement6;

  @NonNull
  public final TextView tvAgreement7;

  @NonNull
  public final TextView tvAgreement8;

  @NonNull
  public final TextView tvAgreement9;

  @NonNull
  public final TextView tvNext;

  private OpenSameNameAccountBinding(@NonNull NestedScrollView rootView, @NonNull TextView tvMetaTraderType, @NonNull TextView tvMetaTraderDes, @NonNull TextView tvMt4Tip, @NonNull TextView tvAccountType, @NonNull TextView tvAccountTypeDesc, @NonNull TextView tvCurrencyType, @NonNull LinearLayout llNotes, @NonNull EditText etNotes, @NonNull TextView tvNotesCount, @NonNull TextView tvWalletTip1, @NonNull TextView tvWalletTip2, @NonNull TextView tvWalletTip3, @NonNull TextView tvWalletAgreement, @NonNull CheckBox cbAgreement, @NonNull TextView tvAgreement1, @NonNull TextView tvAgreement2, @NonNull TextView tvAgreement3, @NonNull TextView tvAgreement4, @NonNull TextView tvAgreement5, @NonNull TextView tvAgreement6, @NonNull TextView tvAgreement7, @NonNull TextView tvAgreement8, @NonNull TextView tvAgreement9, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.tvMetaTraderType = tvMetaTraderType;
    this.tvMetaTraderDes = tvMetaTraderDes;
    this.tvMt4Tip = tvMt4Tip;
    this.tvAccountType = tvAccountType;
    this.tvAccountTypeDesc = tvAccountTypeDesc;
    this.tvCurrencyType = tvCurrencyType;
    this.llNotes = llNotes;
    this.etNotes = etNotes;
    this.tvNotesCount = tvNotesCount;
    this.tvWalletTip1 = tvWalletTip1;
    this.tvWalletTip2 = tvWalletTip2;
    this.tvWalletTip3 = tvWalletTip3;
    this.tvWalletAgreement = tvWalletAgreement;
    this.cbAgreement = cbAgreement;
    this.tvAgreement1 = tvAgreement1;
    this.tvAgreement2 = tvAgreement2;
    this.tvAgreement3 = tvAgreement3;
    this.tvAgreement4 = tvAgreement4;
    this.tvAgreement5 = tvAgreement5;
    this.tvAgreement6 = tvAgreement6;
    this.tvAgreement7 = tvAgreement7;
    this.tvAgreement8 = tvAgreement8;
    this.tvAgreement9 = tvAgreement9;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenSameNameAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenSameNameAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_open_same_name_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenSameNameAccountBinding bind(@NonNull View rootView) {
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
      id = R.id.tvWalletTip1;
      TextView tvWalletTip1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWalletTip1 == null) {
        break missingId;
      }
      id = R.id.tvWalletTip2;
      TextView tvWalletTip2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWalletTip2 == null) {
        break missingId;
      }
      id = R.id.tvWalletTip3;
      TextView tvWalletTip3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWalletTip3 == null) {
        break missingId;
      }
      id = R.id.tvWalletAgreement;
      TextView tvWalletAgreement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWalletAgreement == null) {
        break missingId;
      }
      id = R.id.cbAgreement;
      CheckBox cbAgreement = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }
      id = R.id.tvAgreement1;
      TextView tvAgreement1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement1 == null) {
        break missingId;
      }
      id = R.id.tvAgreement2;
      TextView tvAgreement2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement2 == null) {
        break missingId;
      }
      id = R.id.tvAgreement3;
      TextView tvAgreement3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement3 == null) {
        break missingId;
      }
      id = R.id.tvAgreement4;
      TextView tvAgreement4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement4 == null) {
        break missingId;
      }
      id = R.id.tvAgreement5;
      TextView tvAgreement5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement5 == null) {
        break missingId;
      }
      id = R.id.tvAgreement6;
      TextView tvAgreement6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement6 == null) {
        break missingId;
      }
      id = R.id.tvAgreement7;
      TextView tvAgreement7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement7 == null) {
        break missingId;
      }
      id = R.id.tvAgreement8;
      TextView tvAgreement8 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement8 == null) {
        break missingId;
      }
      id = R.id.tvAgreement9;
      TextView tvAgreement9 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement9 == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      return new OpenSameNameAccountBinding((NestedScrollView) rootView, tvMetaTraderType, tvMetaTraderDes, tvMt4Tip, tvAccountType, tvAccountTypeDesc, tvCurrencyType, llNotes, etNotes, tvNotesCount, tvWalletTip1, tvWalletTip2, tvWalletTip3, tvWalletAgreement, cbAgreement, tvAgreement1, tvAgreement2, tvAgreement3, tvAgreement4, tvAgreement5, tvAgreement6, tvAgreement7, tvAgreement8, tvAgreement9, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
