/*
 * Drives a registration screen: it picks the phone country, validates phone, SMS code, email and
 * password input, asks the model for SMS codes and account creation, and then logs into a trading
 * account. The shared state is registerRequestBean. Its country fields are filled by initAreaCode,
 * getAreaCode or initAreaData, and getCode, checkSmsCode and registerAccount read them later. Each
 * network call goes through the model with an ApiObserver that adds its Disposable to mRxManager,
 * hides the loading view when done, and reports to the view. A successful registration runs
 * registerAccount, then saveData to store the session, then mt4Login, whose success leads to
 * account opening or the main screen.
 */
package cn.com.torrovo.page.user.register

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.account.LoginBean
import cn.com.torrovo.data.account.LoginObjBean
import cn.com.torrovo.data.account.RealAccountCacheBean
import cn.com.torrovo.data.account.SelectCountryNumberBean
import cn.com.torrovo.data.account.VerificationCodeData
import cn.com.torrovo.data.init.TradeAccountLoginBean
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.util.GsonUtil
import com.google.gson.JsonObject
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.AccountOpener
import unnamed.ActivityStack
import unnamed.SensorsTracker
import unnamed.AnalyticsHelper
import unnamed.ApiObserver
import unnamed.CountryConfig
import io.reactivex.disposables.Disposable
import unnamed.EmailValidator
import org.greenrobot.eventbus.EventBus
import unnamed.RegisterRequestBean
import unnamed.RegisterView
import unnamed.ResidenceData2
import unnamed.ViewUtils2
import unnamed.SessionManager
import unnamed.ToastUtil
import unnamed.UserSession
import unnamed.ResendCodeUtil
import unnamed.SignUtil
import unnamed.ifNull

import unnamed.ToastUtils
/**
 * Every view and model access uses a safe cast plus a safe call. If mView is not a RegisterView or
 * mModel is not a RegistestContract.Model, that step is skipped without error.
 */
open class RegisterPresenterMain : RegistestContract.Presenter() {

    /**
     * Only its country is read, and only in registerAccount when the area number is "61".
     */
    var selectResidenceEvent: ResidenceData2? = null

    /**
     * Mutable request state kept across all steps. Changing a field here changes what later
     * validations and requests send.
     */
    var registerRequestBean: RegisterRequestBean = RegisterRequestBean()

    //初始化地区数据
    private fun initAreaData() {
        // Fallback used when the locale has no country, the server lookup fails or finds no match.
        // It also writes the default to SpManager, so the next initAreaCode restores it instead of
        // fetching again.
        val df = CountryConfig.defaultCountry
        registerRequestBean.countryCode = df.countryCode
        registerRequestBean.countryNum = df.countryNum
        registerRequestBean.countryName = df.countryName
        (mView as? RegisterView)?.updateAreaUi()
        SpManager.setCountryNum(df.countryNum)
        SpManager.setCountryName(df.countryName)
        SpManager.setCountryCode(df.countryCode)
    }

