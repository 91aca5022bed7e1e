/*
 * Holds volume indicator settings: per-value colors with check states, plus line width and
 * transparency, and exposes the colors of shown items.
 */
package com.github.zaldavex.kchartlib.helper.bean.options

import androidx.annotation.Keep
import com.github.zaldavex.kchartlib.helper.bean.KlineIndicatorValueItem
import unnamed.CheckState
import unnamed.LineWidth

@Keep
data class VOLOption(
    var valueColorList: List<KlineIndicatorValueItem>,

    var lineWidth: LineWidth = LineWidth.THIN,
    var transparent: Int = 50

) : BaseOption(), Cloneable {
    // Items without a check state count as shown
    fun getColorList(): List<Int> {
        // Keeps list order; e.g. items colored A (no state), B (SHOW_CHECKED) and C (another
        // state) give [A, B].
        return valueColorList.filter { it.check == null || it.check == CheckState.SHOW_CHECKED }.map { it.color }
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone() = super.clone() as VOLOption
}
