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
 * Holds the views of watchers_header that the code touches.
 */
public final class WatchersHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWatchers;

  private WatchersHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvWatchers) {
    this.rootView = rootView;
    this.tvWatchers = tvWatchers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchersHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchersHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.watchers_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchersHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvWatchers;
      TextView tvWatchers = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWatchers == null) {
        break missingId;
      }
      return new WatchersHeaderBinding((LinearLayout) rootView, tvWatchers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
