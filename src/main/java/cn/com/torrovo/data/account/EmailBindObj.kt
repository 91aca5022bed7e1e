/*
 * Holds nullable account values for email binding; the first nine properties default to null, but
 * the last six have no default, so each constructor call must pass them.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class EmailBindObj(
    var userId: String? = null,
    var token: String? = null,
    var xtoken: String? = null,
    var countryCode: String? = null,
    var code: String? = null,
    var userTel: String? = null,
    var userNick: String? = null,
    var pic: String? = null,
    var email: String? = null,
    var regulator: String?,
    val emailEventID: String?,
    val crmUserId: String?,
    val userRegion: String?,
    val accountRegion: String?,
    val countryId: String?
)
