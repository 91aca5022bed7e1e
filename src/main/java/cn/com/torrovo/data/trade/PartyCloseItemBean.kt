package cn.com.torrovo.data.trade

import androidx.annotation.Keep

/**
 * Every field has a default, so it builds with no arguments; nullable partClose defaults to true.
 */
@Keep
data class PartyCloseItemBean(
    var closedVolume: String? = null,//成交量
    var closePnl: String? = null,//平仓盈亏
    var closeNetPnl: String? = null,//平仓净盈亏
    var closeTime: String? = null, //成交时间
    var closePrice: String? = null,//成交价格
    var commission: String? = null,//手续费
    var swap: String? = null,//隔夜利息
    var tradeDealId: String? = null,//成交单号
    var partClose: Boolean? = true,//是否部分平仓
    var isExpand: Boolean = false,//是否展开
)
