package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

/** View binding of R.layout.activity_order_position_details (the older position details screen): the views its code touches. */
public final class PositionDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;
  @NonNull
  public final HeaderBar mHeaderBar;
  @NonNull
  public final TextView tvOrderDirection;
  @NonNull
  public final TextView tvProductName;
  @NonNull
  public final TextView tvTag;
  @NonNull
  public final TextView tvSubTag;
  @NonNull
  public final ImageView ivKLine;
  @NonNull
  public final TextView tvVolume;
  @NonNull
  public final TextView tvOpenPrice;
  @NonNull
  public final TextView tvCurrentPrice;
  @NonNull
  public final TextView tvSlPrice;
  @NonNull
  public final TextView tvTpPrice;
  @NonNull
  public final TextView tvPnlTitle;
  @NonNull
  public final TextView tvPnl;
  @NonNull
  public final TextView tvNetPnlTitle;
  @NonNull
  public final TextView tvNetPnl;
  @NonNull
  public final TextView tvChargesTitle;
  @NonNull
  public final TextView tvCharges;
  @NonNull
  public final TextView tvSwapTitle;
  @NonNull
  public final TextView tvSwap;
  @NonNull
  public final TextView tvOpenTime;
  @NonNull
  public final TextView tvOrderId;
  @NonNull
  public final TextView tvCloseHistory;
  @NonNull
  public final TextView tvEdit;
  @NonNull
  public final TextView tvClose;
  private PositionDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderBar mHeaderBar, @NonNull TextView tvOrderDirection, @NonNull TextView tvProductName, @NonNull TextView tvTag, @NonNull TextView tvSubTag, @NonNull ImageView ivKLine, @NonNull TextView tvVolume, @NonNull TextView tvOpenPrice, @NonNull TextView tvCurrentPrice, @NonNull TextView tvSlPrice, @NonNull TextView tvTpPrice, @NonNull TextView tvPnlTitle, @NonNull TextView tvPnl, @NonNull TextView tvNetPnlTitle, @NonNull TextView tvNetPnl, @NonNull TextView tvChargesTitle, @NonNull TextView tvCharges, @NonNull TextView tvSwapTitle, @NonNull TextView tvSwap, @NonNull TextView tvOpenTime, @NonNull TextView tvOrderId, @NonNull TextView tvCloseHistory, @NonNull TextView tvEdit, @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.clParent = rootView;
    this.mHeaderBar = mHeaderBar;
    this.tvOrderDirection = tvOrderDirection;
    this.tvProductName = tvProductName;
    this.tvTag = tvTag;
    this.tvSubTag = tvSubTag;
    this.ivKLine = ivKLine;
    this.tvVolume = tvVolume;
    this.tvOpenPrice = tvOpenPrice;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvSlPrice = tvSlPrice;
    this.tvTpPrice = tvTpPrice;
    this.tvPnlTitle = tvPnlTitle;
    this.tvPnl = tvPnl;
    this.tvNetPnlTitle = tvNetPnlTitle;
    this.tvNetPnl = tvNetPnl;
    this.tvChargesTitle = tvChargesTitle;
    this.tvCharges = tvCharges;
    this.tvSwapTitle = tvSwapTitle;
    this.tvSwap = tvSwap;
    this.tvOpenTime = tvOpenTime;
    this.tvOrderId = tvOrderId;
    this.tvCloseHistory = tvCloseHistory;
    this.tvEdit = tvEdit;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Hands the screen's click listener to the views it handles clicks of. */
  public void setOnClickListener(@Nullable View.OnClickListener listener) {
    ivKLine.setOnClickListener(listener);
    tvPnlTitle.setOnClickListener(listener);
    tvNetPnlTitle.setOnClickListener(listener);
    tvChargesTitle.setOnClickListener(listener);
    tvSwapTitle.setOnClickListener(listener);
    tvCloseHistory.setOnClickListener(listener);
    tvEdit.setOnClickListener(listener);
    tvClose.setOnClickListener(listener);
  }

  @NonNull
  public static PositionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PositionDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_position_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PositionDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mHeaderBar;
      HeaderBar mHeaderBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }
      id = R.id.tvOrderDirection;
      TextView tvOrderDirection = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDirection == null) {
        break missingId;
      }
      id = R.id.tvProductName;
      TextView tvProductName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }
      id = R.id.tvTag;
      TextView tvTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }
      id = R.id.tvSubTag;
      TextView tvSubTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubTag == null) {
        break missingId;
      }
      id = R.id.ivKLine;
      ImageView ivKLine = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivKLine == null) {
        break missingId;
      }
      id = R.id.tvVolume;
      TextView tvVolume = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }
      id = R.id.tvOpenPrice;
      TextView tvOpenPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPrice == null) {
        break missingId;
      }
      id = R.id.tvCurrentPrice;
      TextView tvCurrentPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }
      id = R.id.tvSlPrice;
      TextView tvSlPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSlPrice == null) {
        break missingId;
      }
      id = R.id.tvTpPrice;
      TextView tvTpPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTpPrice == null) {
        break missingId;
      }
      id = R.id.tvPnlTitle;
      TextView tvPnlTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPnlTitle == null) {
        break missingId;
      }
      id = R.id.tvPnl;
      TextView tvPnl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPnl == null) {
        break missingId;
      }
      id = R.id.tvNetPnlTitle;
      TextView tvNetPnlTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNetPnlTitle == null) {
        break missingId;
      }
      id = R.id.tvNetPnl;
      TextView tvNetPnl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNetPnl == null) {
        break missingId;
      }
      id = R.id.tvChargesTitle;
      TextView tvChargesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChargesTitle == null) {
        break missingId;
      }
      id = R.id.tvCharges;
      TextView tvCharges = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCharges == null) {
        break missingId;
      }
      id = R.id.tvSwapTitle;
      TextView tvSwapTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSwapTitle == null) {
        break missingId;
      }
      id = R.id.tvSwap;
      TextView tvSwap = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSwap == null) {
        break missingId;
      }
      id = R.id.tvOpenTime;
      TextView tvOpenTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTime == null) {
        break missingId;
      }
      id = R.id.tvOrderId;
      TextView tvOrderId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }
      id = R.id.tvCloseHistory;
      TextView tvCloseHistory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCloseHistory == null) {
        break missingId;
      }
      id = R.id.tvEdit;
      TextView tvEdit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }
      id = R.id.tvClose;
      TextView tvClose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }
      return new PositionDetailsBinding((ConstraintLayout) rootView, mHeaderBar, tvOrderDirection, tvProductName, tvTag, tvSubTag, ivKLine, tvVolume, tvOpenPrice, tvCurrentPrice, tvSlPrice, tvTpPrice, tvPnlTitle, tvPnl, tvNetPnlTitle, tvNetPnl, tvChargesTitle, tvCharges, tvSwapTitle, tvSwap, tvOpenTime, tvOrderId, tvCloseHistory, tvEdit, tvClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
