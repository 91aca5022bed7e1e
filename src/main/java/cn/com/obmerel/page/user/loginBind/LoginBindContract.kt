/*
 * Declares the two roles of the login-bind screen. The Model has four network calls; each takes a
 * request map and a BaseObserver and returns a Disposable. The Presenter is abstract and lists the
 * screen's actions: area-code lookup and selection, captcha-backed code requests, phone-in-use
 * checks, binding and the send-code timer.
 */
package cn.com.obmerel.page.user.loginBind

import java.util.HashMap

import cn.com.obmerel.data.account.EmailBindBean
import cn.com.obmerel.data.account.SelectCountryNumberObjDetail

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable
import unnamed.SendCodeUtil

interface LoginBindContract {
    interface Model : BaseModel {
        fun bindEmail(
            map: HashMap<String, Any>,
            baseObserver: BaseObserver
        ): Disposable

        fun bindEmailFacebook(
            map: HashMap<String, Any>,
            baseObserver: BaseObserver
        ): Disposable

        fun getCode(
            map: HashMap<String, Any>,
            baseObserver: BaseObserver
        ): Disposable

        fun phoneIsUsed(
            map: HashMap<String, Any>,
            baseObserver: BaseObserver
        ): Disposable
    }

    abstract class Presenter : BasePresenter() {

        abstract fun getLocalAreaInfo()
        abstract fun setSelectAreaData(bean : SelectCountryNumberObjDetail)

        /**
         * validate is the captcha token. The fragment calls this only when the captcha returns a
         * non-empty token. If the field is empty, phone falls back to the mobile stored in the
         * presenter's area-code bean.
         */
        abstract fun getCode(phone: String?, validate: String)

        abstract fun bindEmail(
            phone: String?,
            code: String?
        )

        abstract fun startSendCodeUtil()

        abstract fun stopSendCodeUtil()

        abstract fun phoneIsUsed(phone: String?)

        abstract fun initFacebookInfo()

        abstract fun initSendCodeUtil(callback: SendCodeUtil.SendCodeCallback)

        abstract fun dealData(bean : EmailBindBean,userCode : String,pwd : String)
    }

}
