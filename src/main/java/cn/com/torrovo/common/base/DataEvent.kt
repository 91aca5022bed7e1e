/*
 * An event holding a string tag and an optional payload of any type.
 */
package cn.com.torrovo.common.base

import androidx.annotation.Keep

@Keep
data class DataEvent(val tag: String, val data: Any? = null)
