/*
 * Stores CCI indicator settings: a list of value items that carry colors, a line width and a
 * transparency value.
 */
package com.github.zaldavex.kchartlib.helper.bean.options

import androidx.annotation.Keep

import com.github.zaldavex.kchartlib.helper.bean.KlineIndicatorValueItem

import unnamed.LineWidth

@Keep
data class CCIOption(
    var valueColorList: List<KlineIndicatorValueItem>,
    var lineWidth: LineWidth = LineWidth.THIN,
    var transparent: Int = 50,
) : BaseOption(), Cloneable {

    /**
     * Maps each item to its color in list order, so an empty list yields an empty list.
     */
    fun getColorList(): List<Int> = valueColorList.map {
        it.color
    }

    /**
     * Shallow copy: the clone shares the same valueColorList instance with the original.
     */
    public override fun clone(): CCIOption {
        return super.clone() as CCIOption
    }
}
