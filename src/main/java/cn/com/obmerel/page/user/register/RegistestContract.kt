/*
 * Defines the registration MVP contract. Model lists the network calls, each taking its request
 * data plus a BaseObserver for the result and returning an sy1. Presenter lists the operations the
 * register screens invoke, and the view hears back through its own callbacks.
 */
package cn.com.obmerel.page.user.register

import cn.com.obmerel.data.account.LoginObjBean
import okhttp3.RequestBody
import java.util.HashMap
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import unnamed.SendCodeUtil
import unnamed.sy1

interface RegistestContract {


    interface Model : BaseModel {
        /**
         * Each Model call reports through the BaseObserver it is given, not through its return
         * value.
         */
        fun getCode(map: HashMap<String, Any>, observer: BaseObserver): sy1
        fun registerAcount(hashMap: HashMap<String?, Any?>, observer: BaseObserver): sy1
        fun bindMT4Login(body: RequestBody, observer: BaseObserver): sy1
        fun registerAcountFaceBook(
            hashMap: HashMap<String?, Any?>,
            observer: BaseObserver
        ): sy1
        fun getAreaCode(observer: BaseObserver): sy1
        fun checkEmail(map: HashMap<String, Any>,observer: BaseObserver): sy1
        fun checkSmsCode(map: HashMap<String, Any>,observer: BaseObserver): sy1
    }




    abstract class Presenter : BasePresenter() {
        abstract fun getCode(phone: String, c: String)
        abstract fun startSendCodeUtil()
        abstract fun stopSendCodeUtil()
        /**
         * RegisterSecondFragment passes first name, last name, email and password here, in that
         * order.
         */
        abstract fun registerAccount(userName: String?, nickname: String?, phone: String, code: String)

        abstract fun mt4Login(token: String)

        abstract fun initFacebookInfo()

        abstract fun getAreaCode()

        abstract fun initAreaCode(countryCode: Int)

        abstract fun initSendCodeUtil(listener: SendCodeUtil.SendCodeCallback)

        abstract fun checkEmail(email: String?)

        /**
         * showEmail carries whether the email field was visible, so the implementation can tell
         * full registration from password-only registration.
         */
        abstract fun checkInfo(first: String?, last: String?, email: String?, password: String?,showEmail: Boolean)

        abstract fun checkSmsCode(code: String?)

        /**
         * Takes the login result together with the area and account values that go with it.
         */
        abstract fun saveData(loginBean: LoginObjBean?, areaPhoneName: String?, areaPhoneCode: String, areaCode: String, account: String)
    }
}
