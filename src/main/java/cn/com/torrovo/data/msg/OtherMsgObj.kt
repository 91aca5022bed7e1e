/*
 * Describes one message entry, whose content is a list of strings and whose jumpValue is a
 * PushBean.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

@Keep
class OtherMsgObj {
    var category: String? = null
    var content: List<String>? = null
    var createTime: String? = null
    /**
     * Unlike the other fields, id is non-null and reads 0 when never set.
     */
    var id: Int = 0
    var jumpValue: PushBean? = null
    var replyNick: String? = null
    var title: String? = null
}
