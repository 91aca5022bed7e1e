/*
 * Holds one nullable number string that is empty by default; @Keep stops code shrinking from
 * removing or renaming it.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

@Keep
data class WhatsAppInfo(
    var number: String? = ""
)
