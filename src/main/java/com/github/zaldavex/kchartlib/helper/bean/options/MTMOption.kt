/*
 * Keeps this indicator's value and color items with a line width and a transparency of 50 by
 * default, and offers their colors and a typed copy.
 */
package com.github.zaldavex.kchartlib.helper.bean.options

import androidx.annotation.Keep
import com.github.zaldavex.kchartlib.helper.bean.KlineIndicatorValueItem
import unnamed.LineWidth

/**
 *
 * @property valueColorList MutableList<KlineIndicatorValueItem>
 * @property lineWidth LineWidth
 * @property transparent Int
 */
@Keep
data class MTMOption (
    var valueColorList: MutableList<KlineIndicatorValueItem>,
    var lineWidth: LineWidth = LineWidth.THIN, //线宽
    var transparent: Int = 50, /*透明度*/
): BaseOption(), Cloneable {
    /**
     * Maps each item to its color, keeping the list order; an empty list yields no colors, and no
     * check state is consulted.
     */
    fun getColorList(): List<Int> {
        return valueColorList.map { it.color }
    }

    /**
     * Casts the result of super.clone to this class, sparing callers a cast.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): MTMOption {
        return super.clone() as MTMOption
    }
}
