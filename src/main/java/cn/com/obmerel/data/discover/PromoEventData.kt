/*
 * Holds one promotion event with every field nullable; only eventsName and eventsDesc are var, so
 * they can be reassigned.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep
import cn.com.obmerel.data.msg.PushBean

@Keep
class PromoEventData(
    val eventId: String?, val appJumpDefModel: PushBean?, val imgUrl: String?,
    val startTime: String?, val endTime: String?, val eventsStatus: Int?, val eventsHot: Int?,
    val longTerm: String?, var eventsName: String?, var eventsDesc: String?
)
