package cn.com.torrovo.page.user.login.presenter

import cn.com.torrovo.data.BaseBean
import unnamed.ApiCallback
import unnamed.BaseModel
import unnamed.BasePresenter
import unnamed.Disposable

interface LoginContract {
    interface Model : BaseModel {
        /**
         * Only getTelSms requires a BaseBean callback; the other methods accept any ApiCallback.
         */
        fun getTelSms(map: HashMap<String, Any?>, baseObserver: ApiCallback<BaseBean>): Disposable
        fun mainEventImgQuery(map: HashMap<String, Any?>, baseObserver: ApiCallback<*>): Disposable
        fun thirdPartyLogin(map: HashMap<String, Any?>, baseObserver: ApiCallback<*>): Disposable
    }

    abstract class Presenter : BasePresenter<Any?, Any?>() {
        /**
         * codeType is "1" unless a caller passes another value.
         */
        abstract fun getBindingTelSMS(countryCode: String, userName: String, password: String, verificationType: String, dialCode: String, phone: String, verificationCode: String, codeType: String="1")
        abstract fun mainEventImgQuery()
        /**
         * loginResult may be null; appPlatform is "1" when omitted.
         */
        abstract fun thirdPartyLogin(loginResult: String?, appPlatform: String?="1")
    }
}
