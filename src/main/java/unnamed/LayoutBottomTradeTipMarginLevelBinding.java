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

/** View binding for layout_bottom_trade_tip_margin_level. */
public final class LayoutBottomTradeTipMarginLevelBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final TextView safeRangeText;
  @NonNull public final TextView safeDescText;
  @NonNull public final TextView dangerRangeText;
  @NonNull public final TextView dangerDescText;
  @NonNull public final TextView warningRangeText;
  @NonNull public final TextView warningDescText;
  @NonNull public final TextView stopOutRangeText;
  @NonNull public final TextView stopOutDescText;

  private LayoutBottomTradeTipMarginLevelBinding(@NonNull View rootView, View[] v) {
    this.rootView = rootView;
    safeRangeText = (TextView) v[0];
    safeDescText = (TextView) v[1];
    dangerRangeText = (TextView) v[2];
    dangerDescText = (TextView) v[3];
    warningRangeText = (TextView) v[4];
    warningDescText = (TextView) v[5];
    stopOutRangeText = (TextView) v[6];
    stopOutDescText = (TextView) v[7];
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomTradeTipMarginLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomTradeTipMarginLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bottom_trade_tip_margin_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomTradeTipMarginLevelBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.safeRangeText, R.id.safeDescText, R.id.dangerRangeText, R.id.dangerDescText, R.id.warningRangeText, R.id.warningDescText, R.id.stopOutRangeText, R.id.stopOutDescText};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new LayoutBottomTradeTipMarginLevelBinding(rootView, views);
  }
}
