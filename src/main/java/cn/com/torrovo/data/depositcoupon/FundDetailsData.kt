/*
 * Wraps a mutable list of ManageFundsObjFundFlows in a nested Data holder under a BaseBean
 * subclass.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class FundDetailsData(
    val data: Data
) : BaseBean() {
    @Keep
    data class Data(
        val obj: MutableList<ManageFundsObjFundFlows>
    )
}
