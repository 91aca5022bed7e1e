/*
 * Scrolling-view behavior for a view under an AppBarLayout. When a touch goes down at or above
 * that view's top, it halts any RecyclerView it can reach before the default handling runs.
 * stopScrollingRecursive walks down through ViewPager and ViewPager2 children to find those
 * RecyclerViews.
 */
package cn.com.torrovo.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout

class RecyclerViewBehavior(context: Context?, attrs: AttributeSet?) :
    AppBarLayout.ScrollingViewBehavior(context, attrs){

    /**
     * 判断事件是否在要在CoordinatorLayout子布局范围内
     */
    fun isTouchBelowView(view: View, ev: MotionEvent): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val viewY = location[1]
        // The comparison uses screen coordinates: with the view's top at 400 px, a touch at rawY
        // 300 is not below it and triggers the stop.
        return ev.rawY > viewY // 是否按在 view 下方
    }

    /**
     * 停止滑动
     */
    fun stopScrollingRecursive(parentView: View) {
        // Any other view type ends the search, so a RecyclerView wrapped in another layout is not
        // reached.
        when (parentView) {
            is RecyclerView -> {
                parentView.run {
                    stopNestedScroll() //停止布局滑动
                    stopScroll() //停止当前item滑动
                }
            }
            is ViewPager -> {
                // 处理所有已加载的页面child
                parentView.run {
                    // Every loaded child is visited, since child order doesn't follow page index.
                    repeat(childCount) {
                        getChildAt(it)?.let { cd -> stopScrollingRecursive(cd) }
                    }
                }
            }
            is ViewPager2 -> {
                // ViewPager2 holds its pages in an internal RecyclerView, which this recursion
                // reaches as a ViewGroup child.
                repeat(parentView.childCount) {
                    (parentView.getChildAt(it) as? ViewGroup)?.let { cd ->
                        stopScrollingRecursive(cd)
                    }
                }
            }
        }
    }

    /**
     * 备注：主要干预当前tab嵌套的子view
     */
    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: View,
        ev: MotionEvent
    ): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN && !isTouchBelowView(child, ev)) {
            stopScrollingRecursive(child)
        }
        return super.onInterceptTouchEvent(parent, child, ev)
    }
}
