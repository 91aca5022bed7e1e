/*
 * Declares the order-placing contract. Market and pending orders are placed for single-direction
 * positions and for two-way positions, and the trade type lists are set up. Each model call sends
 * a prepared request body, reports to an ApiCallback and returns a Disposable.
 */
package cn.com.torrovo.trade.presenter

import okhttp3.RequestBody
import unnamed.ApiCallback
import unnamed.BaseModel
import unnamed.BasePresenter
import unnamed.NewOrderView
import io.reactivex.disposables.Disposable

interface NewOrderContract {

    /**
     * Only the two single-direction calls take checkDelay, which defaults to 1. An overriding
     * implementation cannot change that default. The two-way calls and initTradeTypeList take no
     * arguments.
     */
    abstract class Presenter : BasePresenter<Model, NewOrderView>(){
        //单向持仓单 市场单
        abstract fun tradeOrdersOpen(checkDelay: Int = 1)
        //单向持仓单 挂单
        abstract fun tradeOrdersPending(checkDelay: Int = 1)
        //双向持仓单 市场单
        abstract fun stTradePositionOpen()
        //双向持仓单 挂单
        abstract fun stTradeOrderOpen()
        //初始化下单数据
        abstract fun initTradeTypeList()

    }

    interface Model : BaseModel {
        //单向持仓单 市场单
        fun tradeOrdersOpen(params: RequestBody, callback: ApiCallback<*>): Disposable
        //单向持仓单 挂单
        fun tradeOrdersPending(params: RequestBody, callback: ApiCallback<*>): Disposable
        //双向持仓单 市场单
        fun stTradePositionOpen(params: RequestBody, callback: ApiCallback<*>): Disposable
        //双向持仓单 挂单
        fun stTradeOrderOpen(params: RequestBody, callback: ApiCallback<*>): Disposable

    }

}
