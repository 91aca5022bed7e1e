/*
 * Holds EMV settings as value and color items, a line width and a transparency value, with a typed
 * clone.
 */
package com.github.zaldavex.kchartlib.helper.bean.options

import androidx.annotation.Keep
import com.github.zaldavex.kchartlib.helper.bean.KlineIndicatorValueItem
import unnamed.LineWidth

@Keep
data class EMVOption (
        var valueColorList: List<KlineIndicatorValueItem>,
        var lineWidth: LineWidth = LineWidth.THIN,
        var transparent: Int = 50,
): BaseOption(), Cloneable {

        /**
         * Maps every item to its color with no check-state filter, so the result always matches
         * valueColorList in length.
         */
        fun getColorList(): List<Int> = valueColorList.map { it.color }

        @Throws(CloneNotSupportedException::class)
        public override fun clone(): EMVOption {
                return super.clone() as EMVOption
        }
}
