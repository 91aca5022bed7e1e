/*
 * Binds an email address to an account and then updates the locally stored session. Each request
 * puts its fields into a string map, serialises the map with GsonUtil, passes the JSON through
 * CryptoUtil.encrypt and sends only that result under the single "data" key to mModel. The phone
 * fields and isFrom must be set before a call is made. In pwdLoginApi, isFrom decides whether the
 * request binds a phone registration (then saveUserData stores the login) or the logged-in userId
 * (then the session fields are written inline). The accepted result codes differ per endpoint, and
 * any other code shows the server's msgInfo as a toast.
 */
package cn.com.torrovo.page.user.bindEmail

import android.text.TextUtils
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.BindEmailBean
import cn.com.torrovo.data.account.LoginBean
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccoAsicActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccountFirstActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.page.user.openAccoGuide.lv1.OpenAccoGuideLv1Activity
import cn.com.torrovo.page.user.register.RegisterFirstActivity
import cn.com.torrovo.util.GsonUtil
import unnamed.AccountTypeHelper
import unnamed.ActivityStack
import unnamed.AnalyticsHelper
import unnamed.AnalyticsHelper2
import unnamed.BaseObserver
import unnamed.CryptoUtil
import unnamed.DomainSwitcher
import unnamed.EmailEvent
import org.greenrobot.eventbus.EventBus
import io.reactivex.disposables.Disposable
import unnamed.SensorsTracker
import unnamed.StringUtils
import unnamed.TextValidator
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.isNSEmpty

class BindEmailPresenter : BindEmailContract.Presenter() {
    var handleType = 0
    /**
     * Only the value 1 makes pwdLoginApi use the phone-registration branch. Every other value,
     * including the default 0, binds the email to UserSession's current userId.
     */
    var isFrom = 0
    /**
     * These three fields are copied into the phone-registration payloads, and a null is sent as an
     * empty string.
     */
    var phoneNum: String? = null
    var phoneCode: String? = null
    var countryCode: String? = null


