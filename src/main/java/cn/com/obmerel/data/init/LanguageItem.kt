/*
 * Holds one language entry whose only field, name, defaults to null.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
data class LanguageItem(
    var name: String? = null
)
