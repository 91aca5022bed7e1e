/*
 * Nests an optional Data that holds an optional Obj, so callers must null-check both levels before
 * reading any field.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

import java.io.Serializable

@Keep
data class LossActiveData(
    val data: Data?
) : BaseBean() {
    @Keep
    data class Data(
        val obj: Obj?
    )

    /**
     * Only Obj is Serializable, and banner is its one var.
     */
    @Keep
    data class Obj(
        val activeId: String?,
        val position1Txt: String?,
        val position2Txt: String?,
        val position3Txt: String?,
        val moneyIcon: String?,
        val moneyIconLimit: String?,
        val tcUrl: String?,
        var banner: List<DepositPromoBanner>?,
    ) : Serializable
}
