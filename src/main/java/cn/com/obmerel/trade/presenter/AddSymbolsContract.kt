/*
 * Pairs a presenter, which builds the addable product list and adds one symbol by name, with a
 * model whose updOptionalProd returns nothing, so results come back only through the observer.
 */
package cn.com.obmerel.trade.presenter

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter

interface AddSymbolsContract {
    abstract class Presenter : BasePresenter() {
        //添加自选
        abstract fun updOptionalProd(addSymbol: String)

        abstract fun initAddOptionalData()
    }

    interface Model : BaseModel {
        fun updOptionalProd(map: HashMap<String, Any>, baseObserver: BaseObserver)
    }
}
