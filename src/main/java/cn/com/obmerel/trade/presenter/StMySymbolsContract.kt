/*
 * Defines the contract for updating ST optional products. The presenter action takes no arguments
 * and builds its own request. The model sends a prepared RequestBody and returns the Disposable
 * for the BaseObserver subscription.
 */
package cn.com.obmerel.trade.presenter

import okhttp3.RequestBody
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface StMySymbolsContract {
    
    /**
     * MVP Presenter 层面
     */
    abstract class Presenter : BasePresenter() {
        /**
         * 更新ST自选品种
         */
        abstract fun updSTOptionalProd()
    }
    
    /**
     * MVP Model 层面
     */
    interface Model : BaseModel {
        /**
         * 更新ST自选品种
         */
        fun updSTOptionalProd(body: RequestBody, callback: BaseObserver): Disposable
    }
}
