/*
 * Popup event data: an image URL and event id, both empty by default, plus a required PushBean
 * jump model.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep
import cn.com.obmerel.data.msg.PushBean

@Keep
data class PopWindowAppEvent(
    val imgUrl: String = "",
    val eventId: String = "",
    val appJumpDefModel: PushBean
)
