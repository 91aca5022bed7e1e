/*
 * Grid layout manager whose vertical scrolling can be switched off at runtime through the public
 * scrollEnabled flag.
 */
package cn.com.torrovo.common.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class ScrollGridLayoutManager extends GridLayoutManager {
    // 是否可以滚动
    public boolean scrollEnabled = true;

    public ScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * The flag is checked on every query and only narrows the parent's answer; horizontal
     * scrolling is not affected.
     */
    @Override
    public boolean canScrollVertically() {
        // 返回false表示不能竖向滚动
        return scrollEnabled && super.canScrollVertically();
    }
}
