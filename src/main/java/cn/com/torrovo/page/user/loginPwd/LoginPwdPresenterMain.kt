/*
 * Drives the password, passkey and Telegram-linked logins for the login screen. Each request
 * validates the account, builds a map, encrypts its JSON with CryptoUtil and sends it through
 * mModel, then turns the server's result code into the next screen or a view callback. Fields
 * carry state between calls: nextType picks phone (0) or email (1) handling, handleType marks a
 * third-party flow, and areaCodeData holds the dialling region that phone requests read.
 * getLocalTel or getAreaCodeApi should run before a phone login; otherwise the region falls back
 * to GB and 44. Each request adds its disposable to mRxManager and hides the net dialog on success
 * and on error.
 */
package cn.com.torrovo.page.user.loginPwd

import unnamed.LoginHistoryStore
import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.ForgetPwdVerificationCodeBean
import cn.com.torrovo.data.account.GetVerificationCodeBean
import cn.com.torrovo.data.account.LoginBean
import cn.com.torrovo.data.account.LoginObjBean
import cn.com.torrovo.data.account.NewChangeTFAOtpBean
import cn.com.torrovo.data.account.PasskeyLoginData
import cn.com.torrovo.data.account.SelectCountryNumberBean
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import cn.com.torrovo.data.account.ThirdPartyLoginBean
import cn.com.torrovo.data.profile.TelegramGetBotBean
import cn.com.torrovo.page.login.LoginHandleType
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.ThirdHandleType
import cn.com.torrovo.page.login.activity.SignUpActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeNewActivity
import cn.com.torrovo.page.login.viewmodel.activity.VerifySmsCodeViewModel
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.login.EnterPasswordActivity
import cn.com.torrovo.page.user.login.model.LoginPwdVM
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindActivityMain
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindingPromptActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAVerifyActivity
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.AnalyticsHelper
import unnamed.ApiObserver
import org.greenrobot.eventbus.EventBus
import unnamed.CryptoUtil
import unnamed.DomainSwitcher
import unnamed.EmailEvent
import unnamed.ErrorReporter2
import unnamed.LocaleUtil
import unnamed.LoginPhoneEvent
import unnamed.LoginVerificationParam
import unnamed.StringUtils
import unnamed.OtpHelper
import io.reactivex.disposables.Disposable
import unnamed.SensorsTracker
import unnamed.ToastUtils
import unnamed.TextValidator
import unnamed.UserSession

/**
 * The two response formats route to the same kinds of destination: account manager, 2FA binding,
 * 2FA verification, SMS or email OTP, or a captcha. LoginBean uses result codes such as V10016,
 * and ThirdPartyLoginBean uses numeric codes such as 1001004027.
 */
open class LoginPwdPresenterMain : LoginPwdContract.Presenter() {

    /**
     * The value 1 marks a Telegram-linked flow: pwdLoginApi then calls the bind endpoint instead
     * of the plain login, and dealLoginData shows the third-party captcha. dealLoginData and
     * thirdPartyLoginData overwrite it, and reset it to 0 on results they do not handle.
     */
    var handleType: Int = 0
    /**
     * The region of the phone number. initAreaData, getAreaCodeApi and getLocalTel change it in
     * place, and setSelectAreaData replaces it whole. saveUserData persists its countryName.
     */
    var areaCodeData = SelectCountryNumberObjDetail()
    /**
     * Read only for status 5 of V50000 and 1001004044: when true the password login screen opens,
     * otherwise the view refreshes in place.
     */
    var isFromLoginActivity = false

    /** 以哪种登录方式登录，0 手机，1 邮箱 */
    var nextType = 0
    /**
     * Passed on to every follow-up screen, mostly with null turned into an empty string.
     * TFABindingPromptActivity in dealLoginData receives it as is.
     */
    var needLoginUrl: String? = null

    /**
     * Area code updates to the view model are skipped while this is null.
     */
    var viewModel: LoginPwdVM? = null

    override fun setSelectAreaData(areaCodeData: SelectCountryNumberObjDetail) {
        this.areaCodeData = areaCodeData
    }

    /**
     * Resolves the dialling region from the device locale's country. It scans every group in the
     * server list for an entry whose countryCode equals that country, copies the first match into
     * areaCodeData and saves it in SpManager. A blank locale country, a code other than "200", no
     * match, a network error or a thrown exception all end in initAreaData. For example, an empty
     * locale country never calls the API.
     */
    override fun getAreaCodeApi() {
        try {
            val locale = LocaleUtil.getLocale(context)
            val country = locale?.country
            if (country == null || country.isBlank()) {
                initAreaData()
                return
            }
            mModel?.getAreaCodeApi(object : ApiObserver<SelectCountryNumberBean>() {
                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onSuccess(bean: SelectCountryNumberBean) {
                    if (bean.code != "200") {
                        //获取失败，设置默认区号 英国
                        initAreaData()
                        return
                    }
                    // A null list counts as empty, so nothing matches and control goes to the
                    // check after the loop.
                    val areaList = bean.data ?: arrayListOf()
                    for (area in areaList) {
                        val areaObjList = area.list ?: arrayListOf()
                        val selectArea = areaObjList.find { country == it.countryCode }
                        if (selectArea != null) {
                            areaCodeData.countryCode = selectArea.countryCode
                            areaCodeData.countryNum = selectArea.countryNum
                            areaCodeData.countryName = selectArea.countryName
                            // The view model receives only the number; name and code stay in
                            // areaCodeData for later requests.
                            viewModel?.setAreaCode(areaCodeData.countryNum)
                            //接口数据存入
                            SpManager.apply {
                                // nullToEmpty keeps null fields from being written to storage.
                                setCountryNum(StringUtils.nullToEmpty(selectArea.countryNum))
                                setCountryName(StringUtils.nullToEmpty(selectArea.countryName))
                                setCountryCode(StringUtils.nullToEmpty(selectArea.countryCode))
                            }
                            // break stops at the first group that holds a match, so a country
                            // listed in several groups takes its first entry.
                            break
                        }
                    }
                    //接口返回数据未匹配到指定区号，设置默认区号 英国
                    if (areaCodeData.countryCode.isNullOrBlank()) {
                        initAreaData()
                    }
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    //报错，设置默认区号 英国
                    initAreaData()
                }
            })
        } catch (e: Throwable) {
            //报错，设置默认区号 英国
            initAreaData()
        }
    }

