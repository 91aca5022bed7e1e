/*
 * Pairs the login data layer with its presenter. The presenter is a BasePresenter typed to this
 * Model and LoginView, so implementations make their three requests through Model and report to
 * the view.
 */
package cn.com.torrovo.page.user.login.presenter

import cn.com.torrovo.data.BaseBean
import unnamed.ApiCallback
import unnamed.BaseModel
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable
import unnamed.LoginView

interface LoginContract {
    interface Model : BaseModel {
        fun getTelSms(map: HashMap<String, Any?>, baseObserver: ApiCallback<out BaseBean>): Disposable
        fun mainEventImgQuery(map: HashMap<String, Any?>, baseObserver: ApiCallback<*>): Disposable
        fun thirdPartyLogin(map: HashMap<String, Any?>, baseObserver: ApiCallback<*>): Disposable
    }

    abstract class Presenter : BasePresenter<Model, LoginView>() {
        /**
         * codeType defaults to "1". Overrides inherit this default, so callers using the Presenter
         * type can omit it.
         */
        abstract fun getBindingTelSMS(countryCode: String, userName: String, password: String, verificationType: String, dialCode: String, phone: String, verificationCode: String, codeType: String="1")
        abstract fun mainEventImgQuery()
        /**
         * loginResult may be null, and appPlatform defaults to "1" for every override.
         */
        abstract fun thirdPartyLogin(loginResult: String?, appPlatform: String?="1")
    }
}
