/*
 * Declares the two layers of the second forgot-password step: a Model that sends one request per
 * method, and a Presenter bound to that Model and an AccountView. Each Model method takes a
 * payload plus an observer and returns a Disposable. The Presenter methods take plain strings or
 * an Int, so an implementation must build the RequestBody or HashMap that the matching Model call
 * needs. The Presenter also drives a TimeoutCounter countdown, with its listener supplied through
 * initSendCodeUtil.
 */
package cn.com.torrovo.page.user.forgotPwdSecond

import java.util.HashMap

import okhttp3.RequestBody

import unnamed.BaseModel
import unnamed.AccountView
import unnamed.BasePresenter
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.TimeoutCounter

interface ForgetPwdSecondContract {
    /**
     * Each method hands the result to the given observer and returns that observer's Disposable,
     * which lets the caller cancel the request.
     */
    interface Model : BaseModel {
        fun goEditPwdApi(
            body: RequestBody,
            baseObserver: BaseObserver<*>
        ): Disposable
        fun smsValidateSmsForgetPwdCodeApi(
            body: RequestBody,
            baseObserver: BaseObserver<*>
        ): Disposable
        fun validateEmailForgetPwdCodeApi(
            body: RequestBody,
            baseObserver: BaseObserver<*>
        ): Disposable
        fun getEmailVerificationCodeApi(
            body: RequestBody,
            baseObserver: BaseObserver<*>
        ): Disposable
        /**
         * This is the only Model call whose body may be null.
         */
        fun getWithdrawRestrictionMsgApi(
            body: RequestBody?,
            baseObserver: BaseObserver<*>
        ): Disposable
        /**
         * This method and emailSendEmailCodeApi take a HashMap of parameters instead of a
         * RequestBody.
         */
        fun validateEmailFirstLoginCodeApi(
            map: HashMap<String, Any?>,
            baseObserver: BaseObserver<*>
        ): Disposable
        fun getMobileVerificationCodeApi(
            body: RequestBody,
            baseObserver: BaseObserver<*>
        ): Disposable
        fun emailSendEmailCodeApi(
            map: HashMap<String, Any?>,
            baseObserver: BaseObserver<*>
        ): Disposable
    }

    /**
     * The type parameters tie this presenter to the Model above and to an AccountView.
     */
    abstract class Presenter : BasePresenter<Model, AccountView>() {
        abstract fun initSendCodeUtil(listener: TimeoutCounter.SendCodeListener)
        abstract fun startSendCodeUtil()
        abstract fun stopSendCodeUtil()
        abstract fun goEditPwdApi(pwd: String?, pwdAgain: String?, verificationCode: String?)
        abstract fun validateSmsForgetPwdCodeApi(validateCode: String)
        abstract fun validateEmailForgetPwdCodeApi(validateCode: String)
        abstract fun getEmailVerificationCodeApi(validateCode: String)
        /**
         * Takes an Int, while the Model call takes an optional RequestBody, so an implementation
         * builds the body from the type.
         */
        abstract fun getWithdrawRestrictionMsgApi(type: Int)
        abstract fun validateEmailFirstLoginCodeApi(validateCode: String)
        abstract fun getMobileVerificationCodeApi(validateCode: String)
        /**
         * Takes no arguments, so the HashMap for the Model call has to come from the
         * implementation's own state.
         */
        abstract fun emailSendEmailCodeApi()
    }
}
