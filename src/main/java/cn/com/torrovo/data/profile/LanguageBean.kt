/*
 * Describes one language entry; isSelected starts false and may change later, while searchKey has
 * no default and must be passed.
 */
package cn.com.torrovo.data.profile

import androidx.annotation.Keep

@Keep
data class LanguageBean(
    val languageCode: String?,//语言简写代码
    val sourceLanguageName: String?,//亚洲人语言名称
    val translatedLanguageName: String?,//当前语言名称
    val appLanguageName: String?,//英文语言名称

    var isSelected: Boolean = false,
    var searchKey: String
) {
}
