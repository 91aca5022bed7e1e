/*
 * One message entry with an Int id defaulting to 0, nullable strings, a nullable list of content
 * strings and an optional PushBean in jumpValue.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep

@Keep
class OtherMsgObj {
    var id = 0
    var createTime: String? = null
    var content: List<String>? = null
    var replyNick: String? = null
    var replyUserId: String? = null
    var replyHeader: String? = null
    var title: String? = null
    var jumpValue: PushBean? = null
    var cateName: String? = null
    var category: String? = null
}
