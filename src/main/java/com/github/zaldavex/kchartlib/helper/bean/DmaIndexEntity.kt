/*
 * Holds a dma and ama pair that outside code can read but can write only through setDma, which
 * stores both values together and sets isComputed; reset puts both back to NaN.
 */
package com.github.zaldavex.kchartlib.helper.bean

import androidx.annotation.Keep

@Keep
class DmaIndexEntity : BaseIndexEntity() {
    var dma = Float.NaN
        private set
    var ama = Float.NaN
        private set

    override fun reset() {
        super.reset()
        dma = Float.NaN
        ama = Float.NaN
    }

    fun setDma(dma: Float, ama: Float) {
        this.dma = dma
        this.ama = ama
        isComputed = true
    }

    override fun toString(): String {
        return "DmaIndexEntity{dma=$dma, ama=$ama}"
    }
}
