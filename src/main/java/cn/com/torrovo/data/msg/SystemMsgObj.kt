/*
 * Describes one message entry, with a single content string, a list of secondTitles and a PushBean
 * jumpValue.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

@Keep
class SystemMsgObj {
    var cateName: String? = null
    var category: String? = null
    var content: String? = null
    var createTime: String? = null
    var firstTile: String? = null
    /**
     * The id is non-null and reads 0 when never set, while the other fields stay null.
     */
    var id: Int = 0
    var img: String? = null
    var jumpValue: PushBean? = null
    var secondTitles: List<String>? = null
}
