/*
 * Wraps a single nullable Int value, which defaults to null.
 */
package cn.com.torrovo.data

import androidx.annotation.Keep

@Keep
data class DataOfInt(val value: Int? = null)
