package cn.com.torrovo.history.data

import androidx.annotation.Keep

/**
 * Same as CloseDetails, plus closeTime and closeNetPnl. Fields without defaults must be passed
 * when the class is built.
 */
@Keep
data class CloseDetailsV2(
    var closeTimeStr: String? = "",
    var closeTime: String? = "", // 关闭时间
    var closeVolume: String?, // 批量
    var closePrice: String?, // 关闭价格
    val commission: String? = "", // 佣金
    val swap: String? = "", // Swap
    var closedPnl: String?, // 毛利
    var closeNetPnl: String?, // 净利
    var comment: String?, // 附注
    var reason: String?, // 关闭原因
    var conditions: String?, // 条件
)
