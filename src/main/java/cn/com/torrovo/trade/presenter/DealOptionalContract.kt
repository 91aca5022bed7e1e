/*
 * Declares the contract for fetching optional products. The model calls take a parameter map and
 * an ApiObserver, and return the request's Disposable.
 */
package cn.com.torrovo.trade.presenter

import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface DealOptionalContract {

    interface Model : BaseModel {
        // 获取自选交易品种
        fun getOptionalProdList(hashMap: HashMap<String, Any>, responseBean: ApiObserver<*>) : Disposable
        // 获取ST自选交易品种
        fun getSTOptionalProdList(hashMap: HashMap<String, Any>, responseBean: ApiObserver<*>) : Disposable
    }

    /**
     * Concrete presenters supply the request and handle its result.
     */
    abstract class Presenter: BasePresenter<Any?, Any?>() {
        // 获取自选交易品种
        abstract fun getOptionalProdList()
    }
}
