/*
 * Holds a nullable ChannelKeyData payload alongside whatever fields BaseBean provides.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
class ChannelKeyBean : BaseBean() {
    var data: ChannelKeyData? = null
}
