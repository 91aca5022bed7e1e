/*
 * Holds one strategy follow record in nullable, mutable fields, with amounts, percentages and
 * dates stored as strings and the follow state as an enum. It is Serializable, and @Keep stops
 * code shrinking from removing or renaming the class and its members.
 */
package cn.com.torrovo.trade.st

import androidx.annotation.Keep
import cn.com.torrovo.data.enums.EnumStrategyFollowState
import java.io.Serializable

@Keep
class StrategyOrderBaseData : Serializable {
    var portfolioId: String? = null
    var date: String? = null
    var followRequestId: String? = null
    var signalStrategyId: String? = null
    var signalStrategyName: String? = null
    var profilePictureUrl: String? = null
    var type: EnumStrategyFollowState? = null
    var balance: String? = null
    var pnl: String? = null
    var equity: String? = null
    var invested: String? = null
    var roi: String? = null
    var reviewDate: String? = null
    var stopDate: String? = null
    var sharingDisabled: Boolean? = null
    var offerId: String? = null
    var investmentCredit: String? = null
}
