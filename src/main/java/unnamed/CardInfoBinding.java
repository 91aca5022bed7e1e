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
 * Holds the views of card_info that the code touches.
 */
public final class CardInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNeedUpgradeText;

  @NonNull
  public final TextView tvSubmitSuccessTip;

  @NonNull
  public final IncludeUpgradeItemBinding upgradeItem;

  @NonNull
  public final TextView viewNewCardTip;

  private CardInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNeedUpgradeText, @NonNull TextView tvSubmitSuccessTip, @NonNull IncludeUpgradeItemBinding upgradeItem, @NonNull TextView viewNewCardTip) {
    this.rootView = rootView;
    this.tvNeedUpgradeText = tvNeedUpgradeText;
    this.tvSubmitSuccessTip = tvSubmitSuccessTip;
    this.upgradeItem = upgradeItem;
    this.viewNewCardTip = viewNewCardTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvNeedUpgradeText;
      TextView tvNeedUpgradeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNeedUpgradeText == null) {
        break missingId;
      }
      id = R.id.tvSubmitSuccessTip;
      TextView tvSubmitSuccessTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitSuccessTip == null) {
        break missingId;
      }
      id = R.id.upgradeItem;
      View upgradeItemView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeItemView == null) {
        break missingId;
      }
      IncludeUpgradeItemBinding upgradeItem = IncludeUpgradeItemBinding.bind(upgradeItemView);
      id = R.id.viewNewCardTip;
      TextView viewNewCardTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewNewCardTip == null) {
        break missingId;
      }
      return new CardInfoBinding((LinearLayout) rootView, tvNeedUpgradeText, tvSubmitSuccessTip, upgradeItem, viewNewCardTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
