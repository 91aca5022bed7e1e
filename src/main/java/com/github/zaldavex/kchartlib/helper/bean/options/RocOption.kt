/*
 * Holds the ROC display settings: a colour entry per line, line width and transparency, with
 * getColorList and clone built the same way as the other option classes.
 */
package com.github.zaldavex.kchartlib.helper.bean.options

import androidx.annotation.Keep
import com.github.zaldavex.kchartlib.helper.bean.KlineIndicatorValueItem
import unnamed.LineWidth

@Keep
data class RocOption(
    var valueColorList: List<KlineIndicatorValueItem>,
    var lineWidth: LineWidth = LineWidth.THIN,
    var transparent: Int = 50,
) : BaseOption(), Cloneable {

    /**
     * 获取颜色数组
     */
    fun getColorList(): List<Int> {
        // Unlike the RSI version, no entry is filtered by its check state, so the result has one
        // colour per item in list order and is empty for an empty list.
        return valueColorList.map { check -> check.color }
    }


    @Throws(CloneNotSupportedException::class)
    public override fun clone(): RocOption {
        return super.clone() as RocOption
    }
}
