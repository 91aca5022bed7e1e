package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;
import cn.com.torrovo.widget.HeaderBar;

/** activity_price_alerts_manage: the title bar is the header bar, the select-all text its selectAllView. */
public final class ActivityPriceAlertsManageBinding extends PriceAlertsManageBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderBar titleBar;
    @NonNull
    public final AppCompatTextView tvSelectAll;

    private ActivityPriceAlertsManageBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar headerBar,
            @NonNull DslTabLayout indicator, @NonNull View listContainer, @NonNull ViewPager2 viewPager,
            @NonNull ViewStub emptyViewStub, @NonNull LinearLayout bottomBar, @NonNull AppCompatTextView tvSelectAll,
            @NonNull AppCompatTextView deleteButton) {
        super(headerBar, indicator, listContainer, viewPager, emptyViewStub, bottomBar, tvSelectAll, deleteButton);
        this.rootView = rootView;
        this.titleBar = headerBar;
        this.tvSelectAll = tvSelectAll;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPriceAlertsManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPriceAlertsManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_price_alerts_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPriceAlertsManageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.headerBar;
            HeaderBar headerBar = ViewBindings.findChildViewById(rootView, id);
            if (headerBar == null) break missingId;
            id = R.id.indicator;
            DslTabLayout indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) break missingId;
            id = R.id.listContainer;
            View listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) break missingId;
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) break missingId;
            id = R.id.emptyViewStub;
            ViewStub emptyViewStub = ViewBindings.findChildViewById(rootView, id);
            if (emptyViewStub == null) break missingId;
            id = R.id.bottomBar;
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) break missingId;
            id = R.id.tvSelectAll;
            AppCompatTextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectAll == null) break missingId;
            id = R.id.deleteButton;
            AppCompatTextView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) break missingId;
            return new ActivityPriceAlertsManageBinding((LinearLayout) rootView, headerBar, indicator, listContainer,
                    viewPager, emptyViewStub, bottomBar, tvSelectAll, deleteButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
