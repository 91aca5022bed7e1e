/*
 * A RecyclerView that, on every touch event it dispatches, asks its parent not to intercept, so
 * ancestors cannot take over a gesture once it reaches this list.
 */
package cn.com.torrovo.trade.kchart

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class InterceptEventRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    var interceptEnabled = true
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Called before super on each event, not only ACTION_DOWN, so the request is renewed for
        // every event the list receives.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }
}
