/*
 * Declares the watchlist contract: the model offers two fetches, each taking a parameter map and
 * an observer and returning the subscription's Disposable, and the presenter offers one
 * parameterless load.
 */
package cn.com.obmerel.trade.presenter

import java.util.HashMap
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface DealOptionalContract {

    interface Model : BaseModel {

        fun getSTOptionalProdList(params: HashMap<String, Any>,subscriber: BaseObserver<*>) : Disposable

        fun getOptionalProdList(params: HashMap<String, Any>,subscriber: BaseObserver<*>) : Disposable

    }

    abstract class Presenter : BasePresenter() {

        abstract fun getOptionalProdList()

    }
}
