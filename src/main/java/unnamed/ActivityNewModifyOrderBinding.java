package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * View binding of R.layout.activity_new_modify_order: the views its screen's code touches.
 */
public class ActivityNewModifyOrderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View viewBg;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final EditText etAtPrice;

  @NonNull
  public final TextView tvAtPriceRange;

  @NonNull
  public final LinearLayout layoutStopLimitPrice;

  @NonNull
  public final EditText etStopLimitPrice;

  @NonNull
  public final EditText etTakeProfit;

  @NonNull
  public final TextView tvTakeProfitRange;

  @NonNull
  public final EditText etStopLoss;

  @NonNull
  public final TextView tvStopLossRange;

  @NonNull
  public final TextView tvFreeMargin;

  @NonNull
  public final TextView tvNext;

  private ActivityNewModifyOrderBinding(@NonNull View root) {
    this.rootView = root;
    this.viewBg = required(root, R.id.viewBg);
    this.tvSymbol = required(root, R.id.tvSymbol);
    this.tvOrderType = required(root, R.id.tvOrderType);
    this.tvOrderNumber = required(root, R.id.tvOrderNumber);
    this.tvVolume = required(root, R.id.tvVolume);
    this.tvCurrentPrice = required(root, R.id.tvCurrentPrice);
    this.etAtPrice = required(root, R.id.etAtPrice);
    this.tvAtPriceRange = required(root, R.id.tvAtPriceRange);
    this.layoutStopLimitPrice = required(root, R.id.layoutStopLimitPrice);
    this.etStopLimitPrice = required(root, R.id.etStopLimitPrice);
    this.etTakeProfit = required(root, R.id.etTakeProfit);
    this.tvTakeProfitRange = required(root, R.id.tvTakeProfitRange);
    this.etStopLoss = required(root, R.id.etStopLoss);
    this.tvStopLossRange = required(root, R.id.tvStopLossRange);
    this.tvFreeMargin = required(root, R.id.tvFreeMargin);
    this.tvNext = required(root, R.id.tvNext);
  }

  private static <T extends View> T required(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewModifyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewModifyOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_modify_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewModifyOrderBinding bind(@NonNull View view) {
    return new ActivityNewModifyOrderBinding(view);
  }
}
