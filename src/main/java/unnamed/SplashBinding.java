package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.system.LinkSpanTextView;

/**
 * Typed access to the views of activity_login.
 */
public final class SplashBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final VideoView videoView;
    public final AppCompatImageView coverView;
    public final AppCompatImageView background;
    public final Space topSpace;
    public final ConstraintLayout headerView;
    public final ConstraintLayout topLayout;
    public final AppCompatImageView backView;
    public final AppCompatImageView logoView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final AppCompatImageView iconOne;
    public final AppCompatImageView iconTwo;
    public final Group contentGroup;
    public final TextView loginPwdView;
    public final TextView signUpView;
    public final LinearLayout extraView;
    public final AppCompatImageView ivGoogleLogin;
    public final AppCompatImageView ivFaceBookLogin;
    public final LinkSpanTextView tvOnlineTrading;
    public final TextView telegramView;

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    private SplashBinding(ConstraintLayout root, VideoView videoView, AppCompatImageView coverView, AppCompatImageView background, Space topSpace, ConstraintLayout headerView, ConstraintLayout topLayout, AppCompatImageView backView, AppCompatImageView logoView, TextView titleView, TextView subtitleView, AppCompatImageView iconOne, AppCompatImageView iconTwo, Group contentGroup, TextView loginPwdView, TextView signUpView, LinearLayout extraView, AppCompatImageView ivGoogleLogin, AppCompatImageView ivFaceBookLogin, LinkSpanTextView tvOnlineTrading, TextView telegramView) {
        this.root = root;
        this.videoView = videoView;
        this.coverView = coverView;
        this.background = background;
        this.topSpace = topSpace;
        this.headerView = headerView;
        this.topLayout = topLayout;
        this.backView = backView;
        this.logoView = logoView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.contentGroup = contentGroup;
        this.loginPwdView = loginPwdView;
        this.signUpView = signUpView;
        this.extraView = extraView;
        this.ivGoogleLogin = ivGoogleLogin;
        this.ivFaceBookLogin = ivFaceBookLogin;
        this.tvOnlineTrading = tvOnlineTrading;
        this.telegramView = telegramView;
    }

    @NonNull
    public static SplashBinding bind(@NonNull View view) {
        int id = 0;
        VideoView videoView = ViewBindings.findChildViewById(view, id = R.id.videoView);
        if (videoView == null) return missing(view, id);
        AppCompatImageView coverView = ViewBindings.findChildViewById(view, id = R.id.coverView);
        if (coverView == null) return missing(view, id);
        AppCompatImageView background = ViewBindings.findChildViewById(view, id = R.id.background);
        if (background == null) return missing(view, id);
        Space topSpace = ViewBindings.findChildViewById(view, id = R.id.topSpace);
        if (topSpace == null) return missing(view, id);
        ConstraintLayout headerView = ViewBindings.findChildViewById(view, id = R.id.headerView);
        if (headerView == null) return missing(view, id);
        ConstraintLayout topLayout = ViewBindings.findChildViewById(view, id = R.id.topLayout);
        if (topLayout == null) return missing(view, id);
        AppCompatImageView backView = ViewBindings.findChildViewById(view, id = R.id.backView);
        if (backView == null) return missing(view, id);
        AppCompatImageView logoView = ViewBindings.findChildViewById(view, id = R.id.logoView);
        if (logoView == null) return missing(view, id);
        TextView titleView = ViewBindings.findChildViewById(view, id = R.id.titleView);
        if (titleView == null) return missing(view, id);
        TextView subtitleView = ViewBindings.findChildViewById(view, id = R.id.subtitleView);
        if (subtitleView == null) return missing(view, id);
        AppCompatImageView iconOne = ViewBindings.findChildViewById(view, id = R.id.iconOne);
        if (iconOne == null) return missing(view, id);
        AppCompatImageView iconTwo = ViewBindings.findChildViewById(view, id = R.id.iconTwo);
        if (iconTwo == null) return missing(view, id);
        Group contentGroup = ViewBindings.findChildViewById(view, id = R.id.contentGroup);
        if (contentGroup == null) return missing(view, id);
        TextView loginPwdView = ViewBindings.findChildViewById(view, id = R.id.loginPwdView);
        if (loginPwdView == null) return missing(view, id);
        TextView signUpView = ViewBindings.findChildViewById(view, id = R.id.signUpView);
        if (signUpView == null) return missing(view, id);
        LinearLayout extraView = ViewBindings.findChildViewById(view, id = R.id.extraView);
        if (extraView == null) return missing(view, id);
        AppCompatImageView ivGoogleLogin = ViewBindings.findChildViewById(view, id = R.id.ivGoogleLogin);
        if (ivGoogleLogin == null) return missing(view, id);
        AppCompatImageView ivFaceBookLogin = ViewBindings.findChildViewById(view, id = R.id.ivFaceBookLogin);
        if (ivFaceBookLogin == null) return missing(view, id);
        LinkSpanTextView tvOnlineTrading = ViewBindings.findChildViewById(view, id = R.id.tvOnlineTrading);
        if (tvOnlineTrading == null) return missing(view, id);
        TextView telegramView = ViewBindings.findChildViewById(view, id = R.id.telegramView);
        if (telegramView == null) return missing(view, id);
        return new SplashBinding((ConstraintLayout) view, videoView, coverView, background, topSpace, headerView, topLayout, backView, logoView, titleView, subtitleView, iconOne, iconTwo, contentGroup, loginPwdView, signUpView, extraView, ivGoogleLogin, ivFaceBookLogin, tvOnlineTrading, telegramView);
    }

    private static SplashBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
