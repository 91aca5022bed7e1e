/*
 * Gives MiniKChartViewMain the theme attribute R.attr.color_cebffffff_c1d1d1d through its
 * overridden color_cebffffff_c1e1e1e property, taken from a LazyFactory delegate over a companion
 * function.
 */
package cn.com.torrovo.trade.view

import android.content.Context
import android.util.AttributeSet
import cn.com.torrovo.R
import unnamed.LazyFactory

class MiniKChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MiniKChartViewMain(context, attrs, defStyleAttr) {
    companion object {
        private fun getPrimaryTextColorAttr(): Int =
            R.attr.color_cebffffff_c1d1d1d
    }
    private val colorRes by LazyFactory.create { getPrimaryTextColorAttr() }

    override val color_cebffffff_c1e1e1e: Int
        get() = colorRes
}
