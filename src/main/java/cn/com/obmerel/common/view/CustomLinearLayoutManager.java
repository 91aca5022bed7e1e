/*
 * A LinearLayoutManager whose vertical scrolling can be turned off with isScrollEnabled, which
 * catches exceptions thrown during child layout and turns off predictive item animations.
 */
package cn.com.obmerel.common.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    public boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // Vertical scrolling needs both the flag and the orientation check in the base class.
        return isScrollEnabled && super.canScrollVertically();
    }
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // An exception thrown while laying out is printed and that layout pass is dropped.
            super.onLayoutChildren(recycler, state);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
