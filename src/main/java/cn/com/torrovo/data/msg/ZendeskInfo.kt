/*
 * Groups five nullable string fields, each empty rather than null by default; @Keep stops
 * shrinking from renaming them.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

@Keep
data class ZendeskInfo(
    var countryName: String? = "",
    var langCode: String? = "",
    var userJWT: String? = "",
    var tierCode: String? = "",
    var vipBlackList: String? = ""
)
