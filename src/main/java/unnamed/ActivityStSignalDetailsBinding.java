package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;
import cn.com.torrovo.util.widget.HeaderBar;
import com.google.android.material.appbar.AppBarLayout;

/** View binding of activity_st_signal_details.xml. */
public final class ActivityStSignalDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final HeaderBar titleBar;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final TextView countryText;
    @NonNull
    public final TextView stUserIdText;
    @NonNull
    public final ExpandableTextView descriptionView;
    @NonNull
    public final TextView copiersText;
    @NonNull
    public final TextView fansText;
    @NonNull
    public final TextView strategiesCountText;
    @NonNull
    public final TextView daysJoinText;
    @NonNull
    public final TextView signalCenterButton;
    @NonNull
    public final DslTabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    private ActivityStSignalDetailsBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull HeaderBar titleBar, @NonNull ImageView avatar, @NonNull TextView nicknameText, @NonNull TextView countryText, @NonNull TextView stUserIdText, @NonNull ExpandableTextView descriptionView, @NonNull TextView copiersText, @NonNull TextView fansText, @NonNull TextView strategiesCountText, @NonNull TextView daysJoinText, @NonNull TextView signalCenterButton, @NonNull DslTabLayout tabLayout, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.titleBar = titleBar;
        this.avatar = avatar;
        this.nicknameText = nicknameText;
        this.countryText = countryText;
        this.stUserIdText = stUserIdText;
        this.descriptionView = descriptionView;
        this.copiersText = copiersText;
        this.fansText = fansText;
        this.strategiesCountText = strategiesCountText;
        this.daysJoinText = daysJoinText;
        this.signalCenterButton = signalCenterButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStSignalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStSignalDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_st_signal_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStSignalDetailsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.titleBar;
            HeaderBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.nicknameText;
            TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
            if (nicknameText == null) {
                break missingId;
            }
            id = R.id.countryText;
            TextView countryText = ViewBindings.findChildViewById(rootView, id);
            if (countryText == null) {
                break missingId;
            }
            id = R.id.stUserIdText;
            TextView stUserIdText = ViewBindings.findChildViewById(rootView, id);
            if (stUserIdText == null) {
                break missingId;
            }
            id = R.id.descriptionView;
            ExpandableTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }
            id = R.id.copiersText;
            TextView copiersText = ViewBindings.findChildViewById(rootView, id);
            if (copiersText == null) {
                break missingId;
            }
            id = R.id.fansText;
            TextView fansText = ViewBindings.findChildViewById(rootView, id);
            if (fansText == null) {
                break missingId;
            }
            id = R.id.strategiesCountText;
            TextView strategiesCountText = ViewBindings.findChildViewById(rootView, id);
            if (strategiesCountText == null) {
                break missingId;
            }
            id = R.id.daysJoinText;
            TextView daysJoinText = ViewBindings.findChildViewById(rootView, id);
            if (daysJoinText == null) {
                break missingId;
            }
            id = R.id.signalCenterButton;
            TextView signalCenterButton = ViewBindings.findChildViewById(rootView, id);
            if (signalCenterButton == null) {
                break missingId;
            }
            id = R.id.tabLayout;
            DslTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            return new ActivityStSignalDetailsBinding((LinearLayout) rootView, appBar, titleBar, avatar, nicknameText, countryText, stUserIdText, descriptionView, copiersText, fansText, strategiesCountText, daysJoinText, signalCenterButton, tabLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
