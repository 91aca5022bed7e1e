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

/** View binding of R.layout.activity_open_acco_asic_fifth: the views its screen's code touches. */
public final class ActivityOpenAccoAsicFifthBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar titleBar;

  @NonNull
  public final StepOpenAccountView stepIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityOpenAccoAsicFifthBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar titleBar, @NonNull StepOpenAccountView stepIndicator, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.stepIndicator = stepIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenAccoAsicFifthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenAccoAsicFifthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_open_acco_asic_fifth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenAccoAsicFifthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      HeaderBar titleBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.stepIndicator;
      StepOpenAccountView stepIndicator = (StepOpenAccountView) ViewBindings.findChildViewById(rootView, id);
      if (stepIndicator == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      return new ActivityOpenAccoAsicFifthBinding((LinearLayout) rootView, titleBar, stepIndicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
