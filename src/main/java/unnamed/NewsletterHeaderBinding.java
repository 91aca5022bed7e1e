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
 * Holds the views of newsletter_header that the code touches.
 */
public final class NewsletterHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final BannerIndicatorView indicatorsView;

  @NonNull
  public final TextView tvBannerSubtitle;

  @NonNull
  public final TextView tvBannerTitle;

  @NonNull
  public final TextView tvTime;

  private NewsletterHeaderBinding(@NonNull LinearLayout rootView, @NonNull Banner bannerView, @NonNull BannerIndicatorView indicatorsView, @NonNull TextView tvBannerSubtitle, @NonNull TextView tvBannerTitle, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.indicatorsView = indicatorsView;
    this.tvBannerSubtitle = tvBannerSubtitle;
    this.tvBannerTitle = tvBannerTitle;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsletterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsletterHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsletter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsletterHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bannerView;
      Banner bannerView = (Banner) ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }
      id = R.id.indicatorsView;
      BannerIndicatorView indicatorsView = (BannerIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (indicatorsView == null) {
        break missingId;
      }
      id = R.id.tvBannerSubtitle;
      TextView tvBannerSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBannerSubtitle == null) {
        break missingId;
      }
      id = R.id.tvBannerTitle;
      TextView tvBannerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }
      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }
      return new NewsletterHeaderBinding((LinearLayout) rootView, bannerView, indicatorsView, tvBannerSubtitle, tvBannerTitle, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
