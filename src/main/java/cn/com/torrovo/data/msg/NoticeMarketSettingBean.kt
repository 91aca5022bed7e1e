/*
 * Holds a tab name and an integer sort value, both mutable and required when constructed.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

@Keep
data class NoticeMarketSettingBean(
    var firstTab: String,
    var sort: Int
)
