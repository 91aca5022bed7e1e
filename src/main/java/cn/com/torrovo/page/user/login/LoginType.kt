/*
 * Holds a login type as an Int: phone 0, email 1.
 */
package cn.com.torrovo.page.user.login

import androidx.annotation.Keep

@Keep
data class LoginType(
    val type: Int
) {
    companion object {
        const val TYPE_PHONE = 0
        const val TYPE_EMAIL = 1
    }
}
