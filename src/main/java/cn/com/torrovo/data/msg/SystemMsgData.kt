/*
 * Holds a nullable list of SystemMsgObj entries, which is null until assigned.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

@Keep
class SystemMsgData {
    var obj: List<SystemMsgObj>? = null
}
