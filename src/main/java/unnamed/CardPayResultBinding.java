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
import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of card_pay_result that the code touches.
 */
public final class CardPayResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView tvConfirmTips;

  @NonNull
  public final TextView tvConfirmTitle;

  @NonNull
  public final TextView tvFinish;

  private CardPayResultBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView lottieView, @NonNull TextView tvConfirmTips, @NonNull TextView tvConfirmTitle, @NonNull TextView tvFinish) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.tvConfirmTips = tvConfirmTips;
    this.tvConfirmTitle = tvConfirmTitle;
    this.tvFinish = tvFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPayResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPayResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_pay_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPayResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lottieView;
      LottieAnimationView lottieView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }
      id = R.id.tvConfirmTips;
      TextView tvConfirmTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmTips == null) {
        break missingId;
      }
      id = R.id.tvConfirmTitle;
      TextView tvConfirmTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmTitle == null) {
        break missingId;
      }
      id = R.id.tvFinish;
      TextView tvFinish = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }
      return new CardPayResultBinding((LinearLayout) rootView, lottieView, tvConfirmTips, tvConfirmTitle, tvFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
