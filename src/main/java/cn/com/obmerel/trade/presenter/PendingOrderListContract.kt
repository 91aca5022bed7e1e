/*
 * Declares the contract for the pending order list: the model fetches the list, cancels an order
 * and logs in to the trade account, each from a prebuilt request body, and the presenter exposes
 * matching actions.
 */
package cn.com.obmerel.trade.presenter

import okhttp3.RequestBody
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface PendingOrderListContract {

    interface Model : BaseModel {

        fun tradeOrderPendingList(body: RequestBody, observer: BaseObserver): Disposable

        fun tradeOrdersCancel(body: RequestBody, observer: BaseObserver): Disposable

        fun tradeAccountLogin(body: RequestBody, observer: BaseObserver): Disposable
    }

    abstract class Presenter : BasePresenter() {

        abstract fun tradeOrderPendingList(showLoading: Boolean)

        /**
         * Here the order to cancel is identified by an Int.
         */
        abstract fun tradeOrdersCancel(order: Int)

        /**
         * loginId is nullable, so implementations must handle a missing value.
         */
        abstract fun tradeAccountLogin(loginId: String?)
    }
}
