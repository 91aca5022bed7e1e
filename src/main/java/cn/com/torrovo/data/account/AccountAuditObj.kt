/*
 * Holds an audit status string and an appraisal flag, both null by default.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class AccountAuditObj(
    //账户审核状态
    val accountAuditStatus: String? = null,
    val isAppraisal: Boolean? = null
)
