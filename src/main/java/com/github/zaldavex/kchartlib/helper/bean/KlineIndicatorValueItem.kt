/*
 * Describes one configurable indicator parameter: a title, a default, an allowed minimum and
 * maximum, the current num, a colour, a check state and an id. Unless a num is passed, it starts
 * at default, and each instance gets a new random UUID as its id.
 */
package com.github.zaldavex.kchartlib.helper.bean

import androidx.annotation.ColorInt
import androidx.annotation.Keep
import java.util.UUID
import unnamed.CheckState

@Keep
data class KlineIndicatorValueItem @JvmOverloads constructor(
    var title: String? = null,
    val default: Int = 0,
    var minNum: Int = 1,
    var maxNum: Int = 1000,
    var num: Int = default,
    @ColorInt var color: Int,
    var check: CheckState? = CheckState.HIDE,
    var id: String = UUID.randomUUID().toString()
) {
    // The id is not part of equality or the hash code.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KlineIndicatorValueItem) return false
        // Compares every constructor field except id, so two items built with the same settings
        // are equal even though their ids differ.
        return title == other.title && default == other.default && minNum == other.minNum &&
            maxNum == other.maxNum && num == other.num && check == other.check && color == other.color
    }

    override fun hashCode(): Int {
        // Combines the same fields that equals compares, counting a null check or title as zero,
        // so equal items get equal hash codes.
        var result = default
        result = 31 * result + minNum
        result = 31 * result + maxNum
        result = 31 * result + num
        result = 31 * result + color
        result = 31 * result + (check?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }
}
