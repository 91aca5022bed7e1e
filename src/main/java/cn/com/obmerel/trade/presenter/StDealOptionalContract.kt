/*
 * Declares the optional-symbols contract: the presenter fetches the list, and the model takes the
 * request map and returns a Disposable.
 */
package cn.com.obmerel.trade.presenter

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface StDealOptionalContract {
    abstract class Presenter : BasePresenter() {
        abstract fun getSTOptionalProdList()
    }

    interface Model : BaseModel {
        fun getSTOptionalProdList(map: HashMap<String, Any>, observer: BaseObserver): Disposable
    }
}
