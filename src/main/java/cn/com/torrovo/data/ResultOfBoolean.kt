/*
 * Holds one nullable Boolean result, which defaults to null.
 */
package cn.com.torrovo.data

import androidx.annotation.Keep

@Keep
data class ResultOfBoolean(val result: Boolean? = null)
