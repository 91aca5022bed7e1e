/*
 * BaseBean response whose data wraps a list of commission rows, each with string amounts and an
 * integer settlement status.
 */
package cn.com.obmerel.data.ib

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class CommissionBean(val data: Data) : BaseBean(){
    @Keep
    data class Data (
        val obj: List<CommissionBean_2>
    )
    @Keep
    data class CommissionBean_2 (
        val depositAmount: String,
        val paymentDate: String,//dd/MM HH:mm
        val status: Int,        //结算状态
        val volume: String,
        val volumeStr: String
    ) {
        /**
         * Prints under the outer CommissionBean name, not CommissionBean_2.
         */
        override fun toString(): String =
            "CommissionBean(depositAmount=$depositAmount, paymentDate=$paymentDate, status=$status, volume=$volume, volumeStr=$volumeStr)"
    }
}
