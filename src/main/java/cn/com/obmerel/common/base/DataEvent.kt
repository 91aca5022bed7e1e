/*
 * Event holding a string tag and an optional payload that defaults to null.
 */
package cn.com.obmerel.common.base

import androidx.annotation.Keep

@Keep
data class DataEvent(val tag: String, val data: Any? = null)
