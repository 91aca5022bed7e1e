/*
 * Nullable wrapper whose obj defaults to null, allowing construction with no arguments.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
data class LiveInfoBean(
    val obj: LiveInfoDetailBean? = null
)
