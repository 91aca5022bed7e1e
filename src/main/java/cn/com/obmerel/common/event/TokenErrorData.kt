/*
 * Serializable holder for a token error's type and message; both are nullable and default to
 * empty.
 */
package cn.com.obmerel.common.event

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TokenErrorData (
    val type: String? = "",
    val msg: String? = ""
) : Serializable
