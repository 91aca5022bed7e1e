/*
 * Splits touch gestures that start over a WebView child between that WebView and this scroll
 * container. On each move, onInterceptTouchEvent compares horizontal and vertical travel from the
 * down point against the touch slop. Horizontal travel leaves the event with the WebView and sets
 * isHorizontalSwipe, while vertical travel makes the container take the gesture. onTouchEvent
 * reads that shared flag to decline events during a horizontal swipe. The down point and the flag
 * are reset only by an ACTION_DOWN inside the WebView.
 */
package cn.com.torrovo.common.view.custom

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.WebView
import androidx.core.widget.NestedScrollView
import unnamed.AnalyticsHelper2
import kotlin.math.abs

class WebViewNestedScrollView(
    context: Context, attrs: AttributeSet?
) : NestedScrollView(context, attrs) {

    // 记录按下的坐标
    private var downX = 0f
    private var downY = 0f

    // 是否横向滑动
    private var isHorizontalSwipe = false

    // 最小滑动距离
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * 检查触摸事件是否在 WebView 内部
     */
    private fun isTouchInside(ev: MotionEvent, view: View): Boolean {
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        // Raw screen coordinates are used because getGlobalVisibleRect reports the visible area in
        // screen space, whereas ev.x and ev.y are relative to this view.
        return rect.contains(ev.rawX.toInt(), ev.rawY.toInt())
    }

    /**
     * 查找 WebView
     */
    fun findWebView(): WebView? {
        // Only direct children are checked, so a WebView wrapped in another layout is not found
        // and every event gets the default handling.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is WebView) {
                return child
            }
        }
        return null
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val webView = findWebView()
        if (webView != null && isTouchInside(ev, webView)) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.x
                    downY = ev.y
                    isHorizontalSwipe = false // 重置滑动状态
                }
                MotionEvent.ACTION_MOVE -> {
                    // Example with touchSlop 8: moving 20 px right and 5 px down gives deltaX 20 >
                    // 8 and > 5, so the WebView keeps the gesture. Moving 3 right and 12 down is
                    // intercepted as vertical. Moves within the slop fall through to the default
                    // handling.
                    val deltaX = abs(ev.x - downX)
                    val deltaY = abs(ev.y - downY)

                    // 判断滑动方向
                    if (deltaX > touchSlop && deltaX > deltaY) {
                        // 横向滑动，允许 WebView 处理
                        isHorizontalSwipe = true
                        return false
                    } else if (deltaY > touchSlop) {
                        // 竖向滑动，让 NestedScrollView 处理
                        return true
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        try {
            val webView = findWebView()
            if (webView != null && isTouchInside(ev, webView)) {
                if (isHorizontalSwipe) {
                    // 横向滑动时不消费事件，交给 WebView 处理
                    return false
                }
            }
            // 其他情况，使用 NestedScrollView 的默认处理
            return super.onTouchEvent(ev)
        } catch (e:Exception){
            // Errors from the default handling are logged, and the event is then reported as not
            // consumed.
            AnalyticsHelper2.logError(Exception("WebViewNestedScrollView onTouchEvent Exception:${e.message}"))
        }
        return false
    }
}
