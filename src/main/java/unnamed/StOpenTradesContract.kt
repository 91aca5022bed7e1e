package unnamed

import cn.com.torrovo.data.init.ShareOrderData
import io.reactivex.disposables.Disposable
import java.util.HashMap
import okhttp3.RequestBody

/** The copy-trading open positions list: closing one or all positions. */
interface StOpenTradesContract {

    interface View : BaseView {
        /** [positionId] is the closed position's copy-trading id. */
        fun closePositionSuccess(positionId: String)
        fun batchClosePositionSuccess()
    }

    interface Model : BaseModel {
        fun stTradePositionClose(body: RequestBody, callback: ApiCallback<*>): Disposable
        fun userSetItemset(map: HashMap<String, Any>, callback: ApiCallback<*>): Disposable
        fun tradePositionBatchClose(body: RequestBody, callback: ApiCallback<*>): Disposable
    }

    abstract class Presenter : BasePresenter<Model, View>() {
        abstract fun stTradePositionClose(orderBean: ShareOrderData?)
        abstract fun tradePositionBatchClose()
        abstract fun userSetItemset(value: Int)
    }
}
