package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

/**
 * View binding of R.layout.activity_pending_details: the views its screen's code
 * touches, and the click listener the layout hands to ivKLine, tvModify and tvDelete.
 */
public class ActivityPendingDetailsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final HeaderBar mHeaderBar;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final ImageView ivKLine;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvOpenPrice;

  @NonNull
  public final TextView tvPriceDiff;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView tvStopLimitPriceTitle;

  @NonNull
  public final TextView tvStopLimitPrice;

  @NonNull
  public final TextView tvTakeProfit;

  @NonNull
  public final TextView tvStopLoss;

  @NonNull
  public final TextView tvOpenTime;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvModify;

  @NonNull
  public final TextView tvDelete;

  @Nullable
  private View.OnClickListener mOnClickListener;

  private ActivityPendingDetailsBinding(@NonNull View root) {
    this.rootView = root;
    this.mHeaderBar = required(root, R.id.mHeaderBar);
    this.tvProductName = required(root, R.id.tvProductName);
    this.tvOrderType = required(root, R.id.tvOrderType);
    this.ivKLine = required(root, R.id.ivKLine);
    this.tvCurrentPrice = required(root, R.id.tvCurrentPrice);
    this.tvOpenPrice = required(root, R.id.tvOpenPrice);
    this.tvPriceDiff = required(root, R.id.tvPriceDiff);
    this.tvVolume = required(root, R.id.tvVolume);
    this.tvStopLimitPriceTitle = required(root, R.id.tvStopLimitPriceTitle);
    this.tvStopLimitPrice = required(root, R.id.tvStopLimitPrice);
    this.tvTakeProfit = required(root, R.id.tvTakeProfit);
    this.tvStopLoss = required(root, R.id.tvStopLoss);
    this.tvOpenTime = required(root, R.id.tvOpenTime);
    this.tvOrderId = required(root, R.id.tvOrderId);
    this.tvModify = required(root, R.id.tvModify);
    this.tvDelete = required(root, R.id.tvDelete);
  }

  private static <T extends View> T required(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }

  /** The layout's onClick variable: handed to its clickable views. */
  public void setOnClickListener(@Nullable View.OnClickListener listener) {
    mOnClickListener = listener;
    ivKLine.setOnClickListener(listener);
    tvModify.setOnClickListener(listener);
    tvDelete.setOnClickListener(listener);
  }

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPendingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPendingDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pending_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPendingDetailsBinding bind(@NonNull View view) {
    return new ActivityPendingDetailsBinding(view);
  }
}
