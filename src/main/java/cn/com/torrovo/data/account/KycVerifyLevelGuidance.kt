/*
 * Mutable holder for a level with its description and guided document, each in plain and i18n
 * form, all nullable.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class KycVerifyLevelGuidance(
    var level: String? = null ,
    var levelDesc: String? = null,
    var levelGuidedDocument: String? = null,
    var i18nLevelDesc: String? = null,
    var i18nLevelGuidedDocument: String? = null,
)
