/*
 * Declares the Facebook login presenter operations, where phone and password arrive as nullable
 * strings, and the model's pwdLogin, which takes a built request map and an observer.
 */
package cn.com.obmerel.page.user.login.presenter

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface LoginFacebookContract {
    abstract class Presenter : BasePresenter() {
        abstract fun pwdLogin(tel: String?, pwd: String?)

        abstract fun initLocalTelContent()
    }

    interface Model : BaseModel {
        fun pwdLogin(map: HashMap<String, Any>, observer: BaseObserver): Disposable
    }
}
