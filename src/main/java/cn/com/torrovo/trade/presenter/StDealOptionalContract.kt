/*
 * Binds the optional-symbols presenter to its model: the presenter exposes one fetch, and the
 * model runs it from a parameter map and returns the Disposable.
 */
package cn.com.torrovo.trade.presenter

import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable
import unnamed.TradeView
import java.util.HashMap

object StDealOptionalContract {

    abstract class Presenter : BasePresenter<Model, TradeView>() {
        abstract fun getSTOptionalProdList()
    }


    interface Model : BaseModel {
        fun getSTOptionalProdList(
            map: HashMap<String, Any>,
            apiObserver: ApiObserver<*>,
        ): Disposable
    }

}
