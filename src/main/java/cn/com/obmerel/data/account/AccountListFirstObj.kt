/*
 * Holds one account-list result for a user: login identifiers, flags for which account kinds exist
 * or are shown, and nullable trading and rebate account lists.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class AccountListFirstObj(
    var userId:String?,
    var token:String?,
    var email:String?,
    var bindingEmail:Boolean?,
    var havingAccount: Boolean?,
    var havingDemoAccount: Boolean?,
    var havingStAccount: Boolean?,
    var havingAuditWritesStAccount: Boolean?,
    var isAppraisal: Boolean?,
    var showStAccount: Boolean?,
    var demoAccountNum: String?,
    var listTradingAccount: MutableList<AccountTradeBean>?,
    var listRebateAccount: MutableList<AccountTradeBean>?
)
