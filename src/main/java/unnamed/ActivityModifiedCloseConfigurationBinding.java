package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import cn.com.torrovo.widget.HeaderBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding for activity_modified_close_configuration. */
public final class ActivityModifiedCloseConfigurationBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final HeaderBar titleBar;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final TextView tvNext;

  private ActivityModifiedCloseConfigurationBinding(@NonNull View rootView, View[] v) {
    this.rootView = rootView;
    titleBar = (HeaderBar) v[0];
    recyclerView = (RecyclerView) v[1];
    tvNext = (TextView) v[2];
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifiedCloseConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifiedCloseConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_modified_close_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifiedCloseConfigurationBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.titleBar, R.id.recyclerView, R.id.tvNext};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new ActivityModifiedCloseConfigurationBinding(rootView, views);
  }
}