    override fun checkEmail(email: String?) {
        // A null email is sent as an empty string rather than skipping the request.
        val map = HashMap<String, Any>().apply { put("email", email ?: "") }
        (mView as? RegisterView)?.showLoading()
        (mModel as? RegistestContract.Model)?.checkEmail(map, object :
            ApiObserver<RealAccountCacheBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onSuccess(t: RealAccountCacheBean) {
                (mView as? RegisterView)?.hideLoading()
                // Only result code V00000 counts as an answer. Then a true emailStatus shows the
                // exists prompt, while false or null shows nothing beyond hiding the loading view.
                if (t.resultCode == "V00000") {
                    // 邮箱已注册
                    if (t.data?.obj?.emailStatus == true) {
                        (mView as? RegisterView)?.showAccountExists(email)
                    }
                } else {
                    ToastUtils.show(t.msgInfo)
                }
            }

            // Error handling is left to the ApiObserver base; only the loading view is hidden
            // here. Every observer in this class follows this pattern.
            override fun onError(e: Throwable?) {
                super.onError(e)
                (mView as? RegisterView)?.hideLoading()
            }
        })
    }

    /**
     * Decides whether to call registerAccount. When checkEmail is false, the email is not
     * validated at all and a null one becomes "".
     */
    override fun checkInfo(
        firstName: String?,
        lastName: String?,
        email: String?,
        userPassword: String?,
        checkEmail: Boolean
    ) {
        // The checks run inside the ViewUtils2.post lambda, so return@post only leaves that lambda
        // and skips registerAccount. checkInfo itself has already returned by then.
        ViewUtils2.post {
            when {
                // An empty password, and an empty email when checkEmail is set, stop silently with
                // no toast. Only a malformed email shows a message.
                userPassword.isNullOrEmpty() -> {
                    return@post
                }

                checkEmail && email.isNullOrEmpty() -> {
                    return@post
                }

                checkEmail && !EmailValidator.isValid(email) -> {
                    ToastUtils.show(
                        context.getString(
                            R.string.please_enter_the_correct_mail
                        )
                    )
                    return@post
                }
            }

            registerAccount(firstName, lastName, email ?: "", userPassword)
        }
    }

    override fun checkSmsCode(code: String?) {
        // If the bean has no area number, the default country's number is used, both for the
        // length rule and for the "code" field.
        val areaCode = registerRequestBean.countryNum ?: CountryConfig.defaultCountry.countryNum
        val number = registerRequestBean.phoneNumber
        if (TextUtils.isEmpty(registerRequestBean.phoneNumber)) {
            ToastUtils.show(context.getString(R.string.please_enter_the_number))
            return
        }
        // With area number 86 the phone must be exactly 11 characters; any other area allows up to
        // 15. For example, a 12-character number fails under 86 but passes elsewhere. The same
        // rules are then applied again, keyed on countryCode.
        if (areaCode == "86" && (registerRequestBean.phoneNumber?.length != 11)
        ) {
            ToastUtils.show(context.getString(R.string.please_enter_the_number))
            return
        }
        if (areaCode != "86" && (registerRequestBean.phoneNumber?.length ?: 0 > 15)
        ) {
            ToastUtils.show(context.getString(R.string.please_enter_the_number))
            return
        }
        if (registerRequestBean.countryCode == "86" && (registerRequestBean.phoneNumber?.length != 11)
        ) {
            ToastUtils.show(context.getString(R.string.please_enter_the_number))
            return
        }
        if (registerRequestBean.countryCode != "86" && ((registerRequestBean.phoneNumber?.length
                ?: 0) > 15)
        ) {
            ToastUtils.show(context.getString(R.string.please_enter_the_number))
            return
        }
        // The SMS code must be exactly 6 characters. A null code counts as length 0 and is
        // rejected.
        if ((code?.length ?: 0) != 6) {
            ToastUtils.show(context.getString(R.string.please_enter_the_code))
            return
        }
        // Only an explicit false blocks the request; a null agreementRead lets it through.
        if (registerRequestBean.agreementRead == false) {
            ToastUtils.show(context.getString(R.string.please_read_and_registration_agreement))
            return
        }
        (mView as? RegisterView)?.showLoading()
        val map = HashMap<String, Any>().apply {
            put("phoneNum", number ?: "")
            put("validateCode", code ?: "")
            put("code", areaCode)
        }
        (mModel as? RegistestContract.Model)?.checkSmsCode(map, object : ApiObserver<BaseBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onSuccess(t: BaseBean) {
                (mView as? RegisterView)?.hideLoading()
                if (t.resultCode == "V00000") {
                    // On V00000 the accepted code is kept in the bean for later steps. The country
                    // is persisted so that initAreaCode restores it next time, and only then is
                    // onRegisterSuccess called.
                    registerRequestBean.validateCode = code
                    SpManager.setCountryCode(registerRequestBean.countryCode.ifNull())
                    SpManager.setCountryNum(registerRequestBean.countryNum.ifNull())
                    SpManager.setCountryName(registerRequestBean.countryName.ifNull())
                    (mView as? RegisterView)?.onRegisterSuccess()
                    return
                }
                ToastUtils.show(t.msgInfo)

            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                (mView as? RegisterView)?.hideLoading()
            }
        })
    }

    /**
     * Matches the device locale's country against the server's country list to preselect the phone
     * area.
     */
    override fun getAreaCode() {
        val df = Locale.getDefault()
        val specialCode = df.country
        // With no locale country there is nothing to match, so the request is skipped and the
        // default is used.
        if (TextUtils.isEmpty(specialCode)) {
            initAreaData()
            return
        }
        (mView as? RegisterView)?.showLoading()
        (mModel as? RegistestContract.Model)?.getAreaCode(object :
            ApiObserver<SelectCountryNumberBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onSuccess(t: SelectCountryNumberBean) {
                (mView as? RegisterView)?.hideLoading()
                // Any result code other than V00000 falls back to the default country.
                if (t?.resultCode != "V00000") {
                    initAreaData()
                    return
                }
                val list = t.data?.obj ?: arrayListOf()
                // Walks the groups in order. return@forEach moves on to the next group when a
                // group has no item with the locale's country; return@outer stops at the first
                // match. For example, with locale country "FR" and a matching item in the second
                // group, that item's code, number and name are copied to the bean and to
                // SpManager. The strings must be equal exactly.
                run outer@{
                    list.forEach {
                        val bean = (it.list ?: arrayListOf()).find { item ->
                            item.countryCode == specialCode
                        } ?: return@forEach
                        registerRequestBean.countryCode = bean.countryCode
                        registerRequestBean.countryNum = bean.countryNum
                        registerRequestBean.countryName = bean.countryName
                        SpManager.setCountryNum(bean.countryNum.ifNull())
                        SpManager.setCountryName(bean.countryName.ifNull())
                        SpManager.setCountryCode(bean.countryCode.ifNull())
                        (mView as? RegisterView)?.updateAreaUi()
                        return@outer
                    }
                }
                // With no match, the default is applied only if the bean still has no countryCode.
                // A code set earlier is kept.
                if (TextUtils.isEmpty(registerRequestBean.countryCode)) {
                    initAreaData()
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                (mView as? RegisterView)?.hideLoading()
                // A network error also falls back to the default, so the area UI is still
                // refreshed.
                initAreaData()
            }
        })
    }

    /**
     * Requests an SMS code. It uses the same phone-length and agreement rules as checkSmsCode, but
     * sends both the area number and the country code.
     */
    override fun getCode(validateCode: String, smsSendType: String) {
        val areaCode = registerRequestBean.countryNum ?: CountryConfig.defaultCountry.countryNum
        val areaCodeEn = registerRequestBean.countryCode ?: CountryConfig.defaultCountry.countryCode
        val number = registerRequestBean.phoneNumber
        if (TextUtils.isEmpty(registerRequestBean.phoneNumber)) {
            ToastUtils.show(context.getString(R.string.please_enter_the_number))
            return
        }
        val chinese = areaCode == "86"
        if (chinese && (registerRequestBean.phoneNumber?.length != 11)
        ) {
            ToastUtils.show(context.getString(R.string.please_enter_the_number))
            return
        }

        if (areaCode != "86" && (registerRequestBean.phoneNumber?.length ?: 0 > 15)
        ) {
            ToastUtils.show(context.getString(R.string.please_enter_the_number))
            return
        }

        if (registerRequestBean.agreementRead == false) {
            ToastUtils.show(context.getString(R.string.please_read_and_registration_agreement))
            return
        }
        // recaptcha and the stored smsCodeId are added only when validateCode is non-empty;
        // otherwise both keys are left out of the request.
        val map = HashMap<String, Any>().apply {
            if (validateCode.isNotEmpty()) {
                put("recaptcha", validateCode)
                put("smsCodeId", SpManager.getSmsCodeId(""))
            }
            put("userTel", number ?: "")
            put("phoneCountryCode", areaCodeEn)
            put("code", areaCode)
            put("smsSendType", smsSendType)
        }
        (mView as? RegisterView)?.showLoading()
        (mModel as? RegistestContract.Model)?.getCode(map, object :
            ApiObserver<VerificationCodeData>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onSuccess(t: VerificationCodeData) {
                // The stored smsCodeId is cleared on every successful response before branching.
                // Only V10060 stores a new one, so an old ID is never resent after another result.
                SpManager.setSmsCodeId("")
                (mView as? RegisterView)?.hideLoading()
                // For V10030 the view gets error type 99 with the server message, and no toast is
                // shown.
                if (t.resultCode == "V10030") {
                    (mView as? RegisterView)?.showError(99, t.msgInfo)
                    return
                }
                if (t.resultCode == "V10060") {
                    (mView as? RegisterView)?.onSmsSent()
                    val smsCodeId = t.data?.obj?.smsCodeId ?: ""
                    SpManager.setSmsCodeId(smsCodeId)
                    return
                }
                // Other codes show msgInfo as a toast. V00000 also calls onRegisterSuccess after
                // the toast.
                ToastUtils.show(t.msgInfo)
                if (t.resultCode != "V00000") {
                    return
                }
                (mView as? RegisterView)?.onRegisterSuccess()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                (mView as? RegisterView)?.hideLoading()
            }
        })
    }

    /**
     * Stores the account type that mt4Login later checks, then restores the country saved in
     * SpManager or looks it up.
     */
    @SuppressLint("SetTextI18n")
    override fun initAreaCode(accountType: Int) {
        registerRequestBean.accountType = accountType
        // Math.random() lies in [0, 1), so random lies in [0, 3) and randomNumber is 1, 2 or 3.
        // For example, 0.7 × 3 = 2.1 gives 2 + 1 = 3.
        val random = Math.random() * 3
        registerRequestBean.randomNumber = random.toInt() + 1
        val df = CountryConfig.defaultCountry
        val cName = SpManager.getCountryCode(df.countryCode)
        val cNum = SpManager.getCountryNum()
        // The default country name is the fallback only when the stored number equals the default
        // number. Otherwise the fallback is "", so a name never pairs with the wrong number.
        val cPhoneName = SpManager.getCountryName(
            if (cNum == df.countryNum) df.countryName
            else ""
        )
        // An empty stored number means nothing was saved, so getAreaCode fills the bean
        // asynchronously. The bean is not touched here in that case.
        if (TextUtils.isEmpty(cNum)) {
            getAreaCode()
            return
        }
        registerRequestBean.countryCode = cName
        registerRequestBean.countryNum = cNum
        registerRequestBean.countryName = cPhoneName
        (mView as? RegisterView)?.updateAreaUi()
    }

    /**
     * Sets up the shared ResendCodeUtil with 60 and the view's callback. startSendCodeUtil and
     * stopSendCodeUtil act on that same object.
     */
    override fun initSendCodeUtil(callback: ResendCodeUtil.Callback) {
        ResendCodeUtil.init(60, callback)
    }

    override fun mt4Login(account: String) {
        (mView as? RegisterView)?.showLoading()
        // Login data comes from UserSession, which saveData has just filled with the new token and
        // account type.
        val jsonObject = JsonObject().apply {
            addProperty("login", account)
            addProperty("serverId", UserSession.getServerId())
            addProperty("token", UserSession.getToken())
            addProperty("accountType", UserSession.getAccountType())
        }

        // The inner object is sent as a string, not a nested object. The body looks like
        // {"data":"{\"login\":\"…\",…}"}, with the inner JSON escaped.
        val jsonObjectResult = JsonObject().apply { addProperty("data", jsonObject.toString()) }
        val body = jsonObjectResult.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())

        (mModel as? RegistestContract.Model)?.bindMT4Login(body, object :
            ApiObserver<TradeAccountLoginBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onSuccess(t: TradeAccountLoginBean) {
                (mView as? RegisterView)?.hideLoading()
                // Success here is code "200", unlike the V-codes used elsewhere. The new token
                // replaces the registration token before the events are posted.
                if (t.code == "200") {
                    UserSession.setToken(t.data?.token)
                    AnalyticsHelper.getInstance().setUserId(UserSession.getUserId() + UserSession.getAccountCd())
                    EventBus.getDefault().post("subscribe_topic")
                    EventBus.getDefault().post("switch_account")
                    if (registerRequestBean.loginType == 1) {
                        EventBus.getDefault().post("refresh_personal_info_data")
                    }
                    // accountType 1, set in initAreaCode, closes this screen and opens account
                    // opening with the bundle. Every other value goes to the main screen.
                    if (registerRequestBean.accountType == 1) {
                        (mView as? RegisterView)?.getActivity()?.finish()
                        val bundle = Bundle().apply {
                            putString("sourceType", "ta")
                            putInt("souce_open_acount", 1)
                        }
                        AccountOpener.open((mView as? RegisterView)?.getActivity(), bundle)
                    } else (mView as? RegisterView)?.goToMain()
                    // The login activities are finished only after navigation has started, on both
                    // branches.
                    ActivityStack.getInstance()
                        .finishActivity(LoginActivity::class.java)
                    ActivityStack.getInstance()
                        .finishActivity(LoginPwdActivity::class.java)
                    return
                }
                // Any other code shows the message and logs out of both UserSession and
                // SessionManager, dropping the session saveData had just stored.
                ToastUtils.show(t.info)
                UserSession.logout()
                SessionManager.logout()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                (mView as? RegisterView)?.hideLoading()
            }
        })
    }

    /**
     * Builds one field map. loginType 1 sends it to thirdpartyRegister; any other value sends it
     * to registerAcount.
     */
    override fun registerAccount(
        firstName: String?, lastName: String?,
        email: String, userPassword: String
    ) {
        (mView as? RegisterView)?.showLoading()
        // Missing bean values fall back to the default country. These same two values are later
        // handed to saveData for storage.
        val phoneCountryCode = registerRequestBean.countryCode ?: CountryConfig.defaultCountry.countryCode
        val code = registerRequestBean.countryNum ?: CountryConfig.defaultCountry.countryNum
        val map = HashMap<String, Any?>().apply {
            put("userTel", registerRequestBean.phoneNumber ?: "")
            put("userPassword", userPassword)
            put("readingProtocol", "1")
            put("code", code)
            put("email", email)
            // This refereeEmail comes from the invite code. The put of a stored refereeEmail below
            // replaces it when that value is non-empty.
            put("refereeEmail", registerRequestBean.inviteCode ?: "")
            put("inviteCode", registerRequestBean.inviteCode ?: "")
            put("demoRegisterStyle", registerRequestBean.demoRegisterStyle)
            put("phoneCountryCode", phoneCountryCode)
            put("registerSource", (SpManager.getRegisterSource()))//来源
            put("usCitizen", "false")

            // Name fields, and later the residence country, are added only when the area number is
            // "61".
            if (code == "61") {
                put("firstName", firstName ?: "")
                put("lastName", lastName ?: "")
            }
            // Each stored attribution value is added only when non-empty, so empty ones never
            // reach the request. cid is sent Base64-encoded from its UTF-8 bytes.
            if (SpManager.getCid("") != "") {
                put(
                    "cid", String(
                        Base64.encode(SpManager.getCid("").toByteArray(Charsets.UTF_8), Base64.DEFAULT)
                    )
                )
            }
            if (SpManager.getCxd("") != "") {
                put("cxd", SpManager.getCxd(""))
            }
            if (SpManager.getRefereeEmail("") != "") {
                put("refereeEmail", SpManager.getRefereeEmail(""))
            }
            if (SpManager.getLeadSource("") != "") {
                put("leadSource", SpManager.getLeadSource(""))
            }
            if (SpManager.getCp("") != "") {
                put("cp", SpManager.getCp(""))
            }
            if (SpManager.getAgentAccountNum("") != "") {
                put("agentAccountNum", SpManager.getAgentAccountNum(""))
            }

            if ("61" == code) {
                selectResidenceEvent?.let {
                    it.country?.let { country -> put("country", country) }
                }
            }

            // Third-party path. Telegram authorization data takes priority; otherwise the generic
            // third-party id, type, account, nickname and avatar are sent.
            if (registerRequestBean.loginType == 1) {
                put("randStr", registerRequestBean.randStr ?: "")
                val telegramBean = SpManager.getTelegramAuthorizeData()
                if (telegramBean != null) {
                    put("thirdpartyType", "4")
                    put("telegramId", telegramBean.id.ifNull())
                    put("first_name", telegramBean.first_name.ifNull())
                    put("last_name", telegramBean.last_name.ifNull())
                    put("auth_date", telegramBean.auth_date.ifNull())
                    put("hash", telegramBean.hash.ifNull())
                    put("username", telegramBean.username.ifNull())
                    put("photo_url", telegramBean.photo_url.ifNull())
                } else {
                    put(
                        "thirdpartyId",
                        SpManager.getThirdpartyId()
                    )
                    put(
                        "thirdpartyType",
                        SpManager.getThirdpartyType()
                    )
                    put(
                        "thirdpartyAccount",
                        SpManager.getThirdpartyAccount()
                    )
                    put("nickName", SpManager.getNickName())
                    put("headImage", SpManager.getHeadImage())
                }

                val map1 = HashMap<String, Any>()
                // Inside apply, this is the map being built, so every field put so far is
                // serialized to JSON, signed, and sent as the single "data" field.
                val encrypt =
                    SignUtil.sign(GsonUtil.toJson(this), "YOUR_ENCRYPT_KEY")
                map1["data"] = encrypt
                (mModel as? RegistestContract.Model)?.thirdpartyRegister(
                    map1,
                    object : ApiObserver<LoginBean>() {
                        override fun onSubscribe(d: Disposable) {
                            mRxManager.add(d)
                        }

                        override fun onSuccess(t: LoginBean) {
                            (mView as? RegisterView)?.hideLoading()
                            // Success here is result code 00000000. saveData then stores the
                            // session and continues to mt4Login.
                            if (t.resultCode == "00000000") {
                                saveData(t.data?.obj, registerRequestBean.phoneNumber, phoneCountryCode, code, userPassword)
                                return
                            }
                            ToastUtils.show(t.msgInfo)
                        }

                        override fun onError(e: Throwable?) {
                            super.onError(e)
                            (mView as? RegisterView)?.hideLoading()
                        }
                    })
                // apply is inline, so this return leaves registerAccount itself. That keeps the
                // plain registration request below from also being sent.
                return
            }

            val map1 = HashMap<String, Any>()
            val encrypt =
                SignUtil.sign(GsonUtil.toJson(this), "YOUR_ENCRYPT_KEY")
            map1["data"] = encrypt
            (mModel as? RegistestContract.Model)?.registerAcount(
                map1,
                object : ApiObserver<LoginBean>() {
                    override fun onSubscribe(d: Disposable) {
                        mRxManager.add(d)
                    }

                    override fun onSuccess(t: LoginBean) {
                        (mView as? RegisterView)?.hideLoading()
                        if (t.resultCode == "00000000") {
                            saveData(t.data?.obj, registerRequestBean.phoneNumber,
                                phoneCountryCode, code, userPassword)
                            return
                        }
                        // V10023 shows the account-exists prompt with the entered email instead of
                        // a toast.
                        if (t.resultCode == "V10023") {
                            (mView as? RegisterView)?.showAccountExists(email)
                            return
                        }
                        ToastUtils.show(t.msgInfo)
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        (mView as? RegisterView)?.hideLoading()
                    }
                })
        }
    }

    /**
     * Writes the registration result into UserSession and SpManager, then starts the
     * trading-account login with the returned account code.
     */
    override fun saveData(
        data: LoginObjBean?,
        userTel: String?,
        phoneCountryCode: String,
        code: String,
        userPassword: String
    ) {
        // This account code is stored as the account id and is also the login sent by mt4Login.
        val tA = data?.accountMN?.acountCd.ifNull()
        UserSession.setAccountId(tA)
        UserSession.setUserId(data?.userId)
        UserSession.setLoginType(1)
        UserSession.setPlatform("3")
        UserSession.setToken(data?.token)
        UserSession.setXToken(data?.xtoken)
        UserSession.setUserTel(userTel)
        UserSession.setUserNick(data?.userNick)
        UserSession.setPic(data?.pic)
        UserSession.setAccountServer(data?.accountMN?.accountServer)
        UserSession.setCurrencyType(data?.accountMN?.currencyType)
        UserSession.setAccountType(data?.accountMN?.accountType)
        UserSession.setPlatform(data?.accountMN?.platform)
        UserSession.setFlag1("2")
        UserSession.setFlag2("2")
        UserSession.setFlag3("2")
        UserSession.setCountryCode(phoneCountryCode)
        UserSession.setCountryNum(code)

        // The plain password given to registerAccount is stored in the session as well.
        UserSession.setPassword(userPassword)
        UserSession.setFlag4("0")

        // A missing regulator is stored as "0".
        SpManager.setSuperviseNum(data?.regulator ?: "0")

        // The country is mirrored into SpManager so initAreaCode restores it on the next visit.
        SpManager.setUserTel(userTel.ifNull())
        SpManager.setCountryCode(phoneCountryCode)
        SpManager.setCountryNum(code)
        SpManager.setCountryName(registerRequestBean.countryName.ifNull())

        SensorsTracker.bindPhone(data?.crmUserId)
        AnalyticsHelper.logEvent("demo_register_success")
        AnalyticsHelper.logEvent("demo_register_success_tROAS")
        SessionManager.onLoginSuccess()
        // The catch covers exceptions thrown while mt4Login runs on this thread. Results delivered
        // later go to its observer instead.
        try {
            mt4Login(tA)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when ResendCodeUtil reports isEnabled() false. Otherwise it starts the util and
     * hands its disposable to mRxManager, to be disposed with the other subscriptions.
     */
    override fun startSendCodeUtil() {
        ResendCodeUtil.let {
            if (it.isEnabled() == false) return
            it.start()
            mRxManager.add(it.getDisposable())
        }
    }

    /**
     * Stops the shared ResendCodeUtil that startSendCodeUtil began.
     */
    override fun stopSendCodeUtil() {
        ResendCodeUtil.stop()
    }

}
