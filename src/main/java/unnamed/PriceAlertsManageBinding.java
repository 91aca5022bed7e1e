package unnamed;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;
import cn.com.torrovo.widget.HeaderBar;

/** The views the price alerts' manage screen works with, whatever layout holds them. */
public abstract class PriceAlertsManageBinding implements ViewBinding {
    @NonNull
    public final HeaderBar headerBar;
    @NonNull
    public final DslTabLayout indicator;
    @NonNull
    public final View listContainer;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final ViewStub emptyViewStub;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final AppCompatTextView selectAllView;
    @NonNull
    public final AppCompatTextView deleteButton;

    protected PriceAlertsManageBinding(@NonNull HeaderBar headerBar, @NonNull DslTabLayout indicator,
            @NonNull View listContainer, @NonNull ViewPager2 viewPager, @NonNull ViewStub emptyViewStub,
            @NonNull LinearLayout bottomBar, @NonNull AppCompatTextView selectAllView,
            @NonNull AppCompatTextView deleteButton) {
        this.headerBar = headerBar;
        this.indicator = indicator;
        this.listContainer = listContainer;
        this.viewPager = viewPager;
        this.emptyViewStub = emptyViewStub;
        this.bottomBar = bottomBar;
        this.selectAllView = selectAllView;
        this.deleteButton = deleteButton;
    }
}
