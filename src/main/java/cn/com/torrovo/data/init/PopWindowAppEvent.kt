/*
 * Describes a pop-up event: image URL, event id, a PushBean jump target, and optional title,
 * descriptions, image type and promo library name.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep
import cn.com.torrovo.data.msg.PushBean

@Keep
data class PopWindowAppEvent(
    val imgUrl: String = "",
    val eventId: String = "",
    val appJumpDefModel: PushBean,
    val eventsName: String?,//活动标题
    val eventsDesc: String?,//描述
    val imgType: Int?,//0：图片文件名
    val promoLibraryName: String?,
    val originalEventDesc: String?,
)
