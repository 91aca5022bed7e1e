/*
 * Declares the contract for managing watchlist symbols. Each model call (fetch, update, delete,
 * add) takes a parameter map and an observer and returns a Disposable. The presenter has matching
 * operations, where add and delete take a group id and a symbol string, plus an
 * initAddOptionalData step.
 */
package cn.com.obmerel.trade.presenter

import java.util.HashMap
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface ManageSymbolsContract {

    interface Model : BaseModel {

        fun getOptionalProdList(param: HashMap<String, Any>,subscriber: BaseObserver<*>) : Disposable

        fun updOptionalProd(param: HashMap<String, Any>,subscriber: BaseObserver<*>) : Disposable

        fun delOptionalProd(param: HashMap<String, Any>,subscriber: BaseObserver<*>) : Disposable

        fun addOptionalProd(param: HashMap<String, Any>,subscriber: BaseObserver<*>) : Disposable

    }

    abstract class Presenter : BasePresenter() {

        abstract fun getOptionalProdList()

        abstract fun addOptionalProd(groupId: Int, addSymbol: String)

        abstract fun updOptionalProd()

        abstract fun delOptionalProd(groupId: Int, delSymbol: String)

        abstract fun initAddOptionalData()

    }
}
