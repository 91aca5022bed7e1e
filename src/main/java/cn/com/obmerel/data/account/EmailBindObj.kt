/*
 * Carries the user, token and email fields; all default to null except regulator and emailEventID,
 * which callers must pass, and emailEventID is read-only.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class EmailBindObj (
    var userId: String?=null,
    var token: String?=null,
    var countryCode: String?=null,
    var code: String?=null,
    var userTel: String?=null,
    var userNick: String?=null,
    var pic: String?=null,
    var email: String?=null,
    var regulator: String?,
    val emailEventID: String?

)
