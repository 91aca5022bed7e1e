/*
 * Holds this indicator's value and color items, its line width and a transparency that defaults to
 * 50, and exposes their colors and a typed copy.
 */
package com.github.zaldavex.kchartlib.helper.bean.options

import androidx.annotation.Keep
import com.github.zaldavex.kchartlib.helper.bean.KlineIndicatorValueItem
import unnamed.LineWidth

/**
 *
 * @property valueColorList MutableList<KlineIndicatorValueItem>
 * @property lineWidth LineWidth 线宽
 * @property transparent Int 透明度
 */
@Keep
data class MFIOption (
    var valueColorList: MutableList<KlineIndicatorValueItem>,
    var lineWidth: LineWidth = LineWidth.THIN, //线宽
    var transparent: Int = 50, /*透明度*/
): BaseOption(), Cloneable {
    /**
     * Returns every item's color in list order, with no check-state filter, so the count always
     * equals the item count.
     */
    fun getColorList(): List<Int> {
        return valueColorList.map { it.color }
    }

    /**
     * Delegates to super.clone and casts the result, so callers get this exact type back.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): MFIOption {
        return super.clone() as MFIOption
    }
}
