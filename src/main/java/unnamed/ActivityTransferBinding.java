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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.activity_transfer: the views its screen's code touches. */
public final class ActivityTransferBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ConstraintLayout ctlTransferFrom;

  @NonNull
  public final TextView tvTransferFrom;

  @NonNull
  public final TextView tvTransferTo;

  @NonNull
  public final TextView tvAmountDesc;

  @NonNull
  public final ConstraintLayout ctlAmount;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvTransferableBalance;

  @NonNull
  public final TextView tvNext;

  private ActivityTransferBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLeft, @NonNull ConstraintLayout ctlTransferFrom, @NonNull TextView tvTransferFrom, @NonNull TextView tvTransferTo, @NonNull TextView tvAmountDesc, @NonNull ConstraintLayout ctlAmount, @NonNull EditText etAmount, @NonNull TextView tvCurrency, @NonNull TextView tvTransferableBalance, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ctlTransferFrom = ctlTransferFrom;
    this.tvTransferFrom = tvTransferFrom;
    this.tvTransferTo = tvTransferTo;
    this.tvAmountDesc = tvAmountDesc;
    this.ctlAmount = ctlAmount;
    this.etAmount = etAmount;
    this.tvCurrency = tvCurrency;
    this.tvTransferableBalance = tvTransferableBalance;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivLeft;
      ImageView ivLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }
      id = R.id.ctlTransferFrom;
      ConstraintLayout ctlTransferFrom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (ctlTransferFrom == null) {
        break missingId;
      }
      id = R.id.tvTransferFrom;
      TextView tvTransferFrom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTransferFrom == null) {
        break missingId;
      }
      id = R.id.tvTransferTo;
      TextView tvTransferTo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTransferTo == null) {
        break missingId;
      }
      id = R.id.tvAmountDesc;
      TextView tvAmountDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAmountDesc == null) {
        break missingId;
      }
      id = R.id.ctlAmount;
      ConstraintLayout ctlAmount = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (ctlAmount == null) {
        break missingId;
      }
      id = R.id.etAmount;
      EditText etAmount = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }
      id = R.id.tvCurrency;
      TextView tvCurrency = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }
      id = R.id.tvTransferableBalance;
      TextView tvTransferableBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTransferableBalance == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      return new ActivityTransferBinding((LinearLayout) rootView, ivLeft, ctlTransferFrom, tvTransferFrom, tvTransferTo, tvAmountDesc, ctlAmount, etAmount, tvCurrency, tvTransferableBalance, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
