package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import cn.com.torrovo.R;

/**
 * Holds the views of activity_st_signal_search that the code touches.
 */
public final class ActivityStSignalSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 mViewPager2;

  private ActivityStSignalSearchBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 mViewPager2) {
    this.rootView = rootView;
    this.mViewPager2 = mViewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStSignalSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStSignalSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_st_signal_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStSignalSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mViewPager2;
      ViewPager2 mViewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (mViewPager2 == null) {
        break missingId;
      }
      return new ActivityStSignalSearchBinding((LinearLayout) rootView, mViewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
