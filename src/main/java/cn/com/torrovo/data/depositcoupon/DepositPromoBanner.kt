package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

import cn.com.torrovo.data.msg.PushBean
import java.io.Serializable

/**
 * 存款活动横幅数据实体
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
