/*
 * Mutable record of one strategy's figures: raw numbers such as profit, roi and marginUsed sit
 * beside preformatted strings for display and three order lists.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Only the Double fields and isRefresh have defaults, so every nullable field must be passed, even
 * as null. Iterating positions, a CopyOnWriteArrayList, while orders change does not throw.
 */
@Keep
data class StShareStrategyData(
    var profit: Double = 0.0,
    var isRefresh: Boolean = true, // 是否刷新过
    var followTotalProfit:Double = 0.0,

    // 添加 UI 层展示字段
    var pnlUi: String?, // 盈亏
    var roi: Double = 0.0,     // 回报率
    var returnUi: String?, // 回报率 UI
    var equityUi: String?, // 权益
    var investedUi: String?, // 已投入
    var totalShareProfitUi: String?, // 累计跟单收益
    var balance: String?,
    var copyDate: String?,
    var followingStatus: String?,
    var hasPendingOrder: Boolean?,
    var investmentAmount: String?,
    var marginUsed: Double = 0.0,
    var portfolioId: String?,
    var profilePictureUrl: String?,
    var profitShareRatio: String?,
    var strategyId: String?,
    var strategyName: String?,
    var stUserNickname: String?,
    var strategyNo: String?,
    var totalSharedProfit: Double = 0.0,
    var totalHistoryProfit: Double = 0.0,
    var positions:CopyOnWriteArrayList<StShareOrderData>?,
    var pendingClose:ArrayList<StShareOrderData>?,
    var pendingOpen:ArrayList<StShareOrderData>?
)
