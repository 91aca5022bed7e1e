/*
 * Declares the layers of the login binding flow: a Model of four network calls and an abstract
 * Presenter bound to that Model and to a CaptchaView. LoginBindModel implements the Model.
 */
package cn.com.torrovo.page.user.loginBind

import cn.com.torrovo.data.account.EmailBindObj
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail

import okhttp3.RequestBody

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import unnamed.CaptchaView
import io.reactivex.disposables.Disposable
import unnamed.TimeoutCounter

interface LoginBindContract {
    interface Model : BaseModel {
        fun getCodeApi(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable
        fun bindEmailApi(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable
        /**
         * Like bindEmailApi, this takes a nullable RequestBody, while getCodeApi and
         * thirdpartyBindPhoneApi take a key-value map.
         */
        fun phoneIsUsedApi(map: RequestBody?, baseObserver: BaseObserver<*>): Disposable
        fun thirdpartyBindPhoneApi(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable
    }

    abstract class Presenter : BasePresenter<Model, CaptchaView>() {
        abstract fun initSendCodeUtil(listener: TimeoutCounter.SendCodeListener)
        /**
         * Here mobile may be null but validateCode may not; the fragment passes the captcha's
         * validate string as validateCode.
         */
        abstract fun getCodeApi(mobile: String?, validateCode: String)
        abstract fun phoneIsUsedApi(mobile: String?)
        abstract fun bindEmailApi(userTel: String?, randStr: String?)
        abstract fun startSendCodeUtil()
        abstract fun stopSendCodeUtil()
        abstract fun getLocalAreaInfo()
        abstract fun setSelectAreaData(areaCodeData: SelectCountryNumberObjDetail)
        abstract fun dealData(resUserInfoModel: EmailBindObj?, userTel: String, userPassword: String, code: String)
    }
}
