/*
 * Describes one promo event: id, image, start and end strings, status, hotness and a nullable
 * PushBean.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep
import cn.com.torrovo.data.msg.PushBean

/**
 * A plain class rather than a data class, so equality is by identity, and only eventsName and
 * eventsDesc can be reassigned.
 */
@Keep
class PromoEventData(
    val eventId: String?,
    val appJumpDefModel: PushBean?,
    val imgUrl: String?,
    val startTime: String?,
    val endTime: String?,
    val eventsStatus: Int?,
    val eventsHot: Int?,
    val longTerm: String?,
    var eventsName: String?,
    var eventsDesc: String?
)
