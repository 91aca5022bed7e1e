/*
 * Holds the user settings for the OBV indicator and its moving average: the average period (30 by
 * default) with bounds of 1 and 1000, colours for both lines, line width and a transparency of 50.
 * All fields are mutable vars, so a caller that wants an independent copy to edit uses clone.
 */
package com.github.zaldavex.kchartlib.helper.bean.options

import androidx.annotation.ColorInt
import androidx.annotation.Keep
import unnamed.KChartColors
import unnamed.LineWidth

/**
 * 设置OBV 移动平均线
 */
@Keep
data class OBVOption(
    var maObvValue: Int = 30,
    var minNum: Int = 1,
    var maxNum: Int = 1000,
    @ColorInt
    var obVColor: Int = KChartColors.ma1Color,
    @ColorInt
    var maObvColor: Int = KChartColors.ma2Color,
    var lineWidth: LineWidth = LineWidth.THIN,
    var transparent: Int = 50,
) : BaseOption(), Cloneable {
    /**
     * Casts the superclass clone to OBVOption; the cast only succeeds if that clone returns an
     * object of the runtime class.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): OBVOption {
        return super.clone() as OBVOption
    }
}
