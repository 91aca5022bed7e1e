/*
 * Holds the SAR settings: a current start value of 0.02 and a maximum of 0.20, each with an upper
 * limit of 1 and a lower limit of 0.0001, plus one line colour. clone returns an editable copy.
 */
package com.github.zaldavex.kchartlib.helper.bean.options

import androidx.annotation.ColorInt
import androidx.annotation.Keep
import unnamed.KChartColors

/**
 * SAR配置类
 */
@Keep
data class SAROption(
    var currentStartValue: Float = 0.02F,
    var currentMaxValue: Float = 0.20F,
    var limitMaxStartValue: Float = 1f,
    var limitMaxMaxValue: Float = 1f,
    var limitMinStartValue: Float = 0.0001f,
    var limitMinMaxValue: Float = 0.0001f,
    @ColorInt
    var color: Int = KChartColors.ma1Color,
) : BaseOption(), Cloneable {
    /**
     * Like the other option classes, relies on Cloneable being declared; without it the inherited
     * clone throws CloneNotSupportedException.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): SAROption {
        return super.clone() as SAROption
    }
}
