package unnamed

import cn.com.torrovo.data.init.ShareOrderData
import io.reactivex.disposables.Disposable
import java.util.HashMap
import okhttp3.RequestBody

/** The open positions list: closing, changing and batch-closing positions of both account kinds. */
interface OpenTradesContract {

    interface Model : BaseModel {
        fun tradeAccountLogin(body: RequestBody, observer: ApiObserver<*>): Disposable
        fun tradeOrdersUpdate(body: RequestBody, observer: ApiObserver<*>): Disposable
        fun tradeOrdersClose(body: RequestBody, observer: ApiObserver<*>): Disposable
        fun tradeOrdersBatchCloseV2(body: RequestBody, observer: ApiObserver<*>): Disposable
        fun stTradePositionUpdate(body: RequestBody, observer: ApiObserver<*>): Disposable
        fun stTradePositionClose(body: RequestBody, observer: ApiObserver<*>): Disposable
        fun tradePositionBatchClose(body: RequestBody, observer: ApiObserver<*>): Disposable
        fun userSetItemset(params: HashMap<String, Any>, observer: ApiObserver<*>): Disposable
    }

    /** The screen is a [TradeView] where it shows progress or results. */
    abstract class Presenter : BasePresenter<Model, BaseView>() {
        abstract fun stTradePositionClose(orderBean: ShareOrderData)
        abstract fun stTradePositionUpdate(orderBean: ShareOrderData?)
        abstract fun userSetItemset(value: Int)
        abstract fun tradeAccountLogin()
        abstract fun tradeOrdersUpdate(orderData: ShareOrderData?)
        abstract fun tradeOrdersClose(orderBean: ShareOrderData, checkDelay: Int)
        abstract fun tradeOrdersBatchCloseV2()
        abstract fun tradePositionBatchClose()
    }
}