    /**
     * Writes the same GB / 44 / United Kingdom triple to areaCodeData, the view model and
     * SpManager. After that, getLocalTel finds a non-empty number and skips the API.
     */
    private fun initAreaData() {
        areaCodeData.countryCode = "GB"
        areaCodeData.countryNum = "44"
        areaCodeData.countryName = "United Kingdom"

        viewModel?.setAreaCode(areaCodeData.countryNum)
        //数据存入
        SpManager.apply {
            setCountryNum("44")
            setCountryName("United Kingdom")
            setCountryCode("GB")
        }
    }

    /**
     * Restores the last saved region from SpManager, and falls back to getAreaCodeApi only when no
     * country number was saved. The value passed to getCountryName is United Kingdom only when the
     * saved number is 44; otherwise it is empty.
     */
    override fun getLocalTel() {
        SpManager.run {
            //获取上次保存的地区
            val countryCode = getCountryCode("GB")
            val countryNum = getCountryNum()
            val countryName = getCountryName(
                if (countryNum == "44") "United Kingdom" else ""
            )
            // An empty number means nothing was stored yet. Returning here leaves getAreaCodeApi
            // to fill areaCodeData asynchronously.
            if (TextUtils.isEmpty(countryNum)) {
                getAreaCodeApi()
                return
            }
            areaCodeData.countryCode = countryCode
            areaCodeData.countryNum = countryNum
            areaCodeData.countryName = countryName
            viewModel?.setAreaCode(countryNum)
        }
    }

    /**
     * Validates the account, then sends an encrypted password login. In phone mode the number must
     * be non-empty, exactly 11 characters for country number 86, and at most 15 characters
     * otherwise. For example, "86" with 10 digits is rejected and "44" with 12 digits passes.
     * Email mode checks only TextValidator.isEmail. When handleType is 1, bindUserApi receives the
     * request with fromType telegram_bind; otherwise pwdLoginApi is used with fromType login. Both
     * responses end in dealLoginData.
     */
    override fun pwdLoginApi(count: String?, password: String?, recaptcha: String?) {
        // The GB and 44 fallbacks apply only when the areaCodeData fields are null; email mode
        // sends no region.
        val countryCode = if (nextType == 0) areaCodeData.countryCode ?: "GB" else ""
        val countryNum = if (nextType == 0) areaCodeData.countryNum ?: "44" else ""

        if (nextType == 0) {
            //手机号
            if (TextUtils.isEmpty(count)
                || countryNum == "86" && count?.length != 11
                || countryNum != "86" && (count?.length ?: 0) > 15
            ) {
                ToastUtils.show(context.getString(R.string.please_enter_the_number))
                return
            }
        } else {
            //邮箱
            if (!TextValidator.isEmail(count)) {
                ToastUtils.show(context.getString(R.string.please_enter_the_correct_mail))
                return
            }
        }
        // Shown only after validation passes; each path below hides it in both onSuccess and
        // onError.
        mView?.showNetDialog()

        val requestMap: MutableMap<String, Any> = hashMapOf(
            "count" to (count ?: ""),
            "userPassword" to (password ?: ""),
            "recaptcha" to (recaptcha ?: "")
        )

        // Region keys are added only for phone logins, so an email request carries just count,
        // userPassword and recaptcha.
        if (nextType == 0) {
            requestMap.run {
                put("countryCode", countryCode)
                put("code", countryNum)
            }
        }

        // In the bind request the account is repeated under userTel or userEmail, depending on
        // nextType.
        if (handleType == 1) {
            //Telegram handle
            if (nextType == 0) {
                requestMap.run {
                    put("userTel", count ?: "")
                }
            } else {
                requestMap.run {
                    put("userEmail", count ?: "")
                }
            }

            //填充Telegram授权返回参数
            val spManager = SpManager
            val telegramData = spManager.getTelegramAuthorizeData()
            // Saved Telegram authorization data takes precedence, and its null fields become empty
            // strings. When none is saved, the generic third-party id, type, account, nickname and
            // avatar from SpManager are sent instead.
            if (telegramData != null) {
                requestMap.run {
                    put("thirdpartyType", "4")
                    put("telegramId", StringUtils.nullToEmpty(telegramData.id))
                    put("first_name", StringUtils.nullToEmpty(telegramData.first_name))
                    put("last_name", StringUtils.nullToEmpty(telegramData.last_name))
                    put("auth_date", StringUtils.nullToEmpty(telegramData.auth_date))
                    put("hash", StringUtils.nullToEmpty(telegramData.hash))
                    put("username", StringUtils.nullToEmpty(telegramData.username))
                    put("photo_url", StringUtils.nullToEmpty(telegramData.photo_url))
                }
            } else {
                requestMap.run {
                    put("thirdpartyId", spManager.getThirdpartyId())
                    put("thirdpartyType", spManager.getThirdpartyType())
                    put("thirdpartyAccount", spManager.getThirdpartyAccount())
                    put("nickName", spManager.getNickName())
                    put("headImage", spManager.getHeadImage())
                }
            }

            // The server receives a single field, data, which holds the encrypted JSON of
            // requestMap.
            val mapALL = HashMap<String, Any>()
            //数据req加密
            mapALL["data"] = CryptoUtil.encrypt(GsonUtil.toJson(requestMap), "YOUR_16_BYTE_KEY")

            mModel?.bindUserApi(mapALL, object : ApiObserver<LoginBean>() {
                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onSuccess(bean: LoginBean) {
                    mView?.hideNetDialog()
                    // Passing 1 keeps the Telegram context in dealLoginData for its captcha and
                    // verification choices.
                    dealLoginData(bean, count ?: "", password ?: "", "telegram_bind", 1)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    mView?.hideNetDialog()
                }
            })
        } else {
            val mapALL = HashMap<String, Any>()
            //数据req加密
            mapALL["data"] = CryptoUtil.encrypt(GsonUtil.toJson(requestMap), "YOUR_16_BYTE_KEY")

            mModel?.pwdLoginApi(mapALL, object : ApiObserver<LoginBean>() {
                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onSuccess(bean: LoginBean) {
                    mView?.hideNetDialog()
                    dealLoginData(bean, count ?: "", password ?: "", "login", 0)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    mView?.hideNetDialog()
                }
            })
        }
    }

