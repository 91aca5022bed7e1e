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
 * Holds the views of card_freeze_result that the code touches.
 */
public final class CardFreezeResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCardFreezeResult;

  @NonNull
  public final TextView tvCloseBtn;

  @NonNull
  public final TextView tvTips;

  private CardFreezeResultBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCardFreezeResult, @NonNull TextView tvCloseBtn, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.tvCardFreezeResult = tvCardFreezeResult;
    this.tvCloseBtn = tvCloseBtn;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFreezeResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFreezeResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_freeze_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFreezeResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvCardFreezeResult;
      TextView tvCardFreezeResult = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardFreezeResult == null) {
        break missingId;
      }
      id = R.id.tvCloseBtn;
      TextView tvCloseBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCloseBtn == null) {
        break missingId;
      }
      id = R.id.tvTips;
      TextView tvTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }
      return new CardFreezeResultBinding((LinearLayout) rootView, tvCardFreezeResult, tvCloseBtn, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
