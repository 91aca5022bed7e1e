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

/** View binding of layout_strategy_count.xml: its root and the views the code touches. */
public final class LayoutStrategyCountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout strategyContainer;

  @NonNull
  public final AppCompatTextView tvStrategyLabel;

  @NonNull
  public final AppCompatTextView tvStrategyCount;

  @NonNull
  public final AppCompatTextView tvMaxStrategyCount;

  private LayoutStrategyCountBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout strategyContainer, @NonNull AppCompatTextView tvStrategyLabel, @NonNull AppCompatTextView tvStrategyCount, @NonNull AppCompatTextView tvMaxStrategyCount) {
    this.rootView = rootView;
    this.strategyContainer = strategyContainer;
    this.tvStrategyLabel = tvStrategyLabel;
    this.tvStrategyCount = tvStrategyCount;
    this.tvMaxStrategyCount = tvMaxStrategyCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStrategyCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStrategyCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_strategy_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStrategyCountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.strategyContainer;
      ConstraintLayout strategyContainer = ViewBindings.findChildViewById(rootView, id);
      if (strategyContainer == null) {
        break missingId;
      }

      id = R.id.tvStrategyLabel;
      AppCompatTextView tvStrategyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStrategyLabel == null) {
        break missingId;
      }

      id = R.id.tvStrategyCount;
      AppCompatTextView tvStrategyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStrategyCount == null) {
        break missingId;
      }

      id = R.id.tvMaxStrategyCount;
      AppCompatTextView tvMaxStrategyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxStrategyCount == null) {
        break missingId;
      }

      return new LayoutStrategyCountBinding((ConstraintLayout) rootView, strategyContainer, tvStrategyLabel, tvStrategyCount, tvMaxStrategyCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
