/*
 * Holds a follower's profit-sharing amounts as nullable strings, so values arrive unparsed and any
 * one may be missing.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

@Keep
data class StProfileSharingFollowerData(
    //当前未分配盈利
    var currentTotalProfit: String?,
    //上期未分配盈利
    var lastTotalProfit: String?,
    //纯盈利
    var netProfit: String?,
    //待分配利润
    var pendingProfit: String?,
    // 可分配利润
    var sharableProfit: String?,
    //已分配利润金额
    var totalSharedProfit: String?
)
