/*
 * Declares the close-order contract: the presenter closes a position, and the model posts a
 * request body and returns a Disposable.
 */
package cn.com.obmerel.trade.presenter

import okhttp3.RequestBody
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface StCloseOrderContract {
    abstract class Presenter : BasePresenter() {
        abstract fun stTradePositionClose()
    }

    interface Model : BaseModel {
        fun stTradePositionClose(body: RequestBody, observer: BaseObserver): Disposable
    }
}
