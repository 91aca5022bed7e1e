package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import unnamed.SlideToConfirmLayout;

public final class DialogBottomPayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvMerchantName;

  @NonNull
  public final TextView tvOriginalAmount;

  @NonNull
  public final TextView tvFrozenAmount;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView tvTransactionTime;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final SlideToConfirmLayout slideConfirm;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvReject;

  private DialogBottomPayBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMerchantName, @NonNull TextView tvOriginalAmount, @NonNull TextView tvFrozenAmount, @NonNull TextView tvCardNumber, @NonNull TextView tvTransactionTime, @NonNull ImageView ivLoading, @NonNull SlideToConfirmLayout slideConfirm, @NonNull TextView btnConfirm, @NonNull TextView tvReject) {
    this.rootView = rootView;
    this.tvMerchantName = tvMerchantName;
    this.tvOriginalAmount = tvOriginalAmount;
    this.tvFrozenAmount = tvFrozenAmount;
    this.tvCardNumber = tvCardNumber;
    this.tvTransactionTime = tvTransactionTime;
    this.ivLoading = ivLoading;
    this.slideConfirm = slideConfirm;
    this.btnConfirm = btnConfirm;
    this.tvReject = tvReject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomPayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvMerchantName;
      TextView tvMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantName == null) {
        break missingId;
      }
      id = R.id.tvOriginalAmount;
      TextView tvOriginalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalAmount == null) {
        break missingId;
      }
      id = R.id.tvFrozenAmount;
      TextView tvFrozenAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvFrozenAmount == null) {
        break missingId;
      }
      id = R.id.tvCardNumber;
      TextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }
      id = R.id.tvTransactionTime;
      TextView tvTransactionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionTime == null) {
        break missingId;
      }
      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }
      id = R.id.slideConfirm;
      SlideToConfirmLayout slideConfirm = ViewBindings.findChildViewById(rootView, id);
      if (slideConfirm == null) {
        break missingId;
      }
      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }
      id = R.id.tvReject;
      TextView tvReject = ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }
      return new DialogBottomPayBinding((LinearLayout) rootView, tvMerchantName, tvOriginalAmount, tvFrozenAmount, tvCardNumber, tvTransactionTime, ivLoading, slideConfirm, btnConfirm, tvReject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
