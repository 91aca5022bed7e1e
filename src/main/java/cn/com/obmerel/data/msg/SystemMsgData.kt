/*
 * Holds the system message list, which stays null when never set.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep

@Keep
class SystemMsgData {
    var obj: List<SystemMsgObj>? = null
}
