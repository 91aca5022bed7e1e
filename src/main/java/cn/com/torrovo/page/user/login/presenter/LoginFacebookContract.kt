/*
 * Declares the login contract. The Model's pwdLogin sends a login request and returns a Disposable
 * for cancelling it, and the Presenter logs in from an account and password and sets up the
 * area-code list.
 */
package cn.com.torrovo.page.user.login.presenter

import io.reactivex.disposables.Disposable

import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BasePresenter

interface LoginFacebookContract {

    interface Model : BaseModel {

        // 登录
        fun pwdLogin(map: HashMap<String, Any>, vl: ApiObserver<*>): Disposable
    }

    abstract class Presenter : BasePresenter<Any?, Any?>() {

        // 后台校验，登录
        abstract fun pwdLogin(account: String?, pwd: String?)

        // 初始化区域编码列表
        abstract fun initLocalTelContent()
    }
}
