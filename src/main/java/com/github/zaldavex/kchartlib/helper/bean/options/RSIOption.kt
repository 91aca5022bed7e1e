/*
 * Holds the RSI display settings: one colour entry per line, plus line width and transparency.
 * getColorList turns the entries into the colours actually drawn, and clone gives an editable
 * copy.
 */
package com.github.zaldavex.kchartlib.helper.bean.options

import androidx.annotation.Keep
import com.github.zaldavex.kchartlib.helper.bean.KlineIndicatorValueItem
import unnamed.CheckState
import unnamed.LineWidth

@Keep
data class RSIOption(
    var valueColorList: List<KlineIndicatorValueItem>,
    var lineWidth: LineWidth = LineWidth.THIN,
    var transparent: Int = 50,
) : BaseOption(), Cloneable {


    /**
     * 获取颜色数组
     */
    fun getColorList(): List<Int> {

        // Keeps entries that are unchecked-aware as SHOW_CHECKED or carry no state at all, then
        // takes their colours in order; for entries with check null, SHOW_CHECKED and any other
        // state, two colours come back.
        return valueColorList.filter { check -> check.check == null || check.check == CheckState.SHOW_CHECKED }
            .map { check -> check.color }
    }


    @Throws(CloneNotSupportedException::class)
    public override fun clone(): RSIOption {
        return super.clone() as RSIOption
    }
}
