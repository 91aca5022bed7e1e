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
 * Holds the views of portfolio_header that the code touches.
 */
public final class PortfolioHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvShowType;

  private PortfolioHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNotice, @NonNull TextView tvShowType) {
    this.rootView = rootView;
    this.tvNotice = tvNotice;
    this.tvShowType = tvShowType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortfolioHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortfolioHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.portfolio_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortfolioHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvNotice;
      TextView tvNotice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }
      id = R.id.tvShowType;
      TextView tvShowType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShowType == null) {
        break missingId;
      }
      return new PortfolioHeaderBinding((LinearLayout) rootView, tvNotice, tvShowType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
