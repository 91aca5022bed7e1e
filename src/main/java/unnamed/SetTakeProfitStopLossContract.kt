package unnamed

import io.reactivex.disposables.Disposable
import okhttp3.RequestBody

/** Changing a position's take profit and stop loss. */
interface SetTakeProfitStopLossContract {

    interface Model : BaseModel {
        fun tradeOrdersUpdate(body: RequestBody, callback: ApiCallback<*>): Disposable
    }

    abstract class Presenter : BasePresenter<Model, SetTakeProfitStopLossView>() {
        abstract fun tradeOrdersUpdate()
    }
}
