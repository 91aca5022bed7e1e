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

/**
 * Holds the views of fragment_st_account_fund that the code touches.
 */
public final class FragmentStAccountFundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final TextView tvClosedPnl;

  @NonNull
  public final TextView tvCredit;

  @NonNull
  public final TextView tvEquity;

  @NonNull
  public final TextView tvFloatingPnl;

  @NonNull
  public final TextView tvFreeMargin;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTotalPnl;

  private FragmentStAccountFundBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAccountType, @NonNull TextView tvClosedPnl, @NonNull TextView tvCredit, @NonNull TextView tvEquity, @NonNull TextView tvFloatingPnl, @NonNull TextView tvFreeMargin, @NonNull TextView tvTag, @NonNull TextView tvTotalPnl) {
    this.rootView = rootView;
    this.tvAccountType = tvAccountType;
    this.tvClosedPnl = tvClosedPnl;
    this.tvCredit = tvCredit;
    this.tvEquity = tvEquity;
    this.tvFloatingPnl = tvFloatingPnl;
    this.tvFreeMargin = tvFreeMargin;
    this.tvTag = tvTag;
    this.tvTotalPnl = tvTotalPnl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStAccountFundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStAccountFundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_st_account_fund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStAccountFundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvAccountType;
      TextView tvAccountType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccountType == null) {
        break missingId;
      }
      id = R.id.tvClosedPnl;
      TextView tvClosedPnl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClosedPnl == null) {
        break missingId;
      }
      id = R.id.tvCredit;
      TextView tvCredit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCredit == null) {
        break missingId;
      }
      id = R.id.tvEquity;
      TextView tvEquity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEquity == null) {
        break missingId;
      }
      id = R.id.tvFloatingPnl;
      TextView tvFloatingPnl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFloatingPnl == null) {
        break missingId;
      }
      id = R.id.tvFreeMargin;
      TextView tvFreeMargin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFreeMargin == null) {
        break missingId;
      }
      id = R.id.tvTag;
      TextView tvTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }
      id = R.id.tvTotalPnl;
      TextView tvTotalPnl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPnl == null) {
        break missingId;
      }
      return new FragmentStAccountFundBinding((LinearLayout) rootView, tvAccountType, tvClosedPnl, tvCredit, tvEquity, tvFloatingPnl, tvFreeMargin, tvTag, tvTotalPnl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
