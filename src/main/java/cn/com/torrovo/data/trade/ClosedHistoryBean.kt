/*
 * Closed-position record for one symbol: remaining and closed volume, gross and net profit and
 * loss kept as strings, and the list of partial closes.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class ClosedHistoryBean(
    var remainedVolume: String? = null,//剩余手数
    var closedVolume: String? = null,//已平仓手数
    var closePnl: String? = null,//毛盈亏
    var closeNetPnl: String? = null,//净盈亏
    var symbol: String? = null,
    var baseSymbol: String? = null,
    var dealAction: String? = null,
    var partCloseList: ArrayList<PartyCloseItemBean>? = null
) : BaseBean()
