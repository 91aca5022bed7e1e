/*
 * Holds optional title and content strings for four platform names, all mutable and null by
 * default, so each can be filled separately.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class PlatformTypeObj(
    var mt4Title: String? = null,
    var mt4Content: String? = null,
    var mt5Title: String? = null,
    var mt5Content: String? = null,
    var mtsTitle: String? = null,
    var mtsContent: String? = null,
    var vtsTitle: String? = null,
    var vtsContent: String? = null
)
