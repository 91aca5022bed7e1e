/*
 * Presenter for the verification-code screen: it requests SMS codes for phone binding, submits
 * password or bind logins and third-party logins, sets or resets the funds password, and changes
 * the mobile number. Each request builds a HashMap body, turns it into JSON with GsonUtil,
 * encrypts it with CryptoUtil.encrypt, and sends it through mModel or RetrofitClient. Each
 * Disposable goes into mRxManager. Successful responses write into UserSession and SpManager, post
 * EventBus messages, then open the next screen or close this one. initSendCodeUtil gives the
 * view's listener to the shared countdown, and startSendCodeUtil starts that countdown after a
 * code is sent.
 */
package cn.com.torrovo.page.user.login.presenter

import android.text.TextUtils
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.account.ChangeUserInfoSuccessBean
import cn.com.torrovo.data.account.GetVerificationCodeBean
import cn.com.torrovo.data.account.LoginBean
import cn.com.torrovo.data.account.LoginObjBean
import cn.com.torrovo.data.account.ThirdPartyLoginBean
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.profile.activity.addOrForgotSecurityPWD.AddOrForgotSecurityPWDActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindActivity
import cn.com.torrovo.profile.activity.updateMobileNumber.UpdateMobileNumberActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindingPromptActivity
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ActivityStack
import unnamed.AnalyticsHelper
import unnamed.AnalyticsHelper2
import unnamed.BaseObserver
import unnamed.CryptoUtil
import io.reactivex.disposables.Disposable
import unnamed.DomainSwitcher
import unnamed.EmailEvent
import org.greenrobot.eventbus.EventBus
import unnamed.LoginPhoneEvent
import unnamed.OtpHelper
import unnamed.RetrofitClient
import unnamed.HttpHelper
import unnamed.SensorsTracker
import unnamed.StringUtils3
import unnamed.TimeoutCounter
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.ifNull

class VerificationPresenter : VerificationContract.Presenter(){
    /**
     * Lazily created on first use by either initSendCodeUtil or startSendCodeUtil, so both work on
     * the same counter instance for the presenter's lifetime.
     */
    private val sendCodeUtil by lazy {  TimeoutCounter()}
    var isFristCount = true

    /**
     * Requests an SMS code for binding a phone. Example flow: the first call has no validateCode,
     * and the server answers 1010100028 with a smsCodeId. The view shows captcha 0, then calls
     * again with the captcha token, and that second body carries recaptcha plus the stored
     * smsCodeId.
     */
    override fun getBindingTelSMSApi(
        userTel: String,
        userPassword: String,
        phoneCountryCode: String,
        code: String,
        type: String,
        validateCode: String?,
        smsSendType: String,
    ) {
        val bodyMap = HashMap<String, Any>()
        // The recaptcha token and the smsCodeId kept from an earlier 1010100028 response are sent
        // only together, and only on a retry that carries a token.
        if (!validateCode.isNullOrEmpty()) {
            bodyMap["recaptcha"] = validateCode
            bodyMap["smsCodeId"] = SpManager.getSmsCodeId("")
        }
        bodyMap["phoneNumber"] = userTel
        bodyMap["bizType"] = type
        bodyMap["phoneCountryCode"] = phoneCountryCode
        bodyMap["smsSendType"] = smsSendType
        bodyMap["userPassword"] = userPassword
        bodyMap["phoneCode"] = code

        // The encrypted result is passed through GsonUtil.toJson a second time before becoming the
        // JSON body; updateTelApi does the same, while the login calls wrap it under "data" or
        // send it as is.
        val bodyJson = GsonUtil.toJson(bodyMap)
        val encrypt = CryptoUtil.encrypt(bodyJson, "AES_KEY_PLACEHOLDER")
        val requestBody =
            GsonUtil.toJson(encrypt)
                .toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.getBindingTelSMSApi(
            requestBody,
            object : BaseObserver<GetVerificationCodeBean>() {
                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onNext(it: GetVerificationCodeBean) {
                    // The stored smsCodeId is cleared on every response before branching, so an
                    // old id is never sent twice; only the captcha branch stores a fresh one.
                    SpManager.setSmsCodeId("")
                    // Only "200" starts the resend countdown; any other code leaves the button
                    // state to the view.
                    if ("200" == it.code) {
                        ToastUtils.show(it.msg)
                        startSendCodeUtil()
                    } else if ("1010100028" == it.code) {
                        it.data?.apply {
                            SpManager.setSmsCodeId(it.data?.smsCodeId)
                        }
                        mView?.showCaptcha(0)
                    } else {
                        ToastUtils.show(it.msg)
                    }
                }
            }
        )
    }

