package cn.com.torrovo.data.discover

import androidx.annotation.Keep

@Keep
data class StrategyRecommendAllData (
    /**保护资金(风险低回撤小) 策略**/
    var profitShield: List<StrategyMostCopied>? = null,
    /**跟单数量  策略排行榜**/
    var mostCopied: List<StrategyMostCopied>? = null,
    /**策略排行榜**/
    var highestReturn: List<StrategyMostCopied>? = null,
    /**保护资金(低风险)  策略**/
    var lowRisk: List<StrategyMostCopied>? = null,
    /**获胜率  策略排行榜**/
    var highestWinRate: List<StrategyMostCopied>? = null,
    /**策略评级  策略排行榜**/
    var ratingReturn: List<StrategyMostCopied>? = null,
)
