/*
 * Holds a BaseBean subclass whose nested Data carries a mutable list of commission rows. Each row
 * has string amounts, a date and volumes, plus an integer status.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class CommissionData(
    val data: Data
) : BaseBean() {


    @Keep
    data class Data(
        val obj: MutableList<CommissionBean>
    )

    /**
     * Every constructor field is non-null, so each value must be supplied.
     */
    @Keep
    data class CommissionBean(
        val depositAmount: String,
        val paymentDate: String,
        val status: Int,
        val volume: String,
        val volumeStr: String
    )
}
