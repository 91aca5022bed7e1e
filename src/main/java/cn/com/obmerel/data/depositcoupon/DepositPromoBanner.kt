/*
 * Holds one deposit promotion banner, with every field a nullable String except the PushBean in
 * appJumpDefModel, and all of them defaulting to null.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep
import cn.com.obmerel.data.msg.PushBean
import java.io.Serializable

/**
 * Serializable lets a banner be written out whole, and serializing fails unless any non-null
 * PushBean is serializable as well.
 */
@Keep
data class DepositPromoBanner(
    var id: String? = null,
    var eventId: String? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var imgUrl: String? = null,
    var imgType: String? = null,
    var eventsStatus: String? = null,
    var eventsHot: String? = null,
    var longTerm: String? = null,
    var eventsName: String? = null,
    var eventsDesc: String? = null,
    var displayLocation: String? = null,
    var appJumpDefModel: PushBean? = null
) : Serializable
