/*
 * Declares the customer-service contract, where the model starts the consult and channel-key
 * requests and returns their Disposable, and the presenter triggers them.
 */
package cn.com.torrovo.page.customerservice

import java.util.HashMap

import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface CSContract {

    interface Model : BaseModel {

        fun getCSConsult( map: HashMap<String, Any>, observer: ApiObserver<*>): Disposable

        fun customerServiceGetCustomerServiceDetail(observer: ApiObserver<*>):Disposable
    }

    abstract class Presenter : BasePresenter<Any?, Any?>() {
        abstract fun initDepartment()
        abstract fun getChannelKey( isAutoIntoCS: Boolean)
    }
}
