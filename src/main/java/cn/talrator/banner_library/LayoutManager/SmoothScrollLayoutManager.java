/*
 * Makes RecyclerView smooth scrolls run at a speed the caller sets. Each smoothScrollToPosition
 * call builds a new LinearSmoothScroller whose time per pixel comes from scrollSpeed.
 */
package cn.talrator.banner_library.LayoutManager;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLayoutManager extends LinearLayoutManager {
    /**
     * This field is read on every scroll, so a change takes effect on the next
     * smoothScrollToPosition call.
     */
    public float scrollSpeed;

    /**
     * 滑动速度 数值越大越小
     */
    public SmoothScrollLayoutManager(Context context, int orientation, boolean reverseLayout, float scrollSpeed) {
        super(context, orientation, reverseLayout);
        this.scrollSpeed = scrollSpeed;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Dividing by densityDpi shortens the time per pixel on denser screens. With scrollSpeed
        // 100 and densityDpi 400, each pixel takes 0.25 ms, so 1000 pixels take about 250 ms.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                //返回滑动一个pixel需要多少毫秒
                return scrollSpeed / displayMetrics.densityDpi;
            }
        };
        // The target must be set before the scroller starts, or it has no position to scroll
        // toward.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