    /**
     * Routes a LoginBean by resultCode. V10016 and V10017 are logins: the user data is saved, then
     * the user goes to 2FA binding or to the account manager. V50000 branches on obj.status,
     * V10036 opens 2FA verification, and V10035 and V10005 start an SMS or email OTP. V10060 asks
     * for a captcha, V10020 and V10045 show dialogs, and any other code resets handleType and
     * toasts msgInfo. The regulator value is saved for every response, with "0" as the default.
     */
    override fun dealLoginData(loginBean: LoginBean, userTel: String, userPassword: String, fromType: String, handleType: Int) {
        // Must run first, because later branches and follow-up calls such as getBindingTelSMSApi
        // read the field, not the parameter.
        this.handleType = handleType
        if (!loginBean.data?.obj?.crmUserId.isNullOrBlank()) {
            UserSession.setCrmUserId(StringUtils.nullToEmpty(loginBean.data?.obj?.crmUserId))
        }
        SpManager.setSuperviseNum(loginBean.data?.obj?.regulator ?: "0")

        val bundle = Bundle()
        when (loginBean.resultCode) {
            "V10016",
            "V10017" -> {
                // The second argument gives userType 1 only for V10017; V10016 stores 0.
                saveUserData(loginBean.data?.obj, loginBean.resultCode == "V10017", userPassword)
                val userIdentifier = SpManager.getUserIdentifier()
                ErrorReporter2.setUserIdentifier(userIdentifier)
                val tfaUser = loginBean.data?.obj?.twoFactorUser == true
                // isUser2faBinded is given false as its second argument, and an empty userId when
                // the response has none.
                val bindTFA = SpManager.isUser2faBinded(StringUtils.nullToEmpty(loginBean.data?.obj?.userId), false)
                if (!tfaUser && !bindTFA) {
                    val activity = context
                    // Reached only when neither the server nor local storage records 2FA. The
                    // OtpHelper callback picks the target: true opens TFABindingPromptActivity
                    // with "2", false opens the binding screen with this fromType.
                    OtpHelper.launchWithDialog(activity) {
                        if (it) {
                            TFABindingPromptActivity.start(activity, "2", needLoginUrl)
                        } else {
                            TFABindActivityMain.start(activity, fromType, null, needLoginUrl = StringUtils.nullToEmpty(needLoginUrl))
                        }
                    }
                } else {
                    // Users who already have 2FA skip binding and land in the account manager with
                    // the login URL.
                    openActivity(
                        AccountManagerActivity::class.java,
                        bundleOf("param_need_login_url" to StringUtils.nullToEmpty(needLoginUrl))
                    )
                }
            }

            "V50000" -> {
                val loginObjBean = loginBean.data?.obj
                // The bundle carries the handle type to whichever screen status 5, 6 or 8 opens.
                bundle.putInt("handle_type", handleType)
                when (loginObjBean?.status) {
                    "4" -> {
                        // Status 4 sends an email code with bizType 4 and no password.
                        emailSendEmailCodeApi("4", StringUtils.nullToEmpty(loginObjBean.email), "")
                    }

                    "5" -> {
                        //从登录页面过来就跳到密码登录页面
                        if (isFromLoginActivity) {
                            // Only status 5 also puts the login URL into the bundle.
                            bundle.putString("param_need_login_url", StringUtils.nullToEmpty(needLoginUrl))
                            openActivity(LoginPwdActivity::class.java, bundle)
                        } else {
                            mView?.thirdLoginSuccessRefreshView()
                        }
                    }

                    "6" -> {
                        openActivity(SignUpActivity::class.java, bundle)
                    }

                    "8" -> {
                        openActivity(EnterPasswordActivity::class.java, bundle)
                    }

                    else -> {
                        // Unknown statuses clear the third-party mark, so the next login is a
                        // plain one.
                        this.handleType = 0
                        ToastUtils.show(loginBean.msgInfo)
                    }
                }
            }

            "V10020" -> {
                // V10020 only shows the change-password dialog; no user data is saved.
                mView?.showDialogToChangePassword()
            }

            "V10036" -> {
                val obj = loginBean.data?.obj
                // Any exception while building the beans or starting the screen is printed and
                // swallowed, and the user stays on the current screen.
                try {
                    // mobile prefers the number from the response over the typed account.
                    // thirdHandleType is Telegram whenever handleType is non-zero. The
                    // verification param puts the typed account in email only for email logins.
                    val data = SignUpRequestBean(
                        mobile = StringUtils.firstNonNull(obj?.userTel, userTel),
                        countryCode = obj?.countryCode,
                        countryNum = obj?.code,
                        pwd = userPassword,
                        email = obj?.email,
                        handleType = if (nextType == 0) LoginHandleType.PHONE else LoginHandleType.EMAIL,
                        thirdHandleType = if (this.handleType == 0) null else ThirdHandleType.TELEGRAM
                    )

                    TFAVerifyActivity.start(
                        context = context,
                        fromType = fromType,
                        data = LoginVerificationParam(
                            email = if (nextType == 1) userTel else "",
                            userPassword = userPassword,
                            mobile = obj?.userTel ?: userTel,
                            countryCode = obj?.countryCode,
                            areaCode = obj?.code,
                            handleType = handleType,
                            nextType = nextType,
                            needAuthOptList = obj?.needAuthOptList
                        ),
                        bean = data,
                        loginUrl = StringUtils.nullToEmpty(needLoginUrl)
                    )
                } catch (throwable: Exception) {
                    throwable.printStackTrace()
                }
            }

            "V10060" -> {
                //需要人机验证
                if (handleType == 1) {
                    // The parameter, which equals the field after the first line of the method,
                    // chooses the Telegram captcha over the normal one.
                    mView?.showThirdLoginCaptcha()
                } else {
                    mView?.showCaptcha()
                }
            }

            "V10045" -> {
                //显示引导Dialog
                mView?.showGuideLoginDialog()
            }

            "V10035" -> {
                //未绑定电话号码
                val loginObjBean = loginBean.data?.obj
                // For special accounts, email logins get an email code with bizType 10 and the
                // password. Phone logins, and all non-special accounts, request an SMS through
                // getBindingTelSMSApi.
                if (SpManager.isSpecialAccount()) {
                    if (nextType == 0){
                        // The arguments shift by one against the parameter names: the response's
                        // userTel, countryCode and code fill countryCode, code and phoneCode, and
                        // no captcha is sent.
                        getBindingTelSMSApi(userTel, userPassword, StringUtils.nullToEmpty(loginObjBean?.userTel), StringUtils.nullToEmpty(loginObjBean?.countryCode), StringUtils.nullToEmpty(loginObjBean?.code), "")
                    }else{
                        emailSendEmailCodeApi("10", StringUtils.nullToEmpty(loginObjBean?.email), userPassword)
                    }
                } else {
                    getBindingTelSMSApi(userTel, userPassword, StringUtils.nullToEmpty(loginObjBean?.userTel), StringUtils.nullToEmpty(loginObjBean?.countryCode), StringUtils.nullToEmpty(loginObjBean?.code), "")
                }
            }
            "V10005" -> {
                val loginObjBean = loginBean.data?.obj
                // Falls back to the typed account when the response has no email. The tracker gets
                // the identity before any session data is saved.
                emailSendEmailCodeApi("4", loginObjBean?.email ?: userTel, userPassword)
                SensorsTracker.identify(loginObjBean?.userTel, loginObjBean?.email ?: userTel, loginObjBean?.emailEventID, loginObjBean?.crmUserId)
            }

            else -> {
                this.handleType = 0
                ToastUtils.show(loginBean.msgInfo)
            }
        }
    }

