/*
 * Immutable record for one banner message, holding a type tag, drawable icon, title, content and a
 * view type taken from the two constants below.
 */
package cn.com.torrovo.common.view.bannermessage.data

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
data class MessageItem(
    val type: String = "default", // 消息类型，默认为 default
    @DrawableRes val icon: Int,
    val title: String,
    val content: String,
    val viewType: Int = VIEW_TYPE_DEFAULT
) {
    companion object {
        const val VIEW_TYPE_DEFAULT = 0
        const val VIEW_TYPE_SPECIAL = 1
    }
}
