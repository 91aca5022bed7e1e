/*
 * Declares the contract for saving optional product groups. Besides the observer, updOptionalProd
 * takes a parameter map, and updSTOptionalProd takes a prebuilt request body.
 */
package cn.com.torrovo.trade.presenter

import okhttp3.RequestBody
import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface MySymbolsContract {

    interface Model : BaseModel {
        // 修改自选分组
        fun updOptionalProd(hashMap: HashMap<String, Any>, responseBean: ApiObserver<*>) : Disposable
        // 修改STwebtrader自选分组
        fun updSTOptionalProd(body: RequestBody, responseBean: ApiObserver<*>) : Disposable
    }

    /**
     * Implementations decide which model call to use.
     */
    abstract class Presenter: BasePresenter<Any?, Any?>() {
        // 修改自选分组
        abstract fun updOptionalProd()
    }
}
