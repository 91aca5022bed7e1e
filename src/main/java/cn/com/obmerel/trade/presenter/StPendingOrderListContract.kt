/*
 * Defines the contract for the ST pending-order list. The presenter loads orders, with a refresh
 * flag, and cancels a pending order with no arguments, so it must already hold the chosen order.
 * The model lists orders by portfolio id, position type and page, all passed as strings, and
 * cancels with a JSON RequestBody.
 */
package cn.com.obmerel.trade.presenter

import okhttp3.RequestBody
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface StPendingOrderListContract {
    
    /**
     * MVP Presenter 层面
     */
    abstract class Presenter : BasePresenter() {
        /**
         * ST获取订单列表
         * @param isRefresh 是否刷新
         */
        abstract fun stTradeListOrder(isRefresh: Boolean)
        
        /**
         * ST取消挂单
         */
        abstract fun stTradePositionCancel()
    }
    
    /**
     * MVP Model 层面
     */
    interface Model : BaseModel {
        /**
         * ST获取订单列表
         */
        fun stTradeListOrder(
            portfolioId: String,
            positionType: String,
            page: String,
            callback: BaseObserver
        ): Disposable
        
        /**
         * ST取消挂单
         */
        fun stTradePositionCancel(body: RequestBody, callback: BaseObserver): Disposable
    }
}
