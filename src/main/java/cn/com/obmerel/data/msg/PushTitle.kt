/*
 * Per-language push title strings, all optional and null unless set.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PushTitle (
    var zh: String?= null,
    var en: String? = null,
    var ja: String? = null,
    var th: String? = null

):Serializable
