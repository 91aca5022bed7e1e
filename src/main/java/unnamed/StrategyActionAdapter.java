/*
 * Strategy card list variant that keeps the parent's binding, then gives the tvAction view its own
 * background drawable and reports a fixed action color resource.
 */
package unnamed;

import cn.com.torrovo.R;
import cn.com.torrovo.data.strategy.StrategyBean;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class StrategyActionAdapter extends StrategyCardListAdapter {
    public final int actionColorRes = R.color.cf44040;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StrategyBean strategyBean) {
        bindStrategy(baseViewHolder, strategyBean);
    }

    @Override
    public void bindStrategy(BaseViewHolder baseViewHolder, StrategyBean strategyBean) {
        // The parent binds first, so this background is the one left on tvAction.
        super.bindStrategy(baseViewHolder, strategyBean);
        baseViewHolder.setBackgroundResource(R.id.tvAction, R.drawable.draw_shape_c0a1e1e1e_c262930_r100);
    }

    @Override
    public int getActionColor() {
        // Returns a color resource ID, not a resolved color int.
        return actionColorRes;
    }
}
