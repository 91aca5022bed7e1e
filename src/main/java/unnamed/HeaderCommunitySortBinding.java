package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of header_community_sort that the code touches.
 */
public final class HeaderCommunitySortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivStrategyTips;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvSort;

  private HeaderCommunitySortBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivStrategyTips, @NonNull TextView tvFilter, @NonNull TextView tvSort) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivStrategyTips = ivStrategyTips;
    this.tvFilter = tvFilter;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderCommunitySortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCommunitySortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_community_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCommunitySortBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.ivStrategyTips;
      ImageView ivStrategyTips = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStrategyTips == null) {
        break missingId;
      }
      id = R.id.tvFilter;
      TextView tvFilter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }
      id = R.id.tvSort;
      TextView tvSort = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }
      return new HeaderCommunitySortBinding((LinearLayout) rootView, tvTitle, ivStrategyTips, tvFilter, tvSort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
