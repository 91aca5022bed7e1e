/*
 * Declares the contract for placing new orders: each model call takes a prebuilt request body and
 * an observer and returns a Disposable, and the presenter exposes the matching order actions plus
 * trade type setup.
 */
package cn.com.obmerel.trade.presenter

import okhttp3.RequestBody
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface NewOrderContract {

    interface Model : BaseModel {

        fun tradeOrdersOpen(body: RequestBody, observer: BaseObserver): Disposable

        fun tradeOrdersPending(body: RequestBody, observer: BaseObserver): Disposable

        fun stTradeOrderOpen(body: RequestBody, observer: BaseObserver): Disposable

        fun stTradePositionOpen(body: RequestBody, observer: BaseObserver): Disposable

        fun bindMT4Login(body: RequestBody, observer: BaseObserver): Disposable
    }

    abstract class Presenter : BasePresenter() {

        abstract fun initTradeTypeList()

        /**
         * The default of 1 is declared on the abstract function, so overrides inherit it and
         * callers that omit stopLossType get 1.
         */
        abstract fun tradeOrdersOpen(stopLossType: Int = 1)

        /**
         * Same default of 1 as tradeOrdersOpen, for pending orders.
         */
        abstract fun tradeOrdersPending(stopLossType: Int = 1)

        abstract fun stTradePositionOpen()

        abstract fun stTradeOrderOpen()
    }
}
