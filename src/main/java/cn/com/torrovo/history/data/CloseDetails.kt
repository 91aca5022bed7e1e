package cn.com.torrovo.history.data

import androidx.annotation.Keep

@Keep
data class CloseDetails(
    var closeTimeStr: String? = "", // 关闭时间
    var volume: String?, // 批量
    var closePrice: String?, // 关闭价格
    var closedPnl: String?, // 毛利
    val commission: String? = "", // 佣金
    val swap: String? = "", // Swap
    var reason: String?, // 关闭原因
    var comment: String?, // 附注
    var conditions: String?, // 条件
)
