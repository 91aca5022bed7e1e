/*
 * Wraps a single nullable ChannelKeyInfo in obj, which is null by default.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

@Keep
class ChannelKeyData {
    var obj: ChannelKeyInfo? = null
}
