/*
 * Declares nullable, mutable holders for a list of strategy records; StrategyOtherData extends
 * BaseBean and carries the list itself, while the nested Data pairs the same list type with a code
 * and a message.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

/**
 * Keep stops shrinkers from removing or renaming these classes, so field names stay as declared.
 */
@Keep
data class StrategyOtherData(
    var data: MutableList<StrategyData>?,
):BaseBean() {
    @Keep
    data class Data(
        var code: Int?,
        var data: MutableList<StrategyData>?,
        var msg: String?
    )

    /**
     * Every field is nullable with no default, so callers must pass all of them; most amounts are
     * Strings, and only copyModeValue is numeric.
     */
    @Keep
    data class StrategyData(
        var pnlUI: String?,
        var equityUI: String?,
        var investedUI: String?,
        var totalSharedProfitUI: String?,//分润
        var applyDate: String?,
        var reviewDate: String?,
        var reviewDeadline: String?,
        var copyExistingPositions: Boolean?,
        var copyMode: String?,
        var copyModeValue: Double?,
        var currency: String?,
        var equity: String?,
        var followRequestId: String?,
        var investmentAmount: String?,//投资分配
        var minVolRoundup: Boolean?,
        var profilePictureUrl: String?,
        var strategyId: String?,
        var strategyName: String?,
        var strategyNo: String?,
        //IN_REVIEW：审核中，APPROVED：申请成功，REJECTED：申请失败 CLOSED:跟随已关闭
        var status: String?,
        var stopLossPercentage: String?,
        var takeProfitPercentage: String?,
        var totalHistoryProfit: String?,
        var totalSharedProfit: String?,
        var investmentCredit: String?
    )
}
