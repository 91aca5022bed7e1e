/*
 * Holds nullable user, token and event identifiers; crmUserId and emailEventID are read-only.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class BindEmailObj(
    var type: String?,
    var reserveUserId: String?,
    var deletedUserId: String?,
    var reserveUserToken: String?,
    var userType: String?,
    val crmUserId: String?,
    val emailEventID: String?,
)
