/*
 * Holds one follower account's profit-sharing figures for a strategy. Every field is nullable;
 * amounts are strings and settlementFrequency is an Int.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

@Keep
data class StFollowerStrategyPortfolioData(
    //跟单账户id
    val accountId: String?,
    //货币
    val currency: String?,
    //上次累计利润
    val lastTotalProfit: String?,
    //净利润
    val netProfit: String?,
    //返佣利润百分比
    val profitShareRatioPercentage: String?,
    //结算频率
    val settlementFrequency: Int?,
    //分享利润
    val totalSharedProfit: String?
)
