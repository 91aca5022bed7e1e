/*
 * Declares the two sides of the same-name account screen. Presenter actions take no request data
 * and build it themselves. Each model call takes a request map and an observer, and returns a
 * Disposable.
 */
package cn.com.obmerel.page.user.openSameNameAccount

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable
import unnamed.View

interface OpenSameNameAccountContract {

    abstract class Presenter : BasePresenter<Model, View>(){
        abstract fun getPlatFormAccountTypeCurrency()
        abstract fun checkNdbPromo()
        abstract fun openSameAccount(isCheckFinancialADG: Boolean)
        abstract fun exitNdbPromo()
    }

    interface Model : BaseModel {
        /**
         * Only this call takes a String-valued map; the other three accept Any values.
         */
        fun getPlatFormAccountTypeCurrency(hashMap: HashMap<String, String>, observer: BaseObserver):Disposable
        fun openSameAccount(hashMap: HashMap<String, Any>, observer: BaseObserver):Disposable
        fun checkNdbPromo(hashMap: HashMap<String, Any>, observer: BaseObserver):Disposable
        fun exitNdbPromo(hashMap: HashMap<String, Any>, observer: BaseObserver):Disposable
    }
}
