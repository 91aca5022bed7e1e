/*
 * Declares the MVP contract for the password-login screen. Model lists the network calls, and
 * Presenter lists the screen actions bound to Model and LoginPwdView. Each Model call takes its
 * request data and a BaseObserver and returns a Disposable. Presenter actions return Unit, so
 * their results must reach the screen through observers or the view.
 */
package cn.com.torrovo.page.user.loginPwd

import cn.com.torrovo.data.account.LoginBean
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import okhttp3.RequestBody
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface LoginPwdContract {
    /**
     * Request data arrives in three forms: a HashMap<String, Any>, a nullable RequestBody, or no
     * parameters at all. The returned Disposable lets the caller dispose of the request.
     */
    interface Model : BaseModel {
        fun pwdLoginApi(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        fun bindUserApi(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        fun emailSendEmailCodeApi(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        /**
         * Shares its purpose with emailSendEmailCodeApi but takes a prebuilt, possibly null body
         * instead of a map.
         */
        fun emailSendEmailCodeNewApi(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable

        fun getAreaCodeApi(baseObserver: BaseObserver<*>): Disposable

        fun getBindingTelSMSApi(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable

        /**
         * The only call whose map accepts null values.
         */
        fun passKeyLoginDataApi(map: HashMap<String, String?>, baseObserver: BaseObserver<*>): Disposable

        fun telegramGetBotIdApi(baseObserver: BaseObserver<*>): Disposable

        fun thirdPartyLoginApi(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable
    }

    /**
     * BasePresenter's type parameters tie this presenter to Model and LoginPwdView.
     */
    abstract class Presenter : BasePresenter<Model, LoginPwdView>() {
        abstract fun pwdLoginApi(mobile: String?, pwd: String?, recaptcha: String?)

        abstract fun telegramGetBotIdApi()

        abstract fun thirdLoginTelegramApi(validate: String?, userPassword: String?)

        abstract fun emailSendEmailCodeApi(type: String, email: String, pwd: String)

        abstract fun setSelectAreaData(areaCodeData: SelectCountryNumberObjDetail)

        abstract fun getAreaCodeApi()

        abstract fun getLocalTel()

        abstract fun dealLoginData(
            loginBean: LoginBean,
            userTel: String,
            userPassword: String,
            fromType: String,
            handleType: Int
        )

        abstract fun passKeyLoginDataApi(phone: String, email: String)

        /**
         * passkeyId must be non-null, while mobile, challenge and the login JSON may be null.
         */
        abstract fun passkeyLoginApi(
            mobile: String?,
            challenge: String?,
            loginJsonResult: String?,
            passkeyId: String,
        )

        /**
         * All six inputs are non-null strings.
         */
        abstract fun getBindingTelSMSApi(
            userTel: String,
            userPassword: String,
            mobile: String,
            phoneCountryCode: String,
            code: String,
            validateCode: String
        )
    }
}
