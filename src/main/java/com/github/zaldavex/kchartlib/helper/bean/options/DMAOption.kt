/*
 * Stores DMA indicator settings: three integer parameters, one shared min/max pair, two @ColorInt
 * line colors, a line width and a transparency value.
 */
package com.github.zaldavex.kchartlib.helper.bean.options

import androidx.annotation.ColorInt
import androidx.annotation.Keep

import unnamed.KChartColors
import unnamed.LineWidth

@Keep
data class DMAOption(
    var n1Value: Int = 10,
    var n2Value: Int = 50,
    var mValue: Int = 10,
    var minNum: Int = 1,
    var maxNum: Int = 1000,
    @ColorInt var dmaColor: Int = KChartColors.ma1Color,
    @ColorInt var amaColor: Int = KChartColors.ma2Color,
    var lineWidth: LineWidth = LineWidth.THIN,
    var transparent: Int = 50
) : BaseOption(), Cloneable {
    /**
     * Object.clone needs the Cloneable marker declared on this class, else it throws
     * CloneNotSupportedException.
     */
    public override fun clone(): DMAOption {
        return super.clone() as DMAOption
    }
}
