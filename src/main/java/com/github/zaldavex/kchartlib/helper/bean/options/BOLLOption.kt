/*
 * Holds editable BOLL indicator settings: two integer parameters with min and max fields beside
 * each, three @ColorInt line colors and a line width.
 */
package com.github.zaldavex.kchartlib.helper.bean.options

import androidx.annotation.ColorInt
import androidx.annotation.Keep

import unnamed.KChartColors
import unnamed.LineWidth

@Keep
data class BOLLOption(
    var nValue: Int = 20,
    var pValue: Int = 2,
    var nMinNum: Int = 1,
    var nMaxNum: Int = 1000,
    var pMinNum: Int = 1,
    var pMaxNum: Int = 10,
    @ColorInt var upperColor: Int = KChartColors.ma1Color,
    @ColorInt var medianColor: Int = KChartColors.ma2Color,
    @ColorInt var lowerColor: Int = KChartColors.ma3Color,
    var lineWidth: LineWidth = LineWidth.THIN
) : BaseOption(), Cloneable {
    /**
     * Object.clone makes a shallow field-by-field copy of this object, so the cast back to
     * BOLLOption always holds.
     */
    public override fun clone(): BOLLOption {
        return super.clone() as BOLLOption
    }
}
