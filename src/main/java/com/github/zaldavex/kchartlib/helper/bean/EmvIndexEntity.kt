/*
 * Stores an emv value with its maEmv pair; setEmv is the only outside writer and it sets
 * isComputed, while reset calls the base reset and clears both values to NaN.
 */
package com.github.zaldavex.kchartlib.helper.bean

import androidx.annotation.Keep

@Keep
class EmvIndexEntity : BaseIndexEntity() {
    var emv = Float.NaN
        private set
    var maEmv = Float.NaN
        private set

    override fun reset() {
        super.reset()
        emv = Float.NaN
        maEmv = Float.NaN
    }

    fun setEmv(emv: Float, maEmv: Float) {
        this.emv = emv
        this.maEmv = maEmv
        isComputed = true
    }

    override fun toString(): String {
        return "EmvIndexEntity{emv=$emv, maEmv=$maEmv}"
    }
}
