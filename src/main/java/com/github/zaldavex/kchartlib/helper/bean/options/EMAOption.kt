/*
 * Holds EMA line settings as a list of value and color items plus a line width, and supports typed
 * copying.
 */
package com.github.zaldavex.kchartlib.helper.bean.options

import androidx.annotation.Keep
import com.github.zaldavex.kchartlib.helper.bean.KlineIndicatorValueItem
import unnamed.CheckState
import unnamed.LineWidth

@Keep
data class EMAOption (
        var valueColorList: List<KlineIndicatorValueItem>,
        var lineWidth: LineWidth = LineWidth.THIN,
): BaseOption(), Cloneable {

    /**
     * Keeps items whose check is null or SHOW_CHECKED, so three items with one in another state
     * yield two colors.
     */
    fun getColorList(): List<Int> = valueColorList.filter { it.check == null || it.check == CheckState.SHOW_CHECKED }.map { it.color }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): EMAOption {
        return super.clone() as EMAOption
    }
}
