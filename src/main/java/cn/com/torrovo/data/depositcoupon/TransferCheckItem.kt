/*
 * Holds one transfer check: source and target accounts, entered amount, deducted and transferred
 * credit, and a credit-restriction flag.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class TransferCheckItem(
    //选择的来源账户
    var sourceAccount: String?,
    //选择的目标账户
    var toAccount: String?,
    //输入的划转金额
    var withdrawAmount: Double?,

    //扣除体验金
    var deductCredit: Double?,

    //实际划转体验金
    var transferCredit: Double?,
    var transferCreditType: Int?,

    //账户选择了信用账户, 禁止划转信用
    var isCreditRestrictAccount: Boolean = false
)
