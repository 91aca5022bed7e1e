/*
 * Triggers a screen refresh on the fragment whenever a touch begins.
 */
package cn.com.torrovo.trade.fragment.kchart

import android.view.MotionEvent
import android.view.View

class TouchDownListener(private val fragment: KLineChartNewFragmentMain) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            KLineChartNewFragmentMain.onRefreshScreen(fragment)
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch.
        return false
    }
}
