/*
 * Settings for a line built from four periods, which default to 3, 6, 12 and 24, along with a
 * colour and a line width.
 */
package com.github.zaldavex.kchartlib.helper.bean.options

import androidx.annotation.ColorInt
import androidx.annotation.Keep
import unnamed.KChartColors
import unnamed.LineWidth

@Keep
data class BBIOption(
    var ma1Value: Int = 3,
    var ma2Value: Int = 6,
    var ma3Value: Int = 12,
    var ma4Value: Int = 24,
    @ColorInt var color: Int = KChartColors.ma1Color,
    var lineWidth: LineWidth = LineWidth.THIN
) : BaseOption(), Cloneable {
    /**
     * Casts the copy made by the base clone to BBIOption, so callers keep the concrete type.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): BBIOption {
        return super.clone() as BBIOption
    }
}
