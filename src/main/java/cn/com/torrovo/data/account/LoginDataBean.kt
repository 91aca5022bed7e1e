/*
 * Adds one nullable layer between LoginBean and the LoginObjBean it carries.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class LoginDataBean(
    var obj: LoginObjBean?
)
