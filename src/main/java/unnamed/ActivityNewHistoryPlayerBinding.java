package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.signals.live.history.view.NormalVideoView;

/** View binding of activity_new_history_player.xml. */
public final class ActivityNewHistoryPlayerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    public final NormalVideoView ivHistoryBack;
    @NonNull
    public final IncludeLlHeaderBinding llHeader;
    @NonNull
    public final TextView tvTopDate;
    @NonNull
    public final ImageView ivHistoryBackPortrait;
    @NonNull
    public final TextView tvSiteOrigin;
    @NonNull
    public final ImageView ivHideSite;
    @NonNull
    public final LinearLayout llVideoControl;
    @NonNull
    public final RecyclerView rvMessage;
    @NonNull
    public final HeartLayout heartLayout;

    private ActivityNewHistoryPlayerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentLayout, @NonNull NormalVideoView ivHistoryBack, @NonNull IncludeLlHeaderBinding llHeader, @NonNull TextView tvTopDate, @NonNull ImageView ivHistoryBackPortrait, @NonNull TextView tvSiteOrigin, @NonNull ImageView ivHideSite, @NonNull LinearLayout llVideoControl, @NonNull RecyclerView rvMessage, @NonNull HeartLayout heartLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.ivHistoryBack = ivHistoryBack;
        this.llHeader = llHeader;
        this.tvTopDate = tvTopDate;
        this.ivHistoryBackPortrait = ivHistoryBackPortrait;
        this.tvSiteOrigin = tvSiteOrigin;
        this.ivHideSite = ivHideSite;
        this.llVideoControl = llVideoControl;
        this.rvMessage = rvMessage;
        this.heartLayout = heartLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewHistoryPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewHistoryPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_new_history_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewHistoryPlayerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.contentLayout;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.ivHistoryBack;
            NormalVideoView ivHistoryBack = ViewBindings.findChildViewById(rootView, id);
            if (ivHistoryBack == null) {
                break missingId;
            }
            id = R.id.llHeader;
            View llHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (llHeaderView == null) {
                break missingId;
            }
            IncludeLlHeaderBinding llHeader = IncludeLlHeaderBinding.bind(llHeaderView);
            id = R.id.tvTopDate;
            TextView tvTopDate = ViewBindings.findChildViewById(rootView, id);
            if (tvTopDate == null) {
                break missingId;
            }
            id = R.id.ivHistoryBackPortrait;
            ImageView ivHistoryBackPortrait = ViewBindings.findChildViewById(rootView, id);
            if (ivHistoryBackPortrait == null) {
                break missingId;
            }
            id = R.id.tvSiteOrigin;
            TextView tvSiteOrigin = ViewBindings.findChildViewById(rootView, id);
            if (tvSiteOrigin == null) {
                break missingId;
            }
            id = R.id.ivHideSite;
            ImageView ivHideSite = ViewBindings.findChildViewById(rootView, id);
            if (ivHideSite == null) {
                break missingId;
            }
            id = R.id.llVideoControl;
            LinearLayout llVideoControl = ViewBindings.findChildViewById(rootView, id);
            if (llVideoControl == null) {
                break missingId;
            }
            id = R.id.rvMessage;
            RecyclerView rvMessage = ViewBindings.findChildViewById(rootView, id);
            if (rvMessage == null) {
                break missingId;
            }
            id = R.id.heartLayout;
            HeartLayout heartLayout = ViewBindings.findChildViewById(rootView, id);
            if (heartLayout == null) {
                break missingId;
            }
            return new ActivityNewHistoryPlayerBinding((FrameLayout) rootView, contentLayout, ivHistoryBack, llHeader, tvTopDate, ivHistoryBackPortrait, tvSiteOrigin, ivHideSite, llVideoControl, rvMessage, heartLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
