/*
 * Server-sent-event message that groups SseData items under a nullable type; the list itself is
 * non-null.
 */
package cn.com.obmerel.common.http.sse

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class SseMsgData(
    var messageType:String?,
    var message:ArrayList<SseData>
)
