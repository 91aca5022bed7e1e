package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

/**
 * amount is kept as a String, not a number. createTime falls back to 0 when it is not given.
 */
@Keep
data class TransferDetailObj(
    // fromAccountId
    var fromAccountId: String?=null,
    // toAccountId
    var toAccountId: String?=null,
    // Transaction status
    var state: String?=null,
    // Transfer Amount
    var amount: String?=null,
    //  transfer amount currency
    var currency: String?=null,
    //  transfer time
    var createTime: Long = 0
)
