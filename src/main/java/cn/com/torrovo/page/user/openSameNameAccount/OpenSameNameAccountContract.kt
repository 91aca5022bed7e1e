/*
 * Defines the contract between presenter and model for opening a same-name account. Each model
 * call takes request parameters and an ApiObserver and returns a Disposable. The presenter
 * declares five abstract operations with the same names but no arguments, so any parameters must
 * come from presenter state.
 */
package cn.com.torrovo.page.user.openSameNameAccount

import io.reactivex.disposables.Disposable

import unnamed.ApiObserver
import unnamed.BasePresenter
import unnamed.BaseModel
import java.util.HashMap

interface OpenSameNameAccountContract {
    interface Model : BaseModel {
        fun checkNdbPromo(httpParams: HashMap<String, Any>,apiObserver: ApiObserver<*>):Disposable
        /**
         * Unlike the other requests, this one takes String values only.
         */
        fun getPlatFormAccountTypeCurrency(httpParams: HashMap<String, String>,apiObserver: ApiObserver<*>):Disposable
       /**
        * Sends no parameters.
        */
       fun accountOpenAccountValidate(apiObserver: ApiObserver<*>):Disposable
       fun openSameAccount(httpParams: HashMap<String, Any>,apiObserver: ApiObserver<*>):Disposable
       fun exitNdbPromo(httpParams: HashMap<String, Any>,apiObserver: ApiObserver<*>):Disposable
    }
    abstract class Presenter : BasePresenter<Any?, Any?>(){
        abstract fun checkNdbPromo()
        abstract fun getPlatFormAccountTypeCurrency()
        abstract fun accountOpenAccountValidate()
        abstract fun openSameAccount()
        abstract fun exitNdbPromo()


    }
}
