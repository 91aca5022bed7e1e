package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.NoDataScrollView;

/**
 * Holds the views of layout_no_data_scroll: its root is the no-data view itself.
 */
public final class LayoutNoDataScrollBinding implements ViewBinding {
  @NonNull
  private final NoDataScrollView rootView;

  @NonNull
  public final NoDataScrollView noDataScrollView;

  private LayoutNoDataScrollBinding(@NonNull NoDataScrollView rootView,
      @NonNull NoDataScrollView noDataScrollView) {
    this.rootView = rootView;
    this.noDataScrollView = noDataScrollView;
  }

  @Override
  @NonNull
  public NoDataScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoDataScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoDataScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_no_data_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoDataScrollBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    NoDataScrollView noDataScrollView = (NoDataScrollView) rootView;
    return new LayoutNoDataScrollBinding(noDataScrollView, noDataScrollView);
  }
}
