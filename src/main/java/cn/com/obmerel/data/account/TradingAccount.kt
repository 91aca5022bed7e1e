package cn.com.obmerel.data.account

import androidx.annotation.Keep

/**
 * 交易账户
 */
@Keep
data class TradingAccount(
    val acountCd: String?,
    val currencyType: String?,
    val equity: String?,
    val isArchive: Boolean?,
    /**
     * 是否是只读的账号
     */
    var readyOnlyAccount: Boolean?
)
