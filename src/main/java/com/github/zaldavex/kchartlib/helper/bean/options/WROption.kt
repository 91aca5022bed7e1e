/*
 * Holds WR indicator settings, including value colors, line styling and a background color with
 * its own transparency.
 */
package com.github.zaldavex.kchartlib.helper.bean.options

import androidx.annotation.Keep
import com.github.zaldavex.kchartlib.helper.bean.KlineIndicatorValueItem
import unnamed.KChartColors
import unnamed.LineWidth

@Keep
data class WROption(
    var isIncrementalFirst: Boolean = true,

    var valueColorList: List<KlineIndicatorValueItem>,

    var lineWidth: LineWidth = LineWidth.THIN,
    var transparent: Int = 50,

    var backgroundColor: Int = KChartColors.ma1Color,
    var backgroundTransparent: Int = 10,

) : BaseOption(), Cloneable {
    /**
     * Returns every item's color in list order, ignoring check state, so an empty list yields an
     * empty result.
     */
    fun getColorList(): List<Int> = valueColorList.map { it.color }

    @Throws(CloneNotSupportedException::class)
    public override fun clone() = super.clone() as WROption
}
