/*
 * Holds one user's account summary: ID, token, email, nullable flags for which account kinds
 * exist, and lists of trading and rebate accounts.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class AccountItem(
    var userId: String?,
    var token: String?,
    var email: String?,
    var bindingEmail: Boolean?,
    var havingAccount: Boolean?,
    var havingDemoAccount: Boolean?,
    var havingStAccount: Boolean?,
    var havingAuditWritesStAccount: Boolean?,
    var isAppraisal: Boolean?,
    var showStAccount: Boolean?,
    var demoAccountNum: String?,
    var listTradingAccount: List<AccountTradeBean>?,
    var listRebateAccount: List<AccountTradeBean>?
)
