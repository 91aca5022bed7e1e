/*
 * Serializable token error payload posted by HttpCodeInterceptor for token error codes.
 */
package cn.com.torrovo.common.event

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TokenErrorData(
    val type: String? = "",
    val msg: String? = "",
) : Serializable
