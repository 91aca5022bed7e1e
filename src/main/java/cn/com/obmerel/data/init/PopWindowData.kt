/*
 * Wraps an optional PopWindowObj, null by default, and serves as PopWindowBean's data field.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
data class PopWindowData(
    val obj: PopWindowObj? = null
)
