package unnamed

import android.content.Context
import cn.com.torrovo.R
import cn.com.torrovo.data.trade.LossOrdersBean
import cn.com.torrovo.data.trade.TradeLossHistoryBean.TradeData

/** The loss-claim page's orders list: LossOrderAdapter's rows, sells marked in red. */
class LossDetailAdapter(context: Context, orders: ArrayList<LossOrdersBean.Obj>, currencyUnit: String) :
    LossOrderAdapter(context, orders, currencyUnit) {

    override fun getSellBackgroundRes(): Int = R.drawable.shape_c1ff44040_r100

    override fun getSellTextColorRes(): Int = R.color.cf44040
}

/** The loss-claim page's closed trades list (copy-trading accounts): LossHistoryAdapter's rows. */
class LossTradeAdapter(context: Context, dataList: ArrayList<TradeData>) : LossHistoryAdapter(context, dataList)
