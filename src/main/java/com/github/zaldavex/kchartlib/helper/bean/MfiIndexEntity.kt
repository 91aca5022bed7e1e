/*
 * Holds one mfi value per entry; the setter sets isComputed, and reset calls the base reset and
 * then returns the value to NaN.
 */
package com.github.zaldavex.kchartlib.helper.bean

import androidx.annotation.Keep

@Keep
class MfiIndexEntity : BaseIndexEntity() {
    private var mfiValue = Float.NaN
    var mfi: Float
        get() = mfiValue
        set(value) {
            mfiValue = value
            isComputed = true
        }

    override fun reset() {
        super.reset()
        mfiValue = Float.NaN
    }

    override fun toString(): String {
        return "MfiIndexEntity{mfi=$mfi}"
    }
}
