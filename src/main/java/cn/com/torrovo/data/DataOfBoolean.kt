/*
 * Wraps a single nullable Boolean value, which defaults to null.
 */
package cn.com.torrovo.data

import androidx.annotation.Keep

@Keep
data class DataOfBoolean(val value: Boolean? = null)
