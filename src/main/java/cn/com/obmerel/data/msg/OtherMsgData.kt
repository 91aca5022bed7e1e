/*
 * Wraps a nullable read-only list of OtherMsgObj, where null and empty are distinct states.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep

@Keep
class OtherMsgData {
    var obj: List<OtherMsgObj>? = null
}
