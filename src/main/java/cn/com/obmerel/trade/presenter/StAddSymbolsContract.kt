/*
 * Declares the add-symbols contract: the presenter lists symbols that are not yet selected and
 * adds one, and the model submits the updated map.
 */
package cn.com.obmerel.trade.presenter

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter

interface StAddSymbolsContract {
    abstract class Presenter : BasePresenter() {
        abstract fun initAddOptionalData()
        abstract fun updOptionalProd(addSymbol: String)
    }
    interface Model : BaseModel {
        fun updOptionalProd(map: HashMap<String, Any>, observer: BaseObserver)
    }
}
