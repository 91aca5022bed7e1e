/*
 * Widens the bar's max or min to take in any current value beyond them before the base class
 * handles it; for example, with max 10, current 12 makes max 12.
 */
package cn.com.torrovo.common.view

import android.content.Context
import android.util.AttributeSet

class KLinePriceChangeBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PriceChangeBar(context, attrs, defStyleAttr) {

    override fun updateCurrent(current: Float) {
        if (current > max) {
            max = current
        }
        if (current < min) {
            min = current
        }
        super.updateCurrent(current)
    }
}
