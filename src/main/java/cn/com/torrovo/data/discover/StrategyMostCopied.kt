/*
 * Describes one copy-trading strategy entry: the owner's profile, performance figures, chart
 * points and the viewer's follow and approval state. Return and win rates come both raw and as
 * separate display strings; months and copiers default to zero, everything else to null.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

@Keep
data class StrategyMostCopied(
    var stUserId: String? = null,
    var strategyId: String? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var months: Int = 0,            //跟单月数
    var returnRate: String? = null,   //收益率
    var returnRateUI: String? = null,   //收益率显示
    var winRate: String? = null,      //胜率
    var winRateUI: String? = null,      //胜率显示
    var riskBandLevel: String? = null,   //风险评级
    var comments: String? = null,       //评论
    var copiers: Int = 0,            //跟单人数
    var profitShareRatio: String? = null,        //分佣比例
    var tradeAccountNo: String? = null,        //交易账号
    var timePointList: List<StrategyChartData>? = null,    //图表坐标点数据
    var followerStatus: Boolean? = null,    //是否已经跟单过
    var portfolioId: String? = null,    //策略组合ID
    var followRequestId: String? = null, // 跟单申请id
    var pendingApplyApproval: Boolean? = null,   //待审批状态
    var offerId: String? = null,
)
