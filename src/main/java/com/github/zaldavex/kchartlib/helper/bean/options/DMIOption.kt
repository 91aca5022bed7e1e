/*
 * Holds the settings for the DMI indicator: two period counts (defaults 14 and 6), a limit pair of
 * 1 and 1000, four line colors from the shared KChartColors palette, a line width and a
 * transparency value.
 */
package com.github.zaldavex.kchartlib.helper.bean.options

import androidx.annotation.ColorInt
import androidx.annotation.Keep
import unnamed.KChartColors
import unnamed.LineWidth

@Keep
data class DMIOption (
        var diValue: Int = 14,
        var adxValue: Int = 6,
        var minNum: Int = 1,
        var maxNum: Int = 1000,
        @ColorInt
        var pdiColor: Int  = KChartColors.ma1Color,
        @ColorInt
        var mdiColor: Int  = KChartColors.ma2Color,
        @ColorInt
        var adxColor: Int  = KChartColors.ma3Color,
        @ColorInt
        var adxrColor: Int  = KChartColors.ma4Color,
        var lineWidth: LineWidth = LineWidth.THIN,
        var transparent: Int = 50,
): BaseOption(), Cloneable {

        /**
         * Casts the superclass clone to DMIOption, so callers get a typed copy without a cast of
         * their own.
         */
        @Throws(CloneNotSupportedException::class)
        public override fun clone(): DMIOption {
                return super.clone() as DMIOption
        }
}
