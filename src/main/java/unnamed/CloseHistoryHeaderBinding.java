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

/** View binding of R.layout.layout_close_history_header: the views its screen's code touches. */
public final class CloseHistoryHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvCloseVolume;

  @NonNull
  public final TextView tvLeaveVolume;

  @NonNull
  public final TextView tvPL;

  @NonNull
  public final TextView tvNetPL;

  private CloseHistoryHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSymbol, @NonNull TextView tvCloseVolume, @NonNull TextView tvLeaveVolume, @NonNull TextView tvPL, @NonNull TextView tvNetPL) {
    this.rootView = rootView;
    this.tvSymbol = tvSymbol;
    this.tvCloseVolume = tvCloseVolume;
    this.tvLeaveVolume = tvLeaveVolume;
    this.tvPL = tvPL;
    this.tvNetPL = tvNetPL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloseHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloseHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_close_history_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloseHistoryHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvSymbol;
      TextView tvSymbol = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }
      id = R.id.tvCloseVolume;
      TextView tvCloseVolume = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCloseVolume == null) {
        break missingId;
      }
      id = R.id.tvLeaveVolume;
      TextView tvLeaveVolume = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveVolume == null) {
        break missingId;
      }
      id = R.id.tvPL;
      TextView tvPL = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPL == null) {
        break missingId;
      }
      id = R.id.tvNetPL;
      TextView tvNetPL = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNetPL == null) {
        break missingId;
      }
      return new CloseHistoryHeaderBinding((LinearLayout) rootView, tvSymbol, tvCloseVolume, tvLeaveVolume, tvPL, tvNetPL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
