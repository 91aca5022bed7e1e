/*
 * Declares the layers of the verification flow: a Model of network calls that each take an
 * observer and return a disposable, and an abstract Presenter bound to that Model and to a
 * VerificationView.
 */
package cn.com.torrovo.page.user.login.presenter

import okhttp3.RequestBody

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable
import unnamed.TimeoutCounter
import unnamed.VerificationView

interface VerificationContract {
    /**
     * Every call hands back the disposable for its own request, so the presenter can cancel that
     * request.
     */
    interface Model : BaseModel {
        fun getBindingTelSMSApi(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable
        fun bindUserApi(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable
        fun pwdLoginApi(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable
        fun updateFundPwdApi(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable
        fun updatePhoneApi(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable
    }

    abstract class Presenter : BasePresenter<Model, VerificationView>() {
        abstract fun initSendCodeUtil(listener: TimeoutCounter.SendCodeListener)
        /**
         * Takes the account, country code and SMS details as plain strings; validateCode is the
         * only argument that may be null.
         */
        abstract fun getBindingTelSMSApi(
            userTel: String,
            userPassword: String,
            phoneCountryCode: String,
            code: String,
            type: String,
            validateCode: String?,
            smsSendType: String
        )

        abstract fun startSendCodeUtil()
    }
}
