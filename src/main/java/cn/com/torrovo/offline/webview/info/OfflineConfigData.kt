/*
 * Describes one offline package as the server and cache store it, and decides from its match rule
 * which URLs it serves.
 */
package cn.com.torrovo.offline.webview.info

import androidx.annotation.Keep
import java.util.regex.PatternSyntaxException
import unnamed.RegexConverter

@Keep
data class OfflineConfigData(
    val businessType: String?,
    val version: String?,
    val brand: String,
    val filePath: String?,
    val matchRule: String?,
    val ossPlat: Int,
    val scode: String,
    val status: Int,
    var isCodePass: Boolean? = false,
    var isCanUse: Boolean? = false
) {
    val isEnable: Boolean
        get() = status == 1

    fun isMatch(url: String?): Boolean {
        // The whole URL must match the converted rule; a null conversion, a null URL or an invalid
        // pattern counts as no match.
        val converset = RegexConverter.convert(matchRule)
            ?: return false
        if (url == null)
            return false

        try {
            return Regex(converset).matches(url)
        } catch (e: PatternSyntaxException) {
            return false
        }
    }
}