    /**
     * Requests an SMS code with bizType 10 and smsSendType 1. The third, fourth and fifth
     * parameters go out as phoneNumber, phoneCountryCode and phoneCode. A non-empty validateCode
     * adds the captcha answer and the smsCodeId saved from an earlier captcha response. Code 200
     * opens VerifySmsCodeNewActivity. Code 1010100028 saves the returned smsCodeId and asks the
     * view for a captcha. Other codes only toast.
     */
    override fun getBindingTelSMSApi(userTel: String, password: String, countryCode: String, code: String, phoneCode: String, validateCode: String) {
        mView?.showNetDialog()
        val reqMap = HashMap<String, Any>()
        reqMap["phoneNumber"] = countryCode
        reqMap["bizType"] = "10"
        reqMap["phoneCountryCode"] = code
        reqMap["userPassword"] = password
        reqMap["phoneCode"] = phoneCode
        reqMap["smsSendType"] = 1

        if (validateCode.isNotEmpty()) {
            reqMap["recaptcha"] = validateCode
            reqMap["smsCodeId"] = SpManager.getSmsCodeId("")
        }
        //入参加密
        val param = CryptoUtil.encrypt(
            GsonUtil.toJson(reqMap),
            "YOUR_16_BYTE_KEY"
        )
        // The encrypted string goes through GsonUtil.toJson again before it becomes the JSON body.
        val body: RequestBody = GsonUtil.toJson(param).toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.getBindingTelSMSApi(body, object : ApiObserver<GetVerificationCodeBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onSuccess(bean: GetVerificationCodeBean) {
                mView?.hideNetDialog()
                // Cleared on every success response; the captcha branch below sets it again from
                // the new data.
                SpManager.setSmsCodeId("")

                if ("200" == bean.code) {
                    if (!bean.msg.isNullOrEmpty()) ToastUtils.show(bean.msg)
                    val loginHandleType = if (nextType == 1) LoginHandleType.EMAIL else LoginHandleType.PHONE
                    // The handle type follows nextType while the send type is always phone.
                    // handleType 1 switches the sensors scene to third-party login.
                    var bean = SignUpRequestBean(countryCode, userTel, password, countryCode = code, countryNum = phoneCode, handleType = loginHandleType,
                        sendCodeType = SendCodeType.PHONE,
                        verifySmsCodeType = VerifySmsCodeActivity.VerifySmsCodeType.LOGIN_CHANGE_DEVICE,
                        thirdHandleType = if (handleType == 1) ThirdHandleType.TELEGRAM else null,
                        otpSensorsScene = if (handleType == 1) VerifySmsCodeViewModel.OTPSensorsScene.THIRD_PARTY_LOGIN else VerifySmsCodeViewModel.OTPSensorsScene.OTP_DEVICE_SWITCH
                    )
                    VerifySmsCodeNewActivity.start(context, bean, StringUtils.nullToEmpty(needLoginUrl))
                } else if ("1010100028" == bean.code) {
                    bean.data?.run {
                        SpManager.setSmsCodeId(smsCodeId)
                    }
                    // The view receives the original arguments, so a retry can repeat this call
                    // with a captcha answer.
                    mView?.showVeriCaptcha(userTel, countryCode, code, phoneCode, password)
                } else {
                    ToastUtils.show(bean.msg)
                }
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                mView?.hideNetDialog()
            }
        })
    }

    /**
     * Runs the same account checks as pwdLoginApi, then sends the passkey challenge and the
     * authenticator's JSON result with type 17 to the password login endpoint. Region keys are
     * always included, and are empty strings in email mode. dealLoginData handles every response
     * with an empty password.
     */
    override fun passkeyLoginApi(count: String?, challenge: String?, loginJsonResult: String?, passkeyId: String) {
        val countryCode = if (nextType == 0) areaCodeData.countryCode ?: "GB" else ""
        val countryNum = if (nextType == 0) areaCodeData.countryNum ?: "44" else ""

        if (nextType == 0) {
            //手机号
            if (TextUtils.isEmpty(count)
                || countryNum == "86" && count?.length != 11
                || countryNum != "86" && (count?.length ?: 0) > 15
            ) {
                ToastUtils.show(context.getString(R.string.please_enter_the_number))
                return
            }
        } else {
            //邮箱
            if (!TextValidator.isEmail(count)) {
                ToastUtils.show(context.getString(R.string.please_enter_the_correct_mail))
                return
            }
        }
        mView?.showNetDialog()
        val requestMap: MutableMap<String, Any> = hashMapOf(
            "count" to (count ?: ""),
            "countryCode" to (countryCode),
            "code" to (countryNum),
            "type" to 17,
            "passKeyId" to passkeyId,
            "challenge" to (challenge ?: ""),
            "loginJsonResult" to (loginJsonResult ?: "")
        )
        val mapALL = HashMap<String, Any>()
        //数据req加密
        mapALL["data"] = CryptoUtil.encrypt(GsonUtil.toJson(requestMap), "YOUR_16_BYTE_KEY")
        mModel?.pwdLoginApi(mapALL, object : ApiObserver<LoginBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onSuccess(bean: LoginBean) {
                mView?.hideNetDialog()
                dealLoginData(bean, count ?: "", "", "login", 0)
                // Checked after dealLoginData, so the failure callback also follows any screen
                // dealLoginData opened for codes such as V10036.
                if(bean.resultCode != "V10017" && bean.resultCode != "V10016"){
                    mView?.onPasskeyLoginFailed()
                }
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                mView?.hideNetDialog()
                mView?.onPasskeyLoginFailed()
            }
        })
    }

    /**
     * Fetches the passkey options for a phone or an email, and sends both keys when both are
     * non-empty. The phone variant adds areaCodeData.countryNum. The view starts the passkey
     * prompt only when jsonData is non-empty; otherwise the success response does nothing.
     */
    override fun passKeyLoginDataApi(phone: String, email: String) {
        val requestMap: HashMap<String, String?> = hashMapOf()
        if (phone.isNotEmpty()) {
            requestMap["phone"] = phone
            requestMap["code"] = areaCodeData.countryNum
        }
        if (email.isNotEmpty()) {
            requestMap["email"] = email
        }
        mModel?.passKeyLoginDataApi(requestMap, object : ApiObserver<PasskeyLoginData>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onSuccess(data: PasskeyLoginData) {
                if (!data.data?.obj?.jsonData.isNullOrEmpty()) {
                    mView?.startPasskey(
                        data.data?.obj?.jsonData ?: "",
                        data.data?.obj?.passKeyId ?: ""
                    )
                }
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                mView?.hideNetDialog()
                mView?.onPasskeyLoginFailed()
            }
        })
    }

    /**
     * Copies the login object into UserSession, applies the region and settings, then records the
     * account used. Empty fastCloseState, fastCloseCopyOrder and orderConfirmation become "2".
     * Screenshot sharing is on unless screenShare is exactly "0", so a missing value turns it on.
     */
    private fun saveUserData(loginBean: LoginObjBean?, normalLogin: Boolean, userPassword: String) {
        val userTel = loginBean?.userTel
        val code = loginBean?.code
        val countryCode = loginBean?.countryCode
        val email = loginBean?.email

        //保存用户信息
        val userSession = UserSession
        userSession.setUserTel(userTel)
        userSession.setCountryCode(countryCode)
        userSession.code = code
        userSession.setUserId(loginBean?.userId)
        userSession.setUserType(if (normalLogin) 1 else 0)
        userSession.setToken(loginBean?.token)
        userSession.setXToken(loginBean?.xtoken)
        userSession.fastCloseState = if (TextUtils.isEmpty(loginBean?.fastCloseState)) "2" else loginBean?.fastCloseState
        userSession.fastCloseCopyOrder = if (TextUtils.isEmpty(loginBean?.fastCloseCopyOrder)) "2" else loginBean?.fastCloseCopyOrder
        userSession.orderConfirmation = if (TextUtils.isEmpty(loginBean?.orderConfirmation)) "2" else loginBean?.orderConfirmation
        userSession.setEmail(email)
        userSession.setUserNick(loginBean?.userNick)
        userSession.setPic(loginBean?.pic)
        userSession.setPassword(userPassword)
        if (loginBean != null) {
            // A non-null userRegion makes DomainSwitcher switch the trading domain.
            loginBean.userRegion?.let {
                DomainSwitcher.setTradeDomain(it)
            }
        }
        loginBean?.countryId?.let {
            userSession.setCountryId(it)
        }
        // The analytics id joins the country number and the phone. A null part becomes the text
        // "null" through Kotlin's nullable string concatenation.
        AnalyticsHelper.firebaseAnalytics.setUserId(code + userTel)

        //保存接口返回的配置
        SpManager.apply {
            setScreenshotShareEnabled(loginBean?.screenShare != "0")
        }

        // The remembered identifier depends on this login's mode, not on the response. Email posts
        // a plain EmailEvent. Phone posts a sticky LoginPhoneEvent that later subscribers still
        // receive, and also persists the region with areaCodeData's name.
        if (nextType == 1) {
            if (email != null && email.isNotBlank()) {
                val emailEvent = EmailEvent()
                emailEvent.email = email
                EventBus.getDefault().post(emailEvent)
                LoginHistoryStore.getInstance().addEmail(email)
            }
        } else {
            if (userTel != null && userTel.isNotBlank()) {
                val phoneevent = LoginPhoneEvent()
                phoneevent.phone = userTel
                EventBus.getDefault().postSticky(phoneevent)
                LoginHistoryStore.getInstance().addMobile(userTel)
                //存入接口返回数据
                SpManager.run {
                    setUserTel(StringUtils.nullToEmpty(userTel))
                    setCountryCode(StringUtils.nullToEmpty(countryCode))
                    setCountryNum(StringUtils.nullToEmpty(code))
                    setCountryName(StringUtils.nullToEmpty(areaCodeData.countryName))
                }
            }
        }

        SensorsTracker.identify(loginBean?.userTel, loginBean?.email, loginBean?.emailEventID, loginBean?.crmUserId)
        ErrorReporter2.bindUser()
    }

    /**
     * Sends an email OTP through the older endpoint; bizType 24 goes to emailSendEmailCodeNewApi
     * instead. V00000 toasts and hands the txId to the view for OTP entry. V10060 asks the view to
     * verify the email first. Other codes only toast. The password is only passed on to the view.
     */
    override fun emailSendEmailCodeApi(
        bizType: String,
        email: String,
        password: String
    ) {
        if (bizType == "24") {
            //新接口
            emailSendEmailCodeNewApi("24", email, password)
            return
        }
        mView?.showNetDialog()
        val reqMap = HashMap<String, Any>()
        reqMap["email"] = email
        reqMap["bizType"] = bizType

        mModel?.emailSendEmailCodeApi(reqMap, object : ApiObserver<ForgetPwdVerificationCodeBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onSuccess(bean: ForgetPwdVerificationCodeBean) {
                mView?.hideNetDialog()
                if ("V00000" == bean.resultCode) {
                    ToastUtils.show(bean.msgInfo)
                    val txId = StringUtils.nullToEmpty(bean.data?.obj?.txId)
                    mView?.goEmailOTPVerify(email, password, txId, bizType)
                } else if (bean.resultCode == "V10060") {
                    //验证邮箱
                    mView?.showVerifyEmail(email, password, bizType)
                } else {
                    ToastUtils.show(bean.msgInfo)
                }
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                mView?.hideNetDialog()
            }
        })
    }

    /**
     * 发送邮箱验证码（新接口）
     */
    private fun emailSendEmailCodeNewApi(bizType: String, email: String, password: String) {
        // The map is sent unencrypted as a JSON body. Here 1010100028 means the email must be
        // verified first, and 200 means the code was sent.
        mView?.showNetDialog()
        val reqMap = HashMap<String, Any>()
        reqMap["email"] = email
        reqMap["bizType"] = bizType
        val body: RequestBody = GsonUtil.toJson(reqMap).toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.emailSendEmailCodeNewApi(body, object : ApiObserver<NewChangeTFAOtpBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onSuccess(bean: NewChangeTFAOtpBean) {
                mView?.hideNetDialog()
                if ("1010100028" == bean.code) {
                    mView?.showVerifyEmail(email, password, bizType)
                }else if ("200" == bean.code) {
                    ToastUtils.show(bean.msg)
                    val txId = StringUtils.nullToEmpty(bean.data?.txId)
                    mView?.goEmailOTPVerify(email, password, txId, bizType)
                } else {
                    ToastUtils.show(bean.msg)
                }
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                mView?.hideNetDialog()
            }
        })
    }

    /**
     * Logs in with stored third-party authorization: Telegram data when saved, otherwise the
     * generic third-party id, type and account. The captcha answer and password are added only
     * when non-blank. The encrypted string itself is the body. thirdPartyLoginData handles the
     * response with an empty account and fromType telegram_login.
     */
    override fun thirdLoginTelegramApi(validate: String?, password: String?) {
        val param = mutableMapOf<String, Any?>()

        //填充Telegram授权返回参数
        val spManager = SpManager
        val telegramData = spManager.getTelegramAuthorizeData()
        if (telegramData != null) {
            param.run {
                put("thirdpartyType", "4")
                put("telegramId", StringUtils.nullToEmpty(telegramData.id))
                put("first_name", StringUtils.nullToEmpty(telegramData.first_name))
                put("last_name", StringUtils.nullToEmpty(telegramData.last_name))
                put("auth_date", StringUtils.nullToEmpty(telegramData.auth_date))
                put("hash", StringUtils.nullToEmpty(telegramData.hash))
                put("username", StringUtils.nullToEmpty(telegramData.username))
                put("photo_url", StringUtils.nullToEmpty(telegramData.photo_url))
            }
        } else {
            param.run {
                put("thirdpartyId", spManager.getThirdpartyId())
                put("thirdpartyType", spManager.getThirdpartyType())
                put("thirdpartyAccount", spManager.getThirdpartyAccount())
            }
        }

        if (!validate.isNullOrBlank()) {
            param["recaptcha"] = StringUtils.nullToEmpty(validate)
        }
        if (!password.isNullOrBlank()) {
            param["userPassword"] = StringUtils.nullToEmpty(password)
        }

        //数据req加密
        val reqData = CryptoUtil.encrypt(GsonUtil.toJson(param), "YOUR_16_BYTE_KEY")
        val body: RequestBody = reqData.toRequestBody("application/json".toMediaTypeOrNull())

        // The dialog is shown only once the body is built, just before the request.
        mView?.showNetDialog()
        mModel?.thirdPartyLoginApi(body, object : ApiObserver<ThirdPartyLoginBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onSuccess(bean: ThirdPartyLoginBean) {
                mView?.hideNetDialog()
                thirdPartyLoginData(bean, "", StringUtils.nullToEmpty(password), "telegram_login")
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                mView?.hideNetDialog()
            }
        })
    }

    /**
     * Handles the numeric codes of the third-party endpoint the way dealLoginData handles result
     * codes. 1001004027 and 1001004028 log in, and 1001004028 stores user type 1. 1001004005
     * starts an SMS or email OTP, 1001004007 opens 2FA verification, and 1001004044 branches on
     * status. 1001004015 shows the third-party captcha and 1001004061 the guide dialog. handleType
     * is set to 1 at the start.
     */
    private fun thirdPartyLoginData(loginBean: ThirdPartyLoginBean, userTel: String, userPassword: String, fromType: String) {
        handleType = 1
        if (!loginBean.data?.crmUserId.isNullOrBlank()) {
            UserSession.setCrmUserId(StringUtils.nullToEmpty(loginBean.data?.crmUserId))
        }
        SpManager.setSuperviseNum(loginBean.data?.regulator ?: "0")

        val bundle = Bundle()
        when (loginBean.code) {
            "1001004027",
            "1001004028" -> {
                saveUserData(loginBean.data, loginBean.code == "1001004028", userPassword)
                val userIdentifier = SpManager.getUserIdentifier()
                ErrorReporter2.setUserIdentifier(userIdentifier)
                val tfaUser = loginBean.data?.twoFactorUser == true
                val bindTFA = SpManager.isUser2faBinded(StringUtils.nullToEmpty(loginBean.data?.userId), false)
                if (!tfaUser && !bindTFA) {
                    val activity = context
                    OtpHelper.launchWithDialog(activity) {
                        if (it) {
                            TFABindingPromptActivity.start(activity, "2", StringUtils.nullToEmpty(needLoginUrl))
                        } else {
                            TFABindActivityMain.start(activity, fromType, null, needLoginUrl = StringUtils.nullToEmpty(needLoginUrl))
                        }
                    }
                } else {
                    openActivity(
                        AccountManagerActivity::class.java,
                        bundleOf("param_need_login_url" to StringUtils.nullToEmpty(needLoginUrl))
                    )
                }
            }
            "1001004005" -> {
                val loginObjBean = loginBean.data
                if (SpManager.isSpecialAccount()) {
                    if (nextType == 0){
                        // userTel arrives empty from thirdLoginTelegramApi, so the phone sent to
                        // the server comes from the response.
                        getBindingTelSMSApi(userTel, userPassword, StringUtils.nullToEmpty(loginObjBean?.userTel), StringUtils.nullToEmpty(loginObjBean?.countryCode), StringUtils.nullToEmpty(loginObjBean?.code), "")
                    }else{
                        emailSendEmailCodeApi("10", StringUtils.nullToEmpty(loginObjBean?.email), userPassword)
                    }
                } else {
                    getBindingTelSMSApi(userTel, userPassword, StringUtils.nullToEmpty(loginObjBean?.userTel), StringUtils.nullToEmpty(loginObjBean?.countryCode), StringUtils.nullToEmpty(loginObjBean?.code), "")
                }
            }
            "1001004007" -> {
                val loginObjBean = loginBean.data
                try {
                    // thirdHandleType is always Telegram here, whatever handleType holds.
                    val signUpRequestBean = SignUpRequestBean(
                        mobile = StringUtils.firstNonNull(loginObjBean?.userTel, userTel),
                        countryCode = loginObjBean?.countryCode,
                        countryNum = loginObjBean?.code,
                        pwd = userPassword,
                        email = loginObjBean?.email,
                        handleType = if (nextType == 0) LoginHandleType.PHONE else LoginHandleType.EMAIL,
                        thirdHandleType = ThirdHandleType.TELEGRAM
                    )

                    TFAVerifyActivity.start(
                        context = context,
                        fromType = fromType,
                        data = LoginVerificationParam(
                            email = if (nextType == 1) userTel else "",
                            userPassword = userPassword,
                            mobile = loginObjBean?.userTel ?: userTel,
                            countryCode = loginObjBean?.countryCode,
                            areaCode = loginObjBean?.code,
                            handleType = handleType,
                            nextType = nextType,
                            needAuthOptList = loginObjBean?.needAuthOptList
                        ),
                        bean = signUpRequestBean,
                        loginUrl = StringUtils.nullToEmpty(needLoginUrl)
                    )
                } catch (throwable: Exception) {
                    throwable.printStackTrace()
                }
            }
            "1001004044" -> {
                val loginObjBean = loginBean.data
                bundle.putInt("handle_type", handleType)
                when (loginObjBean?.status) {
                    "4" -> {
                        emailSendEmailCodeApi("4", StringUtils.nullToEmpty(loginObjBean.email), "")
                    }
                    "5" -> {
                        //从登录页面过来就跳到密码登录页面
                        if (isFromLoginActivity) {
                            bundle.putString("param_need_login_url", StringUtils.nullToEmpty(needLoginUrl))
                            openActivity(LoginPwdActivity::class.java, bundle)
                        } else {
                            mView?.thirdLoginSuccessRefreshView()
                        }
                    }
                    "6" -> {
                        openActivity(SignUpActivity::class.java, bundle)
                    }
                    "8" -> {
                        openActivity(EnterPasswordActivity::class.java, bundle)
                    }
                    else -> {
                        this.handleType = 0
                        // The status-level fallback toasts msgInfo, while the outer fallback below
                        // uses msg.
                        ToastUtils.show(loginBean.msgInfo)
                    }
                }
            }
            "1001004015" -> {
                //需要人机验证
                mView?.showThirdLoginCaptcha()
            }
            "1001004061" -> {
                //显示引导Dialog
                mView?.showGuideLoginDialog()
            }
            else -> {
                this.handleType = 0
                ToastUtils.show(loginBean.msg)
            }
        }
    }

    /**
     * Fetches the bot data needed to start Telegram authorization. Any code other than 200 toasts
     * the message, and the view is not notified.
     */
    override fun telegramGetBotIdApi() {
        mView?.showNetDialog()
        mModel?.telegramGetBotIdApi(object : ApiObserver<TelegramGetBotBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onSuccess(bean: TelegramGetBotBean) {
                mView?.hideNetDialog()
                if ("200" != bean.code) {
                    ToastUtils.show(bean.msg)
                    return
                }
                mView?.telegramGetBotIdSuccess(bean.data)
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                mView?.hideNetDialog()
            }
        })
    }

    /**
     * Reports a Telegram button click with the screen position as its only property.
     */
    fun sensorsTrackThirdLogin(position: String) {
        SensorsTracker.track("Login_Telegram_Click", JSONObject().apply {
            put("position", position)
        })
    }
}
