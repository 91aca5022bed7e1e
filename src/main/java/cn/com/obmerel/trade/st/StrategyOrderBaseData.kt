/*
 * Serializable holder for one strategy order's summary values, mostly nullable strings with the
 * follow state as an enum. @Keep stops shrinking tools from removing or renaming it.
 */
package cn.com.obmerel.trade.st

import androidx.annotation.Keep

import cn.com.obmerel.data.enums.EnumStrategyFollowState

import java.io.Serializable

@Keep
class StrategyOrderBaseData: Serializable {
    var equity: String? = null
    var invested: String? = null
    var pnl: String? = null
    var type: EnumStrategyFollowState? = null
    var stopDate: String? = null
    var signalStrategyId: String? = null
    var signalStrategyName: String? = null
    var profilePictureUrl: String? = null
    var date: String? = null
    var roi: String? = null
    var followRequestId : String? = null
    var portfolioId: String? = null
}
