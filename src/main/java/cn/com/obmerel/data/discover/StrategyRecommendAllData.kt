/*
 * Groups five ranked lists in one holder: four hold StrategyMostCopied entries, one holds
 * StrategyTopProviders, and each defaults to null.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
data class StrategyRecommendAllData(
    var mostCopied: List<StrategyMostCopied>? = null,  //最热跟随
    var highestReturn: List<StrategyMostCopied>? = null, //最高回报
    var lowRisk: List<StrategyMostCopied>? = null,  //最低风险
    var highestWinRate: List<StrategyMostCopied>? = null,  //最高胜率
    var highestSignal: List<StrategyTopProviders>? = null,  //最具影响力领航员
)
