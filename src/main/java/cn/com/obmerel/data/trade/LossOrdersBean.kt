/*
 * Wraps, on top of BaseBean, a nullable list of trade records. Each record carries open and close
 * prices, times and time strings, profit, fees, stops and symbol, with most values as nullable
 * strings.
 */
package cn.com.obmerel.data.trade

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class LossOrdersBean(
        val obj: List<Obj>?
) : BaseBean() {
    /**
     * Only closeTime is a non-null Long. checkState and flexState are mutable and default to
     * false; their inline comments give them as checkbox and expanded state.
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
            var checkState: Boolean = false,            //单选框状态
            var flexState: Boolean = false             //actv 状态 是否展开
    )

}
