package com.github.zaldavex.kchartlib.helper.bean.options

import androidx.annotation.ColorInt
import androidx.annotation.Keep
import unnamed.KChartColors
import unnamed.LineWidth

/**
 *
 * @property sValue Int 短期
 * @property lValue Int 长期
 * @property mValue Int MACD
 * @property minNum Int 最小值
 * @property maxNum Int 最大值
 * @property diffColor Int 线
 * @property deaColor Int 线
 * @property lineWidth LineWidth 线宽
 * @property transparent Int 透明度
 */
@Keep
data class MACDOption (
    var sValue: Int = 12,//短期
    var lValue: Int = 26,//长期
    var mValue: Int = 9,//MACD
    var minNum: Int = 1,//最小值
    var maxNum: Int = 1000,//最大值
    @ColorInt var diffColor: Int = KChartColors.ma1Color,
    @ColorInt var deaColor: Int = KChartColors.ma2Color,
    var lineWidth: LineWidth = LineWidth.THIN, //线宽
    var transparent: Int = 50, /*透明度*/): BaseOption() ,Cloneable {
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): MACDOption {
        // The cast relies on super.clone() keeping the runtime class, as Object.clone does. The
        // Int settings are copied by value, so editing the clone leaves this one unchanged.
        return super.clone() as MACDOption
    }
}
