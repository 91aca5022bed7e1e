/*
 * Declares the contract for closing a two-way position. The presenter's stTradePositionClose takes
 * no arguments. The model sends a prepared body, reports to an ApiCallback and returns a
 * Disposable.
 */
package cn.com.torrovo.trade.presenter

import okhttp3.RequestBody
import unnamed.ApiCallback
import unnamed.BaseModel
import unnamed.BasePresenter
import unnamed.StCloseOrderView
import io.reactivex.disposables.Disposable

interface StCloseOrderContract {

    abstract class Presenter : BasePresenter<Model, StCloseOrderView>(){
        //双向持仓单平仓
        abstract fun stTradePositionClose()
    }

    interface Model : BaseModel {
        //双向持仓单平仓
        fun stTradePositionClose(params: RequestBody, callback: ApiCallback<*>): Disposable
    }

}
