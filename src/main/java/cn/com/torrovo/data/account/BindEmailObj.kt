/*
 * Nullable string fields of one email-binding result, reached through BindEmailBean.data.obj.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class BindEmailObj(
    var type: String?,
    var reserveUserId: String?,
    var deletedUserId: String?,
    var reserveUserToken: String?,
    var xtoken: String? = null,
    var userType: String?,
    val crmUserId: String?,
    val emailEventID: String?,
    val userRegion: String?,
    val accountRegion: String?,
    val countryId: String?,
)
