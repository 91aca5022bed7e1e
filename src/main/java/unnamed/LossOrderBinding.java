package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import cn.com.torrovo.widget.HeaderBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding for loss_order. */
public final class LossOrderBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final HeaderBar titleBar;
  @NonNull public final View dataContainer;
  @NonNull public final SmartRefreshLayout refreshLayout;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final TextView submitButton;

  private LossOrderBinding(@NonNull View rootView, View[] v) {
    this.rootView = rootView;
    titleBar = (HeaderBar) v[0];
    dataContainer = (View) v[1];
    refreshLayout = (SmartRefreshLayout) v[2];
    recyclerView = (RecyclerView) v[3];
    submitButton = (TextView) v[4];
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LossOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LossOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loss_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LossOrderBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.titleBar, R.id.dataContainer, R.id.refreshLayout, R.id.recyclerView, R.id.submitButton};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new LossOrderBinding(rootView, views);
  }
}
