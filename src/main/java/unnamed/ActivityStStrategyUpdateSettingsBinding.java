package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Data binding of activity_st_strategy_update_settings (no variables; PlainLayoutBinding's rebind):
 * the included sections are plain layouts, bound through their view bindings.
 */
public class ActivityStStrategyUpdateSettingsBinding extends StStrategyUpdateSettingsBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerBar, 1);
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.rightBinding, 4);
        sViewsWithIds.put(R.id.leftBinding, 5);
        sViewsWithIds.put(R.id.footerBinding, 6);
        sViewsWithIds.put(R.id.toolbarBinding, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.statusText, 9);
    }

    public ActivityStStrategyUpdateSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ActivityStStrategyUpdateSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], LeftPanelBinding.bind((View) bindings[5]),
                StrategyHeadInfoBinding.bind((View) bindings[4]), FooterBinding.bind((View) bindings[6]),
                SectionFourView.bind((View) bindings[7]), (LinearLayout) bindings[3], (HeaderBar) bindings[1],
                (SmartRefreshLayout) bindings[2], (TextView) bindings[9], (View) bindings[8]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
