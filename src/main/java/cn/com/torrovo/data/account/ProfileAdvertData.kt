/*
 * Profile advert entry with an optional PushBean, plus image URL and event id strings that default
 * to empty.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.msg.PushBean

@Keep
data class ProfileAdvertData(
    var appJumpDefModel: PushBean? = null,
    var imgUrl: String = "",
    var eventId: String = ""
)
