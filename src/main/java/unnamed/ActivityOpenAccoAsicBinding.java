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
import cn.com.torrovo.common.view.StepOpenAccountView;
import cn.com.torrovo.widget.HeaderBar;

/** View binding of R.layout.activity_open_acco_asic: the views its screen's code touches. */
public final class ActivityOpenAccoAsicBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar headerBar;

  @NonNull
  public final StepOpenAccountView stepView;

  @NonNull
  public final ViewPager2 viewPager2;

  private ActivityOpenAccoAsicBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar headerBar, @NonNull StepOpenAccountView stepView, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.headerBar = headerBar;
    this.stepView = stepView;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenAccoAsicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenAccoAsicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_open_acco_asic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenAccoAsicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerBar;
      HeaderBar headerBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }
      id = R.id.stepView;
      StepOpenAccountView stepView = (StepOpenAccountView) ViewBindings.findChildViewById(rootView, id);
      if (stepView == null) {
        break missingId;
      }
      id = R.id.viewPager2;
      ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }
      return new ActivityOpenAccoAsicBinding((LinearLayout) rootView, headerBar, stepView, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
