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
import cn.com.torrovo.common.view.custom.BannerIndicatorView;
import com.youth.banner.Banner;

/**
 * Holds the views of analyses_header that the code touches.
 */
public final class AnalysesHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final BannerIndicatorView indicator;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvIntro;

  private AnalysesHeaderBinding(@NonNull LinearLayout rootView, @NonNull Banner banner, @NonNull BannerIndicatorView indicator, @NonNull TextView tvDate, @NonNull TextView tvProduct, @NonNull TextView tvIntro) {
    this.rootView = rootView;
    this.banner = banner;
    this.indicator = indicator;
    this.tvDate = tvDate;
    this.tvProduct = tvProduct;
    this.tvIntro = tvIntro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnalysesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnalysesHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.analyses_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnalysesHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      View bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }
      Banner banner = (Banner) bannerView;
      id = R.id.indicator;
      View indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }
      BannerIndicatorView indicator = (BannerIndicatorView) indicatorView;
      id = R.id.tvDate;
      View tvDateView = ViewBindings.findChildViewById(rootView, id);
      if (tvDateView == null) {
        break missingId;
      }
      TextView tvDate = (TextView) tvDateView;
      id = R.id.tvProduct;
      View tvProductView = ViewBindings.findChildViewById(rootView, id);
      if (tvProductView == null) {
        break missingId;
      }
      TextView tvProduct = (TextView) tvProductView;
      id = R.id.tvIntro;
      View tvIntroView = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroView == null) {
        break missingId;
      }
      TextView tvIntro = (TextView) tvIntroView;
      return new AnalysesHeaderBinding((LinearLayout) rootView, banner, indicator, tvDate, tvProduct, tvIntro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
