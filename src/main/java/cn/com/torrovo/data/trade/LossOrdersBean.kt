/*
 * Lists orders, each with open and close data, profit and charges mostly held as strings.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class LossOrdersBean(
    val obj: List<Obj>?
) : BaseBean() {
    /**
     * Every field up to volume lacks a default, and closeTime alone of them is non-nullable;
     * checkState and flexState are mutable flags starting false.
     */
    @Keep
    data class Obj(
        val closePrice: String?,
        val closeTime: Long,
        val closeTimeStr: String?,
        val cmd: Int?,
        val comment: String?,
        val commission: String?,
        val openPrice: String?,
        val openTime: Long?,
        val openTimeStr: String?,
        val orderNo: String?,
        val profit: String?,
        val stopLoss: String?,
        val swap: String?,
        val symbol: String?,
        val takeProfit: String?,
        val taxes: String?,
        val volume: String?,
        var checkState: Boolean = false,
        var flexState: Boolean = false
    )
}
