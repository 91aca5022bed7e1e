package cn.com.torrovo.data.msg

import androidx.annotation.Keep

/**
 * 渠道的key
 */
@Keep
data class ChannelKeyInfo(
    var id: String? = "",
    var countryCode: String? = "",
    var keyDetail: String? = "",
    var systemType: String? = "" //渠道标识
)
