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
import androidx.viewpager2.widget.ViewPager2;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.custom.BannerIndicatorView;

/** View binding of R.layout.dialog_bottom_new_version_guide: the views its code touches. */
public final class DialogBottomNewVersionGuideBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewPager2 vpGuide;

  @NonNull
  public final BannerIndicatorView indicatorView;

  @NonNull
  public final TextView tvGuide;

  private DialogBottomNewVersionGuideBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 vpGuide, @NonNull BannerIndicatorView indicatorView, @NonNull TextView tvGuide) {
    this.rootView = rootView;
    this.vpGuide = vpGuide;
    this.indicatorView = indicatorView;
    this.tvGuide = tvGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomNewVersionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomNewVersionGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_new_version_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomNewVersionGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vpGuide;
      ViewPager2 vpGuide = ViewBindings.findChildViewById(rootView, id);
      if (vpGuide == null) {
        break missingId;
      }
      id = R.id.indicatorView;
      BannerIndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }
      id = R.id.tvGuide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }
      return new DialogBottomNewVersionGuideBinding((LinearLayout) rootView, vpGuide, indicatorView, tvGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
