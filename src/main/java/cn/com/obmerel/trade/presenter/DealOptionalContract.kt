package cn.com.obmerel.trade.presenter

import java.util.HashMap
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import unnamed.RxDisposable

/**
 * The Model has two list calls, but the Presenter exposes only getOptionalProdList.
 */
interface DealOptionalContract {

    interface Model : BaseModel {

        fun getSTOptionalProdList(params: HashMap<String, Any>,subscriber: BaseObserver<*>) : RxDisposable

        fun getOptionalProdList(params: HashMap<String, Any>,subscriber: BaseObserver<*>) : RxDisposable

    }

    abstract class Presenter : BasePresenter() {

        abstract fun getOptionalProdList()

    }
}
