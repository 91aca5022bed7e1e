package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of include_srl_layout that the code touches.
 */
public final class IncludeSrlLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPaging;

  @NonNull
  public final SmartRefreshLayout srlLayout;

  private IncludeSrlLayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvPaging, @NonNull SmartRefreshLayout srlLayout) {
    this.rootView = rootView;
    this.rvPaging = rvPaging;
    this.srlLayout = srlLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSrlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSrlLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_srl_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSrlLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvPaging;
      RecyclerView rvPaging = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPaging == null) {
        break missingId;
      }
      id = R.id.srlLayout;
      SmartRefreshLayout srlLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (srlLayout == null) {
        break missingId;
      }
      return new IncludeSrlLayoutBinding((LinearLayout) rootView, rvPaging, srlLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
