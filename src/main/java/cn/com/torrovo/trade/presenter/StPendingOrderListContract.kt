/*
 * Ties the pending orders view to a presenter that loads orders by type and portfolio id and
 * cancels one by list position. Each model call takes an ApiObserver and returns a Disposable; the
 * cancel call sends a prebuilt request body.
 */
package cn.com.torrovo.trade.presenter

import okhttp3.RequestBody
import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

object StPendingOrderListContract {
    /** The copy-trading pending orders list as its presenter sees it. */
    interface View {
        fun showLoadingDialog()
        fun hideLoadingDialog()
        fun finishRefresh()
        fun refreshAdapter()
        fun onCancelOrderSuccess()
    }

    abstract class Presenter : BasePresenter<Model, View>() {
        abstract fun stTradeListOrder(isShowDialog : Boolean)

        abstract fun stTradePositionCancel(position: Int)
    }


    interface Model : BaseModel {
        fun stTradeListOrder(
            type: String,
            portfolioId: String,
            observerable: ApiObserver<*>,
        ): Disposable

        fun stTradePositionCancel(
            body: RequestBody,
            observerable: ApiObserver<*>,
        ): Disposable
    }


}
