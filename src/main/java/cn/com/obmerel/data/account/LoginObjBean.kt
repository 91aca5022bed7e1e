/*
 * Carries the logged-in user's details as strings, including id, token, contact fields and
 * nickname, plus a nested LoginUserInfoBean account.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

/**
 * Only regulator, twoFactorUser, emailEventID and crmUserId may be null, and the last two are
 * read-only.
 */
@Keep
data class LoginObjBean(
    var userId: String,
    var token: String,
    var countryCode: String,
    var code: String,
    var userTel: String,
    var email: String,
    var userNick: String,
    var pic: String,
    var fastCloseState: String,
    var status: String,
    var accountMN: LoginUserInfoBean,
    var regulator: String?,
    var twoFactorUser: Boolean?,
    val emailEventID : String?,
    val crmUserId : String?
)
