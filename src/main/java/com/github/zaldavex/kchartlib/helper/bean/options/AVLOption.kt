/*
 * Settings for the avl line, with a period of 3, the ma1 colour and a thin line width by default.
 */
package com.github.zaldavex.kchartlib.helper.bean.options

import androidx.annotation.ColorInt
import androidx.annotation.Keep
import unnamed.KChartColors
import unnamed.LineWidth

@Keep
data class AVLOption(
    var avlValue: Int = 3,
    @ColorInt var color: Int = KChartColors.ma1Color,
    var lineWidth: LineWidth = LineWidth.THIN
) : BaseOption(), Cloneable {
    /**
     * Casts the copy made by the base clone to AVLOption, so callers get the concrete type without
     * casting.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): AVLOption {
        return super.clone() as AVLOption
    }
}
