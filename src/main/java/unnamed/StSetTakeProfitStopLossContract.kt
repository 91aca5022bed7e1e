package unnamed

import io.reactivex.disposables.Disposable
import okhttp3.RequestBody

/** Changing a copy-trading position's take profit and stop loss. */
interface StSetTakeProfitStopLossContract {

    interface View : BaseView {
        fun showSuccessDialog(title: String?, content: String?)
    }

    interface Model : BaseModel {
        fun stTradePositionUpdate(body: RequestBody, callback: ApiCallback<*>): Disposable
    }

    abstract class Presenter : BasePresenter<Model, View>() {
        abstract fun stTradePositionUpdate()
    }
}
