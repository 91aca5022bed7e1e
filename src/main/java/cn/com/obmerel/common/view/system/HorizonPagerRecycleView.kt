/*
 * A RecyclerView that stops its parent from taking horizontal drags until the list can scroll no
 * further that way, so an outer scroller takes over only at the edges. dispatchTouchEvent sets the
 * parent's disallow flag on ACTION_DOWN and sets it again on each ACTION_MOVE, based on the
 * distance from the down point.
 */
package cn.com.obmerel.common.view.system

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class HorizonPagerRecycleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    private var downX = 0
    private var downY = 0
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x.toInt()
                val moveY = ev.y.toInt()
                val disX = abs(moveX - downX)
                val disY = abs(moveY - downY)
                // This needs a LinearLayoutManager; with any other layout manager the cast throws.
                val layoutManager: LinearLayoutManager = layoutManager as LinearLayoutManager
                val lastItem = layoutManager.findLastCompletelyVisibleItemPosition()
                val firstItem = layoutManager.findFirstCompletelyVisibleItemPosition()
                val itemCount = layoutManager.itemCount
                if (disX > disY) {
                    //最后一个完全展示的item postion 等于 总个数-1 并且是向左滑动
                    if (lastItem == itemCount - 1 && downX > moveX) {
                        parent.requestDisallowInterceptTouchEvent(false)
                        //第一个完全展示的item postion 等于 0 并且是向右滑动
                    } else if (firstItem == 0 && downX < moveX) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                } else {
                    // A mostly vertical drag is always handed to the parent.
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

}
