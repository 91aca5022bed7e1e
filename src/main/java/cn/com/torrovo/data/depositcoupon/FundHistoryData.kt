/*
 * Holds one fund history entry; every field, including amount and dates, is nullable text with no
 * default.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class FundHistoryData(
    val action: String?,
    val actionCode: String?,
    val amount: String?,
    val amountflag: String?,
    val createDate: String?,
    val createTime: String?,
    val createTimeStr: String?,
    val orderNo: String?,
    val status: String?
)
