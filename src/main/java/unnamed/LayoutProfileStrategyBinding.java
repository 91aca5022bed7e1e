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

/** View binding for layout_profile_strategy. */
public final class LayoutProfileStrategyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvStrategyCount;

  @NonNull
  public final TextView tvCopiers;

  public LayoutProfileStrategyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStrategyCount, @NonNull TextView tvCopiers) {
    this.rootView = rootView;
    this.tvStrategyCount = tvStrategyCount;
    this.tvCopiers = tvCopiers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileStrategyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileStrategyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_profile_strategy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileStrategyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvStrategyCount;
      TextView tvStrategyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStrategyCount == null) {
        break missingId;
      }

      id = R.id.tvCopiers;
      TextView tvCopiers = ViewBindings.findChildViewById(rootView, id);
      if (tvCopiers == null) {
        break missingId;
      }

      return new LayoutProfileStrategyBinding((LinearLayout) rootView, tvStrategyCount, tvCopiers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
