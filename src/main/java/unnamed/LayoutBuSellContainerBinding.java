package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of layout_bu_sell_container.xml: its root and the views the code touches. */
public final class LayoutBuSellContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buyButton;

  @NonNull
  public final ConstraintLayout sellButton;

  @NonNull
  public final AppCompatTextView tvAsk;

  @NonNull
  public final AppCompatTextView tvBid;

  @NonNull
  public final AppCompatTextView tvBuyTitle;

  @NonNull
  public final AppCompatTextView tvSellTitle;

  @NonNull
  public final AppCompatTextView tvSpread;

  private LayoutBuSellContainerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout buyButton, @NonNull ConstraintLayout sellButton, @NonNull AppCompatTextView tvAsk, @NonNull AppCompatTextView tvBid, @NonNull AppCompatTextView tvBuyTitle, @NonNull AppCompatTextView tvSellTitle, @NonNull AppCompatTextView tvSpread) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.sellButton = sellButton;
    this.tvAsk = tvAsk;
    this.tvBid = tvBid;
    this.tvBuyTitle = tvBuyTitle;
    this.tvSellTitle = tvSellTitle;
    this.tvSpread = tvSpread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBuSellContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBuSellContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bu_sell_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBuSellContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buyButton;
      ConstraintLayout buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.sellButton;
      ConstraintLayout sellButton = ViewBindings.findChildViewById(rootView, id);
      if (sellButton == null) {
        break missingId;
      }

      id = R.id.tvAsk;
      AppCompatTextView tvAsk = ViewBindings.findChildViewById(rootView, id);
      if (tvAsk == null) {
        break missingId;
      }

      id = R.id.tvBid;
      AppCompatTextView tvBid = ViewBindings.findChildViewById(rootView, id);
      if (tvBid == null) {
        break missingId;
      }

      id = R.id.tvBuyTitle;
      AppCompatTextView tvBuyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTitle == null) {
        break missingId;
      }

      id = R.id.tvSellTitle;
      AppCompatTextView tvSellTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSellTitle == null) {
        break missingId;
      }

      id = R.id.tvSpread;
      AppCompatTextView tvSpread = ViewBindings.findChildViewById(rootView, id);
      if (tvSpread == null) {
        break missingId;
      }

      return new LayoutBuSellContainerBinding((ConstraintLayout) rootView, buyButton, sellButton, tvAsk, tvBid, tvBuyTitle, tvSellTitle, tvSpread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
