/*
 * Wraps an optional live-stream detail object under the field obj.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

@Keep
data class LiveInfoBean(
    val obj: LiveInfoDetailBean? = null
)
