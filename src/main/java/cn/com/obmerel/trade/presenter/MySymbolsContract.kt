/*
 * Declares the presenter and model for the symbol list: the presenter needs only updOptionalProd,
 * and each model update returns its request's Disposable.
 */
package cn.com.obmerel.trade.presenter

import okhttp3.RequestBody
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface MySymbolsContract {

    abstract class Presenter : BasePresenter() {
        abstract fun updOptionalProd()
    }

    interface Model : BaseModel {
        fun updOptionalProd(map: HashMap<String, Any>, observer: BaseObserver<*>): Disposable
        fun updSTOptionalProd(body: RequestBody, observer: BaseObserver<*>): Disposable
    }
}
