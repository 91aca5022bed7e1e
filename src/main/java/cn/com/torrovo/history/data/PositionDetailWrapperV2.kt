/*
 * Holds the detail of one position as mutable fields: prices, volumes and profit figures as
 * strings, orderType and partialClose as ints, closeTime as a Long beside its string form, and an
 * optional list of CloseDetailsV2 entries.
 */
package cn.com.torrovo.history.data

import androidx.annotation.Keep

@Keep
data class PositionDetailWrapperV2(
    var account:String,
    var positionId:String,
    var symbol:String,
    var baseSymbol:String,
    var orderType:Int,
    var totalVolume:String,
    var closeVolume:String,
    var openPrice:String,
    var avgClosePrice:String,
    var sl:String,
    var tp:String,
    var closedPnl:String,
    var closedNetPnl:String,
    var commission:String,
    var swap:String,
    var openTime:String,
    var openTimeStr:String,
    var closeTime:Long,
    var closeTimeStr:String,
    var partialClose:Int,
    var closeDetailsExtends:ArrayList<CloseDetailsV2>?
)
