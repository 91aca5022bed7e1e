/*
 * Declares the add-symbols presenter, with one abstract step that builds its data, and a model
 * that posts an optional-product update map through an observer.
 */
package cn.com.torrovo.trade.presenter

import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BasePresenter
import java.util.HashMap

object StAddSymbolsContract {

    abstract class Presenter : BasePresenter<Any?, Any?>() {
        abstract fun initAddOptionalData()
    }


    interface Model : BaseModel {
        fun updOptionalProd(
            map: HashMap<String, Any>,
            apiObserver: ApiObserver<*>,
        )
    }

}
