/*
 * Holds the settings for a StochRSI indicator as mutable data-class properties with defaults,
 * which a caller can copy through clone.
 */
package com.github.zaldavex.kchartlib.helper.bean.options

import androidx.annotation.ColorInt
import androidx.annotation.Keep
import unnamed.KChartColors
import unnamed.LineWidth

@Keep
data class StochRSIOption(
    var stochValue: Int = 14,
    var rsiValue: Int = 14,
    var kValue: Int = 3,
    var dValue: Int = 3,
    var minNum: Int = 1,
    var maxNum: Int = 1000,
    @ColorInt var kColor: Int = KChartColors.ma1Color,
    @ColorInt var dColor: Int = KChartColors.ma2Color,
    var lineWidth: LineWidth = LineWidth.THIN,
    var transparent: Int = 50
) : BaseOption(), Cloneable {

    /**
     * Casts the inherited clone result to StochRSIOption so callers get the concrete type without
     * their own cast.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone() = super.clone() as StochRSIOption
}