    /**
     * Builds the same payload as pwdLoginApi's isFrom == 1 branch, but on success it hands the
     * email, password and bean to the view's dealLoginData instead of calling saveUserData.
     */
    override fun bindEmailPhoneApi(email: String?, password: String?) {

        // An address that fails validation returns before any request is built, so no callback
        // runs.
        if (!TextValidator.isEmail(email)) {
            ToastUtils.show(mView?.getAc()?.getString(R.string.please_enter_the_correct_mail))
            return
        }

        // Null arguments become "", so every key is always present in the JSON.
        val map = HashMap<String, String>().apply {
            this["phoneNum"] = phoneNum ?: ""
            this["phoneCode"] = phoneCode ?: ""
            this["countryCode"] = countryCode ?: ""
            this["password"] = password ?: ""
            this["email"] = email ?: ""
        }
        val params = HashMap<String, Any>()
        // The key argument is the fixed string shown here. The plain map never leaves this method;
        // only the value returned by encrypt is sent.
        params["data"] = CryptoUtil.encrypt(GsonUtil.toJson(map), "ENCRYPTION_KEY_PLACEHOLDER")

        mModel?.bindRegisterEmailUserApi(params, object : BaseObserver<LoginBean>() {
            override fun onSubscribe(d: Disposable) {
                // Collects the subscription in mRxManager together with the presenter's other
                // requests.
                mRxManager.add(d)
            }

            override fun onNext(bean: LoginBean) {
                mView?.hideNetDialog()
                // Either of the two codes counts as success.
                if ("V10017" == bean?.resultCode || "V10016" == bean?.resultCode) {
                    mView?.dealLoginData(email, password, bean)
                    // The stored CRM id is replaced only when the new one is non-empty, whereas
                    // the country id is written unconditionally, even when it is null.
                    if (bean?.data?.obj?.crmUserId?.isNSEmpty() == false){
                        UserSession.setCrmUserId(bean?.data?.obj?.crmUserId)
                    }
                    UserSession.setCountryId(bean?.data?.obj?.countryId)
                    SensorsTracker.onLogin(bean?.data?.obj?.emailEventID)
                } else {
                    ToastUtils.show(bean?.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                // Lets BaseObserver's default error handling run first, and then closes the
                // dialog.
                super.onError(e)
                mView?.hideNetDialog()
            }
        })
    }


    override fun pwdLoginApi(email: String?, pwd: String?) {

        if (!TextValidator.isEmail(email)) {
            ToastUtils.show(mView?.getAc()?.getString(R.string.please_enter_the_correct_mail))
            return
        }

        // The dialog is shown only after validation passes, and each branch's onNext and onError
        // hide it again.
        mView?.showNetDialog()
        val map = HashMap<String, String>()

        if (isFrom == 1) {
            map.apply {
                this["phoneNum"] = phoneNum ?: ""
                this["phoneCode"] = phoneCode ?: ""
                this["countryCode"] = countryCode ?: ""
                this["password"] = pwd ?: ""
                this["email"] = email ?: ""
            }
            val params = HashMap<String, Any>()
            params["data"] = CryptoUtil.encrypt(GsonUtil.toJson(map), "ENCRYPTION_KEY_PLACEHOLDER")

            mModel?.bindRegisterEmailUserApi(params, object : BaseObserver<LoginBean>() {
                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onNext(bean: LoginBean) {
                    mView?.hideNetDialog()
                    if ("V10017" == bean?.resultCode || "V10016" == bean?.resultCode) {
                        // Stores the regulator value and falls back to "0" through
                        // StringUtils.orDefault.
                        SpManager.setSuperviseNum(StringUtils.orDefault(bean?.data?.obj?.regulator, "0"))
                        // Closes the registration and login screens before saving and navigating,
                        // so the new account manager screen is not stacked on top of them.
                        ActivityStack.getInstance().finishActivity(RegisterFirstActivity::class.java)
                        ActivityStack.getInstance().finishActivity(LoginPwdActivity::class.java)
                        ActivityStack.getInstance().finishActivity(LoginActivity::class.java)
                        //保存用户信息
                        saveUserData(bean, pwd ?: "")
                        openActivity(AccountManagerActivity::class.java)
                        mView?.getAc()?.finish()
                    } else {
                        ToastUtils.show(bean?.msgInfo)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideNetDialog()
                }
            })
        } else {
            // This branch sends only userId, password and email; the phone fields are ignored.
            map.apply {
                this["userId"] = UserSession.getUserId()
                this["password"] = pwd ?: ""
                this["email"] = email ?: ""
            }
            val params = HashMap<String, Any>()
            params["data"] = CryptoUtil.encrypt(GsonUtil.toJson(map), "ENCRYPTION_KEY_PLACEHOLDER")

            mModel?.bindUserApi(params, object : BaseObserver<BindEmailBean>() {
                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onNext(bean: BindEmailBean) {
                    mView?.hideNetDialog()
                    // This endpoint accepts only "V00000", unlike the two codes used for the
                    // registration binding.
                    if (bean?.resultCode == "V00000") {
                        // Only the exact string "1" gives type 1; null or any other value gives 0.
                        UserSession.setUserType(if ("1" == bean.data?.obj?.userType) 1 else 0)
                        UserSession.setUserId(bean.data?.obj?.reserveUserId)
                        UserSession.setToken(bean.data?.obj?.reserveUserToken)
                        UserSession.setXToken(bean.data?.obj?.xtoken)
                        //保存域名信息
                        bean.data?.obj?.userRegion?.apply {
                            DomainSwitcher.setNontradeDomain(this)
                        }
                        bean.data?.obj?.accountRegion?.apply {
                            DomainSwitcher.setTradeDomain(this)
                        }
                        bean.data?.obj?.countryId?.apply {
                            UserSession.setCountryId(this)
                        }
                        // Finishes this screen, the open-account screen chosen by
                        // AccountTypeHelper.isAsic(), the guide and any existing account manager,
                        // then opens a new AccountManagerActivity so it replaces the earlier
                        // instance.
                        mView?.getAc()?.finish()
                        if (AccountTypeHelper.isAsic()) {
                            ActivityStack.getInstance().finishActivity(OpenAccoAsicActivity::class.java)
                        } else {
                            ActivityStack.getInstance().finishActivity(OpenAccountFirstActivity::class.java)
                        }
                        ActivityStack.getInstance().finishActivity(OpenAccoGuideLv1Activity::class.java)
                        ActivityStack.getInstance().finishActivity(AccountManagerActivity::class.java)
                        openActivity(AccountManagerActivity::class.java)

                        // The same non-empty rule as above keeps an existing CRM id when the
                        // response has none.
                        if (bean?.data?.obj?.crmUserId?.isNSEmpty() == false){
                            UserSession.setCrmUserId(bean?.data?.obj?.crmUserId)
                        }
                        SensorsTracker.onLogin(bean?.data?.obj?.emailEventID)

                        AnalyticsHelper2.bindUser()
                    } else {
                        ToastUtils.show(bean.msgInfo)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideNetDialog()
                }
            })
        }
    }


    /**
     * Copies the login response into UserSession and then notifies listeners. The user type comes
     * from the result code: "V10017" stores 1, and "V10016" or any other code stores 0. The
     * password argument is stored as given.
     */
    fun saveUserData(loginBean: LoginBean, userPassword: String) {
        val phone = loginBean?.data?.obj?.userTel
        val ceeeCode = loginBean?.data?.obj?.code
        val bindEmail = loginBean?.data?.obj?.email
        UserSession.setUserTel(phone)
        UserSession.setCountryCode(loginBean?.data?.obj?.countryCode)
        UserSession.setCountryNum(ceeeCode)
        UserSession.setUserId(loginBean?.data?.obj?.userId)
        UserSession.setUserType(if ("V10017" == loginBean?.resultCode) 1 else 0)
        UserSession.setToken(loginBean?.data?.obj?.token)
        UserSession.setXToken(loginBean?.data?.obj?.xtoken)
        // An empty or null flag is stored as "2". For example, "" becomes "2" and "1" stays "1".
        // The next two settings follow the same rule.
        UserSession.setFastCloseState(
            if (TextUtils.isEmpty(loginBean?.data?.obj?.fastCloseState)) "2" else loginBean?.data?.obj?.fastCloseState
        )
        UserSession.setFastCloseCopyOrder(
            if (TextUtils.isEmpty(loginBean?.data?.obj?.fastCloseCopyOrder)) "2" else loginBean?.data?.obj?.fastCloseCopyOrder
        )
        UserSession.setOrderConfirmation(
            if (TextUtils.isEmpty(loginBean?.data?.obj?.orderConfirmation)) "2"
            else loginBean?.data?.obj?.orderConfirmation
        )
        UserSession.setEmail(bindEmail)
        UserSession.setUserNick(loginBean?.data?.obj?.userNick)
        UserSession.setPic(loginBean?.data?.obj?.pic)
        UserSession.setPassword(userPassword)

        // Kotlin's nullable string plus concatenates the two values and writes a null as the text
        // "null". For example, code "44" and tel "7000" give "447000".
        AnalyticsHelper.firebaseAnalytics.setUserId(
            loginBean?.data?.obj?.code + loginBean?.data?.obj?.userTel
        )
        // Subscribers registered for EmailEvent receive the newly bound address. The two plain
        // strings that follow reach subscribers that take a String.
        val lc = EmailEvent()
        lc.email = bindEmail
        EventBus.getDefault().post(lc)

        EventBus.getDefault().post("refresh_personal_info_data")
        EventBus.getDefault().post("subscribe_topic")
        // The CRM id is overwritten only when the response carries a non-empty one.
        if (loginBean?.data?.obj?.crmUserId?.isNSEmpty() == false){
            UserSession.setCrmUserId(loginBean?.data?.obj?.crmUserId)
        }
        SensorsTracker.onLogin(loginBean?.data?.obj?.emailEventID)

        AnalyticsHelper2.bindUser()
    }

}
