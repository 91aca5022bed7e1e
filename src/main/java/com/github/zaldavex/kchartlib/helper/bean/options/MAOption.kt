/*
 * Holds moving-average settings, value and color items plus a line width, and derives from them
 * the colors to draw.
 */
package com.github.zaldavex.kchartlib.helper.bean.options

import androidx.annotation.Keep
import com.github.zaldavex.kchartlib.helper.bean.KlineIndicatorValueItem
import unnamed.CheckState
import unnamed.LineWidth

/**
 *
 * @property valueColorList MutableList<KlineIndicatorValueItem>
 * @property lineWidth LineWidth
 */
@Keep
data class MAOption (
    var valueColorList: MutableList<KlineIndicatorValueItem>,
    var lineWidth: LineWidth = LineWidth.THIN, //线宽
): BaseOption(), Cloneable {
    /**
     * Items with a null check count as shown, and any state other than SHOW_CHECKED drops that
     * item's color; the order follows the list.
     */
    fun getColorList(): List<Int> {
        return valueColorList
            .filter { it.check == null || it.check == CheckState.SHOW_CHECKED }
            .map { it.color }
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): MAOption {
        return super.clone() as MAOption
    }
}
