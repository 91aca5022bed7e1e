/*
 * Nested Obj carries a nullable authType integer, which defaults to null.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class TFAVerificationData(
    val obj: Obj?
) {
    @Keep
    data class Obj(
        val authType: Int? = null
    )
}
