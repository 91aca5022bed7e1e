/*
 * Models nested order data: a nullable Data wraps a nullable list of Obj entries, each holding one
 * order's symbol, currency, volumes, values and unlock details.
 */
package cn.com.obmerel.data.trade

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class FreeOrdersBean(val data: Data?) : BaseBean() {

    @Keep
    data class Data(val obj: List<Obj>?)

    /**
     * Every field is nullable. Only profit, expireTime and isExpireShow are var, so they can be
     * reassigned after construction.
     */
    @Keep
    data class Obj(
        val activityId: String?,
        val currency: String?,
        val img: String?,
        val name: String?,
        val openTime: String?,
        val order: String?,
        val symbol: String?,
        val totalValue: Double?,
        val totalVolume: Double?,
        val unlockStatus: String?,
        val unlockVolume: String?,
        val unlockTargetVolume: String?,
        val value: Double?,
        val volume: String?,
        val volumeCal: Double?,

        var profit: Double?,
        var expireTime: String?,
        var isExpireShow: String?)
}
