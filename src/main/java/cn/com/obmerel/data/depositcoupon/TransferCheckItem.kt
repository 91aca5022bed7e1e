/*
 * One check row pairing source and destination accounts with withdrawal and credit amounts; only
 * the credit-restrict flag has a default, which is false.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class TransferCheckItem(
    var sourceAccount: String?,//出金账户MT4账号
    var toAccount: String?,//入金账户
    var withdrawAmount: Double?,
    var deductCredit: Double?,
    var transferCredit: Double?,
    var transferCreditType: Int?,
    var isCreditRestrictAccount: Boolean = false //是否信用账户使用
)
