/*
 * Wraps a nullable, mutable list of UserSettingObjBean code/name/value entries.
 */
package cn.com.torrovo.data.profile

import androidx.annotation.Keep

@Keep
data class UserSettingDataBean (
    val obj : MutableList<UserSettingObjBean>?
)
