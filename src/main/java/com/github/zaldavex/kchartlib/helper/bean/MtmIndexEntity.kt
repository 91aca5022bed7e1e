/*
 * Holds an mtm value and its maMtm pair; only setMtm can write them, and it sets isComputed, while
 * reset puts both back to NaN after the base reset.
 */
package com.github.zaldavex.kchartlib.helper.bean

import androidx.annotation.Keep

@Keep
class MtmIndexEntity : BaseIndexEntity() {
    var maMtm = Float.NaN
        private set
    var mtm = Float.NaN
        private set

    override fun reset() {
        super.reset()
        mtm = Float.NaN
        maMtm = Float.NaN
    }

    fun setMtm(mtm: Float, maMtm: Float) {
        this.mtm = mtm
        this.maMtm = maMtm
        isComputed = true
    }

    override fun toString(): String {
        return "MtmIndexEntity{mtm=$mtm, maMtm=$maMtm}"
    }
}
