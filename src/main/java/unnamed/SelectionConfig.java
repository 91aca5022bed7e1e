/*
 * Mutable selection settings plus four callbacks that selection code reads through the getters.
 * Defaults are single selection, a minimum of 1 and a maximum of Integer.MAX_VALUE. Each callback
 * has a default and can be swapped through its setter.
 */
package unnamed;

import kotlin.Unit;

/**
 * 选择配置类
 */
public class SelectionConfig {
    /**
     * 是否允许多选
     */
    public boolean multiSelect;

    /**
     * 最小选择数量：默认1个
     */
    public int minCount = 1;

    /**
     * 最大选择数量
     */
    public int maxCount = Integer.MAX_VALUE;

    /**
     * 选择变化回调：item索引、被选中的索引集合、是否是重复选择、是否由用户触发
     */
    public QuadFunction onSelectionChanged = (index, selectedIndices, reselect, fromUser) -> {
        // The default change callback only logs its four arguments.
        LogUtils.w("选择:[" + index + "]->" + selectedIndices + " reselect:" + reselect + " fromUser:" + fromUser);
        // The callbacks return Unit.INSTANCE as their no-result value.
        return Unit.INSTANCE;
    };

    /**
     * 选择验证回调：item视图、item索引及两个状态标记，默认返回 false
     */
    public QuadFunction onSelectionValidated = (view, position, firstFlag, secondFlag) -> {
        // Returns false for every input unless replaced.
        return false;
    };

    /**
     * 回调：item视图、被选中的索引集合及两个状态标记
     */
    public QuadFunction onReselectListener = (view, selectedIndices, firstFlag, secondFlag) -> {
        return Unit.INSTANCE;
    };

    /**
     * The default per-item callback ignores the view, position and selected flag.
     */
    public TriFunction onItemSelected = (view, position, selected) -> {
        return Unit.INSTANCE;
    };

    public final int getMaxCount() {
        return this.maxCount;
    }

    public final int getMinCount() {
        return this.minCount;
    }

    public final boolean isMultiSelect() {
        return this.multiSelect;
    }

    public final QuadFunction getOnSelectionChanged() {
        return this.onSelectionChanged;
    }

    public final QuadFunction getOnSelectionValidated() {
        return this.onSelectionValidated;
    }

    /**
     * The reselect callback is stored in onReselectListener, and this getter and setOnReselect are
     * its accessors.
     */
    public final QuadFunction getOnReselect() {
        return this.onReselectListener;
    }

    public final TriFunction getOnItemSelected() {
        return this.onItemSelected;
    }

    /**
     * Setters store whatever is passed, null included, without checks.
     */
    public final void setOnSelectionChanged(QuadFunction onSelectionChanged) {
        this.onSelectionChanged = onSelectionChanged;
    }

    public final void setOnSelectionValidated(QuadFunction onSelectionValidated) {
        this.onSelectionValidated = onSelectionValidated;
    }

    public final void setOnReselect(QuadFunction onReselectListener) {
        this.onReselectListener = onReselectListener;
    }

    public final void setOnItemSelected(TriFunction onItemSelected) {
        this.onItemSelected = onItemSelected;
    }
}
