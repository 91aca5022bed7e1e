package cn.com.torrovo.history.data

import androidx.annotation.Keep

@Keep
data class PositionDetailWrapper(
    var cmd: Int,   //订单类型
    var totalVolume: String,   //关仓手数
    var symbol: String,   //标的
    var baseSymbol: String,
    var swap: String,   //隔夜利息
    var closedPnl: String,   //盈亏
    var openPrice: String,   //开仓价格
    var openTimeStr: String,   //开仓时间
    var avgClosePrice: String,   //关仓价格
    var takeProfit: String,   //止盈
    var closeTimeStr: String,   //关仓时间
    var closeTime: Long,   //关仓时间戳
    var volume: String,   //开仓手数
    var closedNetPnl: String,   //净利润
    var stopLoss: String,   //止损
    var commission: String,   //佣金
    var order: String,   //订单号
    var partClose: Boolean,   //部分平仓
    var closeDetails: ArrayList<CloseDetails>?,   //部分平仓详情
)
