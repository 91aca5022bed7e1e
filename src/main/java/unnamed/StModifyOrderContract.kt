package unnamed

import cn.com.torrovo.data.trade.StTradeOrderUpdateBean
import io.reactivex.disposables.Disposable
import okhttp3.RequestBody

/** Changing a copy-trading pending order's price, take profit and stop loss. */
interface StModifyOrderContract {

    interface Model : BaseModel {
        fun stTradeOrderUpdate(requestBody: RequestBody, callback: ResponseCallback<StTradeOrderUpdateBean>): Disposable
    }

    abstract class Presenter : BasePresenter<Model, StModifyOrderView>() {
        abstract fun stTradeOrderUpdate(priceOrder: String, stopLoss: String, takeProfit: String, volume: String)
    }
}
