/*
 * One setting entry: code, item name and value, each a nullable String.
 */
package cn.com.torrovo.data.profile

import androidx.annotation.Keep

@Keep
data class UserSettingObjBean(
    val code: String?,
    val itemName: String?,
    val value: String?
)