    override fun initSendCodeUtil(listener: TimeoutCounter.SendCodeListener){
        sendCodeUtil.configure(listener = listener)
    }

    /**
     * The countdown starts only when it is stopped, so a second tap while it is running does not
     * restart it.
     */
    override fun startSendCodeUtil() {
        if(!sendCodeUtil.isStopped()){
            return
        }
        sendCodeUtil.start()
    }

    /**
     * loginType 1 submits a bind login through bindUserApi with stored third-party data, and any
     * other value goes to pwdLoginApi. loginObjectType 0 means a phone account and adds
     * countryCode, code and userTel; any other value treats the account as an email. Example:
     * loginType 1, loginObjectType 2 sends count, userEmail and the third-party fields.
     */
    fun pwdLoginApi(loginType: Int, loginObjectType: Int, veriCode: String?,countryCode: String?,code: String?,account: String?,password: String?,recaptcha: String?) {
        mView?.showNetDialog()
        val bodyMap: HashMap<String, Any> = HashMap()
        // Null arguments become empty strings, so every key is present in the JSON.
        bodyMap["count"] = account ?: ""
        bodyMap["userPassword"] = password ?: ""
        bodyMap["recaptcha"] = recaptcha ?: ""
        bodyMap["type"] = "10"
        bodyMap["validateCode"] = veriCode.ifNull()
        if(loginObjectType == 0) {
            bodyMap["countryCode"] = countryCode.ifNull()
            bodyMap["code"] = code.ifNull()
        }
        if(loginType == 1){
            if(loginObjectType == 0) {
                bodyMap["userTel"] = account ?: ""
            }else {
                bodyMap["userEmail"] = account ?: ""
            }
            // Stored Telegram authorization data takes priority and marks thirdpartyType "4".
            // Otherwise the generic stored third-party id, type and account are sent, plus
            // nickName and headImage.
            val bean = SpManager.getTelegramAuthorizeData()
            if (bean != null) {
                bodyMap["thirdpartyType"] = "4"
                bodyMap["telegramId"] = bean.id.ifNull()
                bodyMap["first_name"] = bean.first_name.ifNull()
                bodyMap["last_name"] = bean.last_name.ifNull()
                bodyMap["auth_date"] = bean.auth_date.ifNull()
                bodyMap["hash"] = bean.hash.ifNull()
                bodyMap["username"] = bean.username.ifNull()
                bodyMap["photo_url"] = bean.photo_url.ifNull()
            }else {
                bodyMap["thirdpartyId"] = SpManager.getThirdpartyId()
                bodyMap["thirdpartyType"] = SpManager.getThirdpartyType()
                bodyMap["thirdpartyAccount"] = SpManager.getThirdpartyAccount()
                bodyMap["nickName"] = SpManager.getNickName()
                bodyMap["headImage"] = SpManager.getHeadImage()
            }
            // Both branches wrap the encrypted JSON in a map under "data" and share the same
            // callbacks; only the endpoint differs.
            val encryptBody: HashMap<String, Any> = HashMap()
            encryptBody["data"] = CryptoUtil.encrypt(GsonUtil.toJson(bodyMap), "AES_KEY_PLACEHOLDER")
            mModel?.bindUserApi(encryptBody, object : BaseObserver<LoginBean>() {
                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onNext(bean: LoginBean) {
                    mView?.hideNetDialog()
                    // The original account and password are handed on so that saveUserData can
                    // store the password after a successful login.
                    dealLoginData(loginType,loginObjectType,bean,account?:"",password?:"")
                }

                override fun onError(e: Throwable) {
                    // BaseObserver's own error handling runs first; hiding the dialog afterwards
                    // keeps it from staying on screen after a failure.
                    super.onError(e)
                    mView?.hideNetDialog()
                }
            })

        }else {
            val encryptBody: HashMap<String, Any> = HashMap()
            encryptBody["data"] = CryptoUtil.encrypt(GsonUtil.toJson(bodyMap), "AES_KEY_PLACEHOLDER")
            mModel?.pwdLoginApi(encryptBody,object : BaseObserver<LoginBean>() {
                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onNext(bean: LoginBean) {
                    mView?.hideNetDialog()
                    dealLoginData(loginType,loginObjectType,bean,account?:"",password?:"")
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideNetDialog()
                }
            })
        }
    }

