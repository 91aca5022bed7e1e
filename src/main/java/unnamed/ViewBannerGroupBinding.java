package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.custom.BannerIndicatorView;
import com.youth.banner.Banner;

/** Typed views of view_banner_group (a merge layout): the home page's banner, its indicator and close button. */
public final class ViewBannerGroupBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final Banner banner;
    @NonNull public final ImageView ivClose;
    @NonNull public final BannerIndicatorView indicator;
    @NonNull public final View bannerBackground;
    @NonNull public final View bannerBottomLine;

    private ViewBannerGroupBinding(@NonNull View rootView, @NonNull Banner banner, @NonNull ImageView ivClose,
            @NonNull BannerIndicatorView indicator, @NonNull View bannerBackground, @NonNull View bannerBottomLine) {
        this.rootView = rootView;
        this.banner = banner;
        this.ivClose = ivClose;
        this.indicator = indicator;
        this.bannerBackground = bannerBackground;
        this.bannerBottomLine = bannerBottomLine;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Inflates the layout into [parent], which becomes the binding's root. */
    @NonNull
    public static ViewBannerGroupBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.view_banner_group, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewBannerGroupBinding bind(@NonNull View rootView) {
        int id = R.id.banner;
        Banner banner = ViewBindings.findChildViewById(rootView, id);
        if (banner != null) {
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose != null) {
                id = R.id.indicator;
                BannerIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
                if (indicator != null) {
                    id = R.id.bannerBackground;
                    View bannerBackground = ViewBindings.findChildViewById(rootView, id);
                    if (bannerBackground != null) {
                        id = R.id.bannerBottomLine;
                        View bannerBottomLine = ViewBindings.findChildViewById(rootView, id);
                        if (bannerBottomLine != null) {
                            return new ViewBannerGroupBinding(rootView, banner, ivClose, indicator, bannerBackground,
                                    bannerBottomLine);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
