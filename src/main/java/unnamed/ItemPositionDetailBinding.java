package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding for item_position_detail. */
public final class ItemPositionDetailBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final TextView timeTitle;
  @NonNull public final TextView time;
  @NonNull public final TextView volumeTitle;
  @NonNull public final TextView volume;
  @NonNull public final TextView priceTitle;
  @NonNull public final TextView price;
  @NonNull public final TextView closingPnlTitle;
  @NonNull public final TextView closingPnl;
  @NonNull public final TextView chargesSwapTitle;
  @NonNull public final TextView chargesSwap;
  @NonNull public final TextView reasonTitle;
  @NonNull public final TextView reason;
  @NonNull public final View commentLayout;
  @NonNull public final TextView commentTitle;
  @NonNull public final TextView comment;
  @NonNull public final View conditionsLayout;
  @NonNull public final TextView conditionsTitle;
  @NonNull public final TextView conditions;

  private ItemPositionDetailBinding(@NonNull View rootView, View[] v) {
    this.rootView = rootView;
    timeTitle = (TextView) v[0];
    time = (TextView) v[1];
    volumeTitle = (TextView) v[2];
    volume = (TextView) v[3];
    priceTitle = (TextView) v[4];
    price = (TextView) v[5];
    closingPnlTitle = (TextView) v[6];
    closingPnl = (TextView) v[7];
    chargesSwapTitle = (TextView) v[8];
    chargesSwap = (TextView) v[9];
    reasonTitle = (TextView) v[10];
    reason = (TextView) v[11];
    commentLayout = (View) v[12];
    commentTitle = (TextView) v[13];
    comment = (TextView) v[14];
    conditionsLayout = (View) v[15];
    conditionsTitle = (TextView) v[16];
    conditions = (TextView) v[17];
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPositionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPositionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_position_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPositionDetailBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.timeTitle, R.id.time, R.id.volumeTitle, R.id.volume, R.id.priceTitle, R.id.price, R.id.closingPnlTitle, R.id.closingPnl, R.id.chargesSwapTitle, R.id.chargesSwap, R.id.reasonTitle, R.id.reason, R.id.commentLayout, R.id.commentTitle, R.id.comment, R.id.conditionsLayout, R.id.conditionsTitle, R.id.conditions};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new ItemPositionDetailBinding(rootView, views);
  }
}
