/*
 * Groups the user's KYC level, account audit state, virtual account list and deposit status.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

import cn.com.torrovo.data.init.CheckDepositStatusBean

/**
 * Every field defaults to null, so any of them may be absent.
 */
@Keep
data class BffUserFinancialData(
    val userLevel: KycVerifyLevelObj? = null,
    val accountAuditStatus: AccountAuditObj? = null,
    val virtualAccountList: List<AccountTradeBean>? = null,
    val userDepositStatus: CheckDepositStatusBean.Obj? = null
)
