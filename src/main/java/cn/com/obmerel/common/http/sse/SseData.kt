/*
 * Mutable server-sent-event item holding nullable body, key, type and data strings.
 */
package cn.com.obmerel.common.http.sse

import androidx.annotation.Keep

@Keep
data class SseData(
    var body:String?,
    var key:String?,
    var type:String?,
    var data:String?,
)