    /**
     * Third-party login without account or password. Captcha token and code are sent with the same
     * Telegram-or-stored third-party fields as pwdLoginApi. The response is handled by
     * thirdPartyLoginData.
     */
    fun thirdpartyLoginApi(veriCode: String?,recaptcha: String?) {
        mView?.showNetDialog()
        val bodyMap: HashMap<String, Any> = HashMap()
        bodyMap["type"] = "10"
        bodyMap["validateCode"] = veriCode.ifNull()
        bodyMap["recaptcha"] = recaptcha.ifNull()
        val bean = SpManager.getTelegramAuthorizeData()
        if (bean != null) {
            bodyMap["thirdpartyType"] = "4"
            bodyMap["telegramId"] = bean.id.ifNull()
            bodyMap["first_name"] = bean.first_name.ifNull()
            bodyMap["last_name"] = bean.last_name.ifNull()
            bodyMap["auth_date"] = bean.auth_date.ifNull()
            bodyMap["hash"] = bean.hash.ifNull()
            bodyMap["username"] = bean.username.ifNull()
            bodyMap["photo_url"] = bean.photo_url.ifNull()
        }else {
            bodyMap["thirdpartyId"] = SpManager.getThirdpartyId()
            bodyMap["thirdpartyType"] = SpManager.getThirdpartyType()
            bodyMap["thirdpartyAccount"] = SpManager.getThirdpartyAccount()
        }
        // Here the encrypted text itself becomes the request body, with no "data" wrapper and no
        // second serialization.
        val encryptBody = CryptoUtil.encrypt(GsonUtil.toJson(bodyMap), "AES_KEY_PLACEHOLDER")
        val body = encryptBody
            .toRequestBody("application/json".toMediaTypeOrNull())
        // Goes straight to RetrofitClient.appService through HttpHelper.subscribe instead of
        // through mModel.
        HttpHelper.subscribe(RetrofitClient.appService().thirdPartyLogin(body), object : BaseObserver<ThirdPartyLoginBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean: ThirdPartyLoginBean) {
                mView?.hideNetDialog()
                thirdPartyLoginData(bean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }
        })
    }

    /**
     * Sets (flowType 0) or resets the funds password [fundPwd], proved by the code [veriCode] sent to the
     * user's phone; on success the set/forgot screen and this one close.
     */
    fun fundPwdApi(flowType: Int, veriCode: String, phone: String?, code: String?, fundPwd: String?) {
        mView?.showNetDialog()
        val bodyMap: HashMap<String, Any> = HashMap()
        bodyMap["userToken"] = UserSession.getToken()
        // flowType 0 maps to optType "0", and any other value maps to "1".
        bodyMap["optType"] = if (flowType == 0) "0" else "1"
        bodyMap["phone"] = phone.ifNull()
        bodyMap["code"] = code.ifNull()
        bodyMap["validateCode"] = veriCode
        bodyMap["fundPwd"] = fundPwd.ifNull()
        // The same fundPwd value fills both the password and its confirmation.
        bodyMap["confirmPwd"] = fundPwd.ifNull()
        val params: HashMap<String, Any> = HashMap()
        params["data"] = CryptoUtil.encrypt(GsonUtil.toJson(bodyMap), "AES_KEY_PLACEHOLDER")
        mModel?.updateFundPwdApi(params, object : BaseObserver<BaseBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean: BaseBean) {
                mView?.hideNetDialog()
                // The server message is shown for every answer; only resultCode "00000000" counts
                // as success for this BaseBean response.
                ToastUtils.show(bean.msgInfo)
                if ("00000000" == bean.resultCode) {
                    // On success the security page is told to refresh, and both the set/forgot
                    // screen and this view close.
                    EventBus.getDefault().post("notice_security_refresh")
                    ActivityStack.getInstance().finishActivity(AddOrForgotSecurityPWDActivity::class.java)
                    mView?.finish()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }
        })
    }

    /**
     * Changes the user's mobile number to [phone] (area [code], country [countryCode]), proved by the code
     * [veriCode] sent to it and the login [password]; on success the session takes the new number.
     */
    fun updateTelApi(veriCode: String, phone: String?, code: String?, countryCode: String?, password: String?) {
        mView?.showNetDialog()
        val bodyMap: HashMap<String, Any> = HashMap()
        bodyMap["userToken"] = UserSession.getToken()
        bodyMap["phone"] = phone.ifNull()
        bodyMap["password"] = password.ifNull()
        bodyMap["validateCode"] = veriCode
        bodyMap["code"] = code.ifNull()
        bodyMap["countryCode"] = countryCode.ifNull()
        // The body is built the same way as in getBindingTelSMSApi: encrypt, serialize again, then
        // send as JSON.
        val body = GsonUtil.toJson(CryptoUtil.encrypt(GsonUtil.toJson(bodyMap), "AES_KEY_PLACEHOLDER"))
            .toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.updatePhoneApi(body, object : BaseObserver<ChangeUserInfoSuccessBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean: ChangeUserInfoSuccessBean) {
                mView?.hideNetDialog()
                ToastUtils.show(bean.msg)
                // On "200" the session takes the submitted phone, code and countryCode rather than
                // values from the response. bean.data only goes to the view.
                if ("200" == bean.code) {
                    UserSession.setUserTel(phone)
                    UserSession.setCountryNum(code)
                    UserSession.setCountryCode(countryCode)
                    mView?.refreshTel(bean.data)
                    ActivityStack.getInstance().finishActivity(UpdateMobileNumberActivity::class.java)
                    mView?.finish()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }
        })
    }

    /**
     * Maps third-party login result codes. 1001004028 stores normal login as 1 and 1001004027
     * stores 0. 1001004015 asks for captcha type 1, and 1001004061 shows the guide dialog. A null
     * bean or any other code falls to the toast.
     */
    private fun thirdPartyLoginData(loginBean: ThirdPartyLoginBean?) {
        when (loginBean?.code) {
            "1001004015" -> { // captcha required
                mView?.showCaptcha(1)
            }
            "1001004027", "1001004028" -> { // login success
                saveUserData(loginBean?.data,loginBean?.code == "1001004028")
                AnalyticsHelper2.uploadDeviceToken(SpManager.getTokenFcm())
                // A user counts as having 2FA if the server flags it or SpManager records a
                // binding for this userId. Such users go to AccountManagerActivity, and all others
                // get the OTP dialog.
                if (loginBean?.data?.twoFactorUser == true || SpManager.isUser2faBinded(loginBean?.data?.userId.ifNull(), false)) {
                    openActivity(AccountManagerActivity::class.java)
                    EventBus.getDefault().post("refresh_personal_info_data")
                    mView?.finish()
                } else {
                    // The context is taken once so the dialog callback opens its next screen from
                    // the same activity. The view closes only inside the callback, after the user
                    // answers.
                    val activity = context
                    OtpHelper.launchWithDialog(activity) { service ->
                        if (service) {
                            TFABindingPromptActivity.start(activity, "2")
                        }else {
                            TFABindActivity.launch(activity, "login")
                        }
                        mView?.finish()
                    }
                }
            }
            "1001004061" -> //GuideRegister
                mView?.showGuideLoginDialog()
            else -> {
                ToastUtils.show(loginBean?.msg)
            }
        }
    }
    fun dealLoginData(handleType: Int, nextType: Int, loginBean: LoginBean, userTel: String, userPassword: String) {
        // The CRM id is saved before the result code is checked, and only when it has content, so
        // even a failed login can update it.
        loginBean.data?.obj?.crmUserId?.apply {
            if (StringUtils3.hasContent(loginBean.data?.obj?.crmUserId)) {
                UserSession.setCrmUserId(loginBean.data?.obj?.crmUserId.ifNull())
            }
        }
        // V10016 and V10017 both mean success, and saveUserData stores normal login as 1 only for
        // V10017. The regulator number falls back to "0" when missing.
        when (loginBean.resultCode) {
            "V10016", "V10017" -> { // login success
                SpManager.setSuperviseNum(loginBean.data?.obj?.regulator.ifNull("0"))
                // handleType reaches saveUserData as viewStatus and nextType as loginType.
                saveUserData(handleType,nextType, loginBean, userPassword)
                AnalyticsHelper2.uploadDeviceToken(SpManager.getTokenFcm())
                // Same 2FA decision as thirdPartyLoginData, but the personal-info refresh is
                // posted inside saveUserData, and only when handleType is 1.
                if (loginBean.data?.obj?.twoFactorUser
                                ?: false || SpManager.isUser2faBinded(loginBean.data?.obj?.userId.ifNull(), false)
                ) {
                    openActivity(AccountManagerActivity::class.java)
                    mView?.finish()
                } else {
                    val activity = context
                    OtpHelper.launchWithDialog(activity) { service ->
                        if (service) {
                            TFABindingPromptActivity.start(activity, "2")
                        }else{
                            TFABindActivity.launch(activity, "login")
                        }
                        mView?.finish()
                    }
                }
            }
            "V10060" -> mView?.showCaptcha(1) // captcha required
            "V10045" -> mView?.showGuideLoginDialog() // GuideRegister
            else -> {
                ToastUtils.show(loginBean.msgInfo)
            }
        }
    }

    /**
     * Writes the login result into UserSession, analytics and, for phone accounts, SpManager.
     * loginType 0 posts LoginPhoneEvent and stores the phone fields; any other value posts
     * EmailEvent. viewStatus 1 also posts refresh_personal_info_data.
     */
    private fun saveUserData(viewStatus: Int, loginType: Int, loginBean: LoginBean, accountPassword: String) {
        val userTel = loginBean.data?.obj?.userTel
        val code = loginBean.data?.obj?.code
        val countryCode = loginBean.data?.obj?.countryCode
        val email = loginBean.data?.obj?.email
        UserSession.setUserTel(userTel)
        UserSession.setCountryCode(countryCode)
        UserSession.setCountryNum(code)
        UserSession.setUserId(loginBean.data?.obj?.userId)
        UserSession.setNormalLogin(if (loginBean.resultCode == "V10017") 1 else 0)
        UserSession.setToken(loginBean.data?.obj?.token)
        UserSession.setXToken(loginBean.data?.obj?.xtoken)
        // Null or empty values for fastCloseState, fastCloseCopyOrder and orderConfirmation are
        // all stored as "2". The third line only inverts the test and has the same effect.
        UserSession.setFastCloseState(if (TextUtils.isEmpty(loginBean.data?.obj?.fastCloseState.orEmpty())) "2" else loginBean.data?.obj?.fastCloseState.orEmpty())
        UserSession.setFastCloseCopyOrder(if (TextUtils.isEmpty(loginBean.data?.obj?.fastCloseCopyOrder.orEmpty())) "2" else loginBean.data?.obj?.fastCloseCopyOrder.orEmpty())
        UserSession.setOrderConfirmation(if (!TextUtils.isEmpty(loginBean.data?.obj?.orderConfirmation.orEmpty())) loginBean.data?.obj?.orderConfirmation.orEmpty() else "2")
        UserSession.setEmail(email)
        UserSession.setUserNick(loginBean.data?.obj?.userNick)
        UserSession.setPic(loginBean.data?.obj?.pic)
        UserSession.setPassword(accountPassword)

        val screenShare = loginBean.data?.obj?.screenShare.orEmpty()
        // Any value other than "0", including a missing one, enables screenshot sharing.
        SpManager.setScreenshotShareEnabled(screenShare != "0")

        // userRegion and countryId are written only when present, so missing values keep what was
        // stored before.
        loginBean.data?.obj?.userRegion?.apply {
            DomainSwitcher.setTradeDomain(this)
        }
        loginBean.data?.obj?.countryId?.apply {
            UserSession.setCountryId(this)
        }

        // The Firebase user id joins code and phone, e.g. "86" and "12345" give "8612345"; a null
        // part prints as the text null.
        AnalyticsHelper.firebaseAnalytics.setUserId("$code$userTel")
        if (loginType == 0) {
            val bc = LoginPhoneEvent()
            bc.userTel = userTel
            EventBus.getDefault().post(bc)

            SpManager.setUserTel(userTel.ifNull())
            SpManager.setCountryCode(countryCode.ifNull())
            SpManager.setCountryNum(code.ifNull())
        } else {
            val bc = EmailEvent()
            bc.email = email
            EventBus.getDefault().post(bc)
        }
        if (viewStatus == 1) {
            EventBus.getDefault().post("refresh_personal_info_data")
        }

        val obj = loginBean.data?.obj
        // Analytics identity is set after the session is written, so it uses the same login
        // object.
        SensorsTracker.identify(obj?.userTel, obj?.email, obj?.emailEventID, obj?.crmUserId)
        AnalyticsHelper2.bindUser()
    }

    /**
     * Variant for third-party login. It stores no password, posts no EventBus messages, and sets
     * neither the regulator number nor screenshot sharing. It also sets the non-trade domain from
     * accountRegion. countryId is written even when null, and SpManager's phone fields are written
     * for every third-party login.
     */
    private fun saveUserData(loginBean: LoginObjBean?,isNormalLogin: Boolean) {
        val userTel = loginBean?.userTel
        val code = loginBean?.code
        val countryCode = loginBean?.countryCode
        UserSession.setUserTel(userTel)
        UserSession.setCountryCode(countryCode)
        UserSession.setCountryNum(code)
        UserSession.setUserId(loginBean?.userId)
        UserSession.setNormalLogin(if (isNormalLogin) 1 else 0)
        UserSession.setToken(loginBean?.token)
        UserSession.setXToken(loginBean?.xtoken)
        UserSession.setFastCloseState(if (TextUtils.isEmpty(loginBean?.fastCloseState.orEmpty())) "2" else loginBean?.fastCloseState.orEmpty())
        UserSession.setFastCloseCopyOrder(if (TextUtils.isEmpty(loginBean?.fastCloseCopyOrder.orEmpty())) "2" else loginBean?.fastCloseCopyOrder.orEmpty())
        UserSession.setOrderConfirmation(if (!TextUtils.isEmpty(loginBean?.orderConfirmation.orEmpty())) loginBean?.orderConfirmation.orEmpty() else "2")
        UserSession.setEmail(loginBean?.email)
        UserSession.setUserNick(loginBean?.userNick)
        UserSession.setPic(loginBean?.pic)
        loginBean?.userRegion?.apply {
            DomainSwitcher.setTradeDomain(this)
        }
        loginBean?.accountRegion?.apply {
            DomainSwitcher.setNontradeDomain(this)
        }
        UserSession.setCountryId(loginBean?.countryId)


        SpManager.setUserTel(userTel.ifNull())
        SpManager.setCountryCode(countryCode.ifNull())
        SpManager.setCountryNum(code.ifNull())

        SensorsTracker.identify(loginBean?.userTel, loginBean?.email, loginBean?.emailEventID, loginBean?.crmUserId)
        AnalyticsHelper2.bindUser()
    }

}
