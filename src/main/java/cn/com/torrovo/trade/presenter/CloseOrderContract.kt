/*
 * Declares the contract for closing a single-direction order. The presenter validates and submits
 * the close. The model sends a prepared JSON body, reports to an ApiCallback and returns the
 * subscription's Disposable.
 */
package cn.com.torrovo.trade.presenter

import okhttp3.RequestBody
import unnamed.ApiCallback
import unnamed.BaseModel
import unnamed.BasePresenter
import unnamed.CloseOrderView
import io.reactivex.disposables.Disposable

interface CloseOrderContract {

    /**
     * checkDelay defaults to 1 and is copied into the close request unchanged. An overriding
     * closeOrder cannot declare its own default, so every caller that omits it sends 1.
     */
    abstract class Presenter : BasePresenter<Model, CloseOrderView>() {
        //平仓
        abstract fun closeOrder(checkDelay: Int = 1)

        //mt4登录
        abstract fun mt4Login(errorInfo: String?)
    }

    interface Model : BaseModel {
        //单向持仓单平仓
        fun closeOrder(params: RequestBody, callback: ApiCallback<*>): Disposable

        //mt4登录
        fun bindMT4Login(params: RequestBody, callback: ApiCallback<*>): Disposable

    }

}
