/*
 * Per-language push URLs beside a def entry.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep
import java.io.Serializable

/**
 * def has no default, so every constructor call must pass it, even as null.
 */
@Keep
data class PushUrl(
    var def: String?,
    var zh: String? = null,
    var en: String? = null,
    var th: String? = null,
    var ja: String? = null,
    var fr: String? = null

):Serializable
