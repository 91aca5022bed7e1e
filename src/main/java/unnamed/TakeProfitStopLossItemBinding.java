package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding for take_profit_stop_loss_item (a merge layout inflated into TakeProfitStopLossItemView). */
public final class TakeProfitStopLossItemBinding implements ViewBinding {
  @NonNull private final ViewGroup rootView;
  @NonNull public final TextView tvTitle;
  @NonNull public final ImageView ivTitleSelect;
  @NonNull public final TextView tvTitleAction;
  @NonNull public final View clEditContent;
  @NonNull public final View clPriceEdit;
  @NonNull public final TextView tvPriceEditTitle;
  @NonNull public final EditText etPrice;
  @NonNull public final ImageView ivPriceEditSub;
  @NonNull public final ImageView ivPriceEditAdd;
  @NonNull public final View clComputeModeEdit;
  @NonNull public final TextView tvComputeModeEditTitle;
  @NonNull public final EditText etComputeMode;
  @NonNull public final TextView tvTips;

  private TakeProfitStopLossItemBinding(@NonNull ViewGroup rootView, View[] v) {
    this.rootView = rootView;
    tvTitle = (TextView) v[0];
    ivTitleSelect = (ImageView) v[1];
    tvTitleAction = (TextView) v[2];
    clEditContent = v[3];
    clPriceEdit = v[4];
    tvPriceEditTitle = (TextView) v[5];
    etPrice = (EditText) v[6];
    ivPriceEditSub = (ImageView) v[7];
    ivPriceEditAdd = (ImageView) v[8];
    clComputeModeEdit = v[9];
    tvComputeModeEditTitle = (TextView) v[10];
    etComputeMode = (EditText) v[11];
    tvTips = (TextView) v[12];
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static TakeProfitStopLossItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.take_profit_stop_loss_item, parent);
    return bind(parent);
  }

  @NonNull
  public static TakeProfitStopLossItemBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.tvTitle, R.id.ivTitleSelect, R.id.tvTitleAction, R.id.clEditContent, R.id.clPriceEdit,
        R.id.tvPriceEditTitle, R.id.etPrice, R.id.ivPriceEditSub, R.id.ivPriceEditAdd, R.id.clComputeModeEdit,
        R.id.tvComputeModeEditTitle, R.id.etComputeMode, R.id.tvTips};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new TakeProfitStopLossItemBinding((ViewGroup) rootView, views);
  }
}
