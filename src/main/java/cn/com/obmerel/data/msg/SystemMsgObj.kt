/*
 * One system message entry: titles, text, image, timestamp and an optional PushBean jump target.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep

@Keep
class SystemMsgObj {
    var cateName: String? = null
    var category: String? = null
    var content: String? = null
    var createTime: String? = null
    var firstTile: String? = null
    /**
     * Defaults to 0 rather than null, so an entry with no id set reads as 0.
     */
    var id: Int = 0
    var img: String? = null
    var jumpValue: PushBean? = null
    var secondTitles: List<String>? = null
}
