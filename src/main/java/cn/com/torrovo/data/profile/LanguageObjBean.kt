/*
 * Pairs an optional default language code with optional LanguageBean entries.
 */
package cn.com.torrovo.data.profile

import androidx.annotation.Keep

@Keep
data class LanguageObjBean(
    val defaultLanguageCode: String?,//默认语言代码
    val availableLanguages: List<LanguageBean>?
)
