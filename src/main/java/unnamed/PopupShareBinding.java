package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** The views of layout/popup_share (the share popup, SharePopupMain). */
public final class PopupShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final RecyclerView recycleViewS2;

  @NonNull
  public final ConstraintLayout clS3Top;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvProfit;

  @NonNull
  public final TextView tvProfitRate;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final ConstraintLayout clEdit;

  @NonNull
  public final TextView tvShare;

  private PopupShareBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAccountType, @NonNull RecyclerView recycleViewS2, @NonNull ConstraintLayout clS3Top, @NonNull ImageView ivPicture, @NonNull TextView tvTitle, @NonNull TextView tvProfit, @NonNull TextView tvProfitRate, @NonNull TextView tvDetails, @NonNull ImageView ivQrCode, @NonNull TextView tvInvite, @NonNull ConstraintLayout clEdit, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.tvAccountType = tvAccountType;
    this.recycleViewS2 = recycleViewS2;
    this.clS3Top = clS3Top;
    this.ivPicture = ivPicture;
    this.tvTitle = tvTitle;
    this.tvProfit = tvProfit;
    this.tvProfitRate = tvProfitRate;
    this.tvDetails = tvDetails;
    this.ivQrCode = ivQrCode;
    this.tvInvite = tvInvite;
    this.clEdit = clEdit;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvAccountType;
      TextView tvAccountType = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountType == null) {
        break missingId;
      }

      id = R.id.recycleViewS2;
      RecyclerView recycleViewS2 = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewS2 == null) {
        break missingId;
      }

      id = R.id.clS3Top;
      ConstraintLayout clS3Top = ViewBindings.findChildViewById(rootView, id);
      if (clS3Top == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvProfit;
      TextView tvProfit = ViewBindings.findChildViewById(rootView, id);
      if (tvProfit == null) {
        break missingId;
      }

      id = R.id.tvProfitRate;
      TextView tvProfitRate = ViewBindings.findChildViewById(rootView, id);
      if (tvProfitRate == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.clEdit;
      ConstraintLayout clEdit = ViewBindings.findChildViewById(rootView, id);
      if (clEdit == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      return new PopupShareBinding((LinearLayout) rootView, tvAccountType, recycleViewS2, clS3Top, ivPicture, tvTitle, tvProfit, tvProfitRate, tvDetails, ivQrCode, tvInvite, clEdit, tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
