/*
 * Wraps an optional GetProcessObj in obj, which is null unless a value is passed in.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class GetProcessDataObj(
    var obj: GetProcessObj? = null
)
