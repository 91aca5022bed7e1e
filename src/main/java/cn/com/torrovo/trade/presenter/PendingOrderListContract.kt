/*
 * Declares the pending-order contract. A Model exposes four network calls, and each one takes an
 * ApiObserver and returns a Disposable. An abstract Presenter is bound to that Model and to
 * TradeView. The Presenter methods take a list position or a show-dialog flag rather than request
 * bodies, so implementations must build the bodies themselves.
 */
package cn.com.torrovo.trade.presenter

import okhttp3.RequestBody
import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable
import unnamed.TradeView

interface PendingOrderListContract {

    interface Model : BaseModel {

        /**
         * 获取挂单列表
         */
        fun tradeOrderPendingList(bodyRequest: RequestBody, observer: ApiObserver<*>):Disposable

        fun tradeOrdersCancel(bodyRequest: RequestBody, observer: ApiObserver<*>):Disposable

        fun stTradePositionCancel(bodyRequest: RequestBody, observer: ApiObserver<*>):Disposable

        /**
         * Unlike the other three calls, this one takes plain portfolioId and tradeType strings
         * instead of a RequestBody.
         */
        fun stTradeListOrder(portfolioId: String, tradeType: String, observer: ApiObserver<*>):Disposable

    }

    abstract class Presenter : BasePresenter<Model, TradeView>() {

        /**
         * 取消挂单
         */
        abstract fun tradeOrdersCancel(position: Int)

        abstract fun stTradePositionCancel(position: Int)
        /**
         * 获取挂单列表
         */
        abstract fun tradeOrderPendingList(isShowDialog: Boolean)

        abstract fun stTradeListOrder(isShowDialog: Boolean)
    }
}
