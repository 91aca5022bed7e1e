/*
 * Holds a nullable list of OtherMsgObj entries, which is null until assigned.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

@Keep
class OtherMsgData {
    var obj: List<OtherMsgObj>? = null
}
