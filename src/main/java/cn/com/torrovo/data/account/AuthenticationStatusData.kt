/*
 * Nests a nullable integer authentication status inside an optional obj wrapper.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class AuthenticationStatusData(
    val obj: Obj? = null
) {
    @Keep
    data class Obj(
        val authenticationstatus: Int? = null
    )
}
