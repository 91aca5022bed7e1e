/*
 * Wraps a single string payload under the data field.
 */
package cn.com.torrovo.history.data

import androidx.annotation.Keep

@Keep
data class RequestParamsWrapper(
    val data: String
)
