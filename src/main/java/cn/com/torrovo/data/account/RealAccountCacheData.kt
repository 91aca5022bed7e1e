/*
 * Groups an optional appraisal flag, a cached obj and a read-only emailEventID, with no defaults.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class RealAccountCacheData(
    var isAppraisal: Boolean?,
    var obj: RealAccountCacheObj?,
    val emailEventID: String?
)
