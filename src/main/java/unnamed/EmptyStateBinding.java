package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.NoDataView;

/**
 * Holds the views of empty_state that the code touches.
 */
public final class EmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoDataView emptyView;

  @NonNull
  public final NoDataView hintView;

  @NonNull
  public final NoDataView noDataView;

  private EmptyStateBinding(@NonNull LinearLayout rootView, @NonNull NoDataView emptyView, @NonNull NoDataView hintView, @NonNull NoDataView noDataView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.hintView = hintView;
    this.noDataView = noDataView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyView;
      NoDataView emptyView = (NoDataView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.hintView;
      NoDataView hintView = (NoDataView) ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }
      id = R.id.noDataView;
      NoDataView noDataView = (NoDataView) ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }
      return new EmptyStateBinding((LinearLayout) rootView, emptyView, hintView, noDataView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
