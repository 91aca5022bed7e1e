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

/** View binding of R.layout.item_position_detail_header: the closed position's summary above its detail rows. */
public final class ItemPositionDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvClosedVolume;

  @NonNull
  public final TextView tvClosingPnl;

  @NonNull
  public final TextView tvNetPnl;

  @NonNull
  public final TextView tvAvgClosePrice;

  @NonNull
  public final TextView tvChargesTitle;

  @NonNull
  public final TextView tvCharges;

  @NonNull
  public final TextView tvOpenedTime;

  @NonNull
  public final TextView tvClosedTime;

  @NonNull
  public final TextView tvDetailsTitle;

  private ItemPositionDetailHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tvOrderType = (TextView) find(rootView, R.id.tvOrderType);
    this.tvSymbol = (TextView) find(rootView, R.id.tvSymbol);
    this.tvOrderStatus = (TextView) find(rootView, R.id.tvOrderStatus);
    this.tvOrderId = (TextView) find(rootView, R.id.tvOrderId);
    this.tvClosedVolume = (TextView) find(rootView, R.id.tvClosedVolume);
    this.tvClosingPnl = (TextView) find(rootView, R.id.tvClosingPnl);
    this.tvNetPnl = (TextView) find(rootView, R.id.tvNetPnl);
    this.tvAvgClosePrice = (TextView) find(rootView, R.id.tvAvgClosePrice);
    this.tvChargesTitle = (TextView) find(rootView, R.id.tvChargesTitle);
    this.tvCharges = (TextView) find(rootView, R.id.tvCharges);
    this.tvOpenedTime = (TextView) find(rootView, R.id.tvOpenedTime);
    this.tvClosedTime = (TextView) find(rootView, R.id.tvClosedTime);
    this.tvDetailsTitle = (TextView) find(rootView, R.id.tvDetailsTitle);
  }

  private static View find(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPositionDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_position_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPositionDetailHeaderBinding bind(@NonNull View rootView) {
    return new ItemPositionDetailHeaderBinding((LinearLayout) rootView);
  }
}
