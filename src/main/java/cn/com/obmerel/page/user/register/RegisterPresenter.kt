/*
 * Runs a registration screen from picking a dial code to being logged in. It reads the country
 * from preferences, or matches the device locale against a server list, then checks the phone
 * number, requests and verifies SMS codes, checks the email, submits the registration and binds
 * the new trading account through mt4Login. registerRequestBean holds the state shared by these
 * steps, and preferences carry the country fields and smsCodeId between calls and sessions. Each
 * request goes through mModel with a BaseObserver whose disposable is added to mRxManager, and
 * each one shows loading before the call and hides it on result or error. initAreaCode should run
 * before getCode and checkSmsCode, and a successful registerAccount then calls saveData and
 * mt4Login in turn.
 */
package cn.com.obmerel.page.user.register

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import cn.com.obmerel.R
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.account.LoginBean
import cn.com.obmerel.data.account.LoginObjBean
import cn.com.obmerel.data.account.RealAccountCacheBean
import cn.com.obmerel.data.account.SelectCountryNumberBean
import cn.com.obmerel.data.account.SelectCountryNumberObjDetail
import cn.com.obmerel.data.account.VerificationCodeData
import cn.com.obmerel.data.init.TradeAccountLoginBean
import cn.com.obmerel.page.user.login.LoginActivity
import cn.com.obmerel.page.user.loginPwd.LoginPwdActivity
import com.google.gson.JsonObject
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.AccountActionHelper
import unnamed.ActivityStack
import unnamed.AnalyticsHelper
import unnamed.BaseObserver
import unnamed.ClickUtils
import unnamed.CountryDefaults
import io.reactivex.disposables.Disposable
import unnamed.EmailEventManager
import unnamed.EventBus
import unnamed.PrefsUtils
import unnamed.RegisterRequestBean
import unnamed.SelectResidenceEvent
import unnamed.SendCodeUtil
import unnamed.SendCodeUtil.SendCodeCallback
import unnamed.SpUtils
import unnamed.TextValidator
import unnamed.ToastUtils
import unnamed.UserManager

/**
 * Presenter for the register view; it casts mView to RegisterView? at each use, so every view call
 * is skipped when no view is attached.
 */
class RegisterPresenter: RegistestContract.Presenter() {

    /**
     * Holds everything gathered across the steps (source page, country, phone, SMS code, agreement
     * flag, register type, invite code). Later calls read values that earlier calls wrote here.
     */
    var registerRequestBean = RegisterRequestBean()

    /**
     * Only read by registerAccount, and only when the dial number is "61", to add a "country"
     * entry to the request.
     */
    var selectResidenceEvent: SelectResidenceEvent? = null

    @SuppressLint("SetTextI18n")
    override fun initAreaCode(sourcePage: Int) {
        // Kept for mt4Login, which picks the next screen when sourcePage is 1.
        this.registerRequestBean.sourcePage = sourcePage
        // Math.random() is in [0,1), so the product is in [0,3), truncates to 0..2, and adding 1
        // gives 1..3; for example 0.7 * 3 = 2.1 becomes 2, then 3.
        this.registerRequestBean.randomNumber = (Math.random() * 3).toInt() + 1
        // Falls back to the default code when nothing is stored yet; the value is only used when a
        // stored dial number exists.
        var countryCode = PrefsUtils.get("country_code", CountryDefaults.countryCode) as String
        val countryNum = PrefsUtils.get("country_num", "") as String
        var countryName: String
        // The default country name is used only when the stored dial number equals the default
        // one. For any other stored number a missing name becomes an empty string, so a default
        // name is never shown with a different number.
        countryName = if (countryNum == CountryDefaults.countryNum) {
            (PrefsUtils.get("country_name", CountryDefaults.countryName) as String)
        } else {
            (PrefsUtils.get("country_name", "") as String)
        }

        // An empty stored dial number means no country was ever saved, so the code is looked up
        // from the server instead of being taken from preferences.
        if (TextUtils.isEmpty(countryNum)) {
            getAreaCode()
        } else {
            this.registerRequestBean.countryCode = countryCode
            this.registerRequestBean.countryNum = countryNum
            this.registerRequestBean.countryName = countryName
            val mView = this.mView as RegisterView?
            mView?.updateCountry()
        }
    }

    /**
     * Fills the bean with the CountryDefaults values, refreshes the view and saves them to
     * preferences, so a later initAreaCode finds a non-empty country_num and skips the server
     * lookup.
     */
    private fun initAreaData(){
        this.registerRequestBean.countryCode = CountryDefaults.countryCode
        this.registerRequestBean.countryNum = CountryDefaults.countryNum
        this.registerRequestBean.countryName = CountryDefaults.countryName
        val mView = this.mView as RegisterView?
        mView?.updateCountry()
        PrefsUtils.put("country_num", CountryDefaults.countryNum)
        PrefsUtils.put("country_name", CountryDefaults.countryName)
        PrefsUtils.put("country_code", CountryDefaults.countryCode)
    }

    /**
     * Picks the country whose countryCode equals the device locale's country (for example "AU").
     * The defaults are used when the locale has no country, when the request fails, when the
     * result code is not V00000, or when no entry matches.
     */
    override fun getAreaCode() {
        val country = Locale.getDefault().country
        // Without a locale country there is nothing to match, so the request is not made at all.
        if (TextUtils.isEmpty(country)) {
            initAreaData()
            return
        }

        val mView = this.mView as RegisterView?
        mView?.showLoading()
        mModel?.getAreaCode(object : BaseObserver() {
            override fun onSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }

            override fun onNext(t: Any) {
                handleResult(t as SelectCountryNumberBean)
            }

            fun handleResult(bean: SelectCountryNumberBean?) {
                val mView = this@RegisterPresenter.mView as RegisterView?
                mView?.hideLoading()
                // Any result code other than V00000, including a null bean, counts as failure.
                if (bean?.resultCode != "V00000") {
                    initAreaData()
                    return
                }

                var countryList: MutableList<SelectCountryNumberObjDetail>
                // The server groups countries into objects that each carry a list; both levels are
                // walked, and a null list counts as empty.
                loop@ for (obj in bean?.data?.obj ?: emptyList()) {
                    countryList = obj.list ?: ArrayList<SelectCountryNumberObjDetail>()
                    for (country1 in countryList) {
                        if (country1.countryCode != country) {
                            continue
                        }
                        // The first match is copied into the bean and saved to preferences, so the
                        // next initAreaCode takes it from preferences without a request.
                        registerRequestBean.countryCode = country1.countryCode
                        registerRequestBean.countryNum = country1.countryNum
                        registerRequestBean.countryName = country1.countryName

                        val countryNum = country1.countryNum
                        val countryName = country1.countryName
                        val countryCode = country1.countryCode
                        PrefsUtils.put("country_num", countryNum)
                        PrefsUtils.put("country_name", countryName)
                        PrefsUtils.put("country_code", countryCode)

                        val rv = this@RegisterPresenter.mView as RegisterView?
                        rv?.updateCountry()
                        // The labelled break leaves both loops, so only the first matching entry
                        // is used.
                        break@loop
                    }
                }

                // Covers the no-match case; it also holds when the bean already had a country code
                // before this call.
                if (TextUtils.isEmpty(registerRequestBean.countryCode)) {
                    initAreaData()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                val mView = this@RegisterPresenter.mView as RegisterView?
                mView?.hideLoading()
                initAreaData()
            }
        })
    }

    /**
     * Checks the phone, SMS code and agreement on the client before asking the server to verify
     * the code. Each failed check shows a toast and returns without a request.
     */
    override fun checkSmsCode(smsCode: String?) {
        var countryNum = this.registerRequestBean.countryNum
        // A missing dial number falls back to the default, so the "86" rule below still applies to
        // users who never chose a country.
        if (countryNum === null) {
            countryNum = CountryDefaults.countryNum
        }

        if (TextUtils.isEmpty(this.registerRequestBean.phoneNumber)) {
            ToastUtils.show(getContext().getString(R.string.please_enter_the_number))
            return
        }

        // With dial number "86" the phone must have exactly 11 characters; a 10-digit number is
        // rejected.
        if (countryNum == "86") {
            if (this.registerRequestBean.phoneNumber?.length != 11) {
                ToastUtils.show(getContext().getString(R.string.please_enter_the_number))
                return
            }
        }

        // Any other dial number allows up to 15 characters; 16 is rejected and 15 passes.
        if (countryNum != "86" && (this.registerRequestBean.phoneNumber?.length ?: 0) > 15) {
            ToastUtils.show(getContext().getString(R.string.please_enter_the_number))
            return
        }

        if (TextUtils.isEmpty(this.registerRequestBean.phoneNumber)) {
            ToastUtils.show(getContext().getString(R.string.please_enter_the_number))
            return
        }

        // These repeat the length rules, this time keyed on countryCode rather than the dial
        // number.
        if (this.registerRequestBean.countryCode == "86") {
            if (this.registerRequestBean.phoneNumber?.length != 11) {
                ToastUtils.show(getContext().getString(R.string.please_enter_the_number))
                return
            }
        }

        if (this.registerRequestBean.countryCode != "86" && (this.registerRequestBean.phoneNumber?.length ?: 0) > 15) {
            ToastUtils.show(getContext().getString(R.string.please_enter_the_number))
            return
        }

        // The SMS code must be exactly 6 characters; null and any other length are rejected before
        // the request.
        if (smsCode == null || smsCode.length != 6) {
            ToastUtils.show(getContext().getString(R.string.please_enter_the_code))
            return
        }

        if (this.registerRequestBean.readAgreement == false) {
            ToastUtils.show(getContext().getString(R.string.please_read_and_registration_agreement))
            return
        }

        val mView = this.mView as RegisterView?
        mView?.showLoading()
        val map = HashMap<String, Any?>()
        map["phoneNum"] = this.registerRequestBean.phoneNumber ?: ""
        map["validateCode"] = smsCode ?: ""
        // The server receives the dial number (countryNum) under "code", not the country code.
        map["code"] = countryNum
        mModel?.checkSmsCode(map, object : BaseObserver() {
            override fun onSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }

            override fun onNext(t: Any) {
                handleResult(t as BaseBean)
            }

            fun handleResult(data: BaseBean) {
                val mView = this@RegisterPresenter.mView as RegisterView?
                mView?.hideLoading()
                // On failure the server's message is shown and the flow stays on this step.
                if (data.resultCode != "V00000") {
                    ToastUtils.show(data.msgInfo)
                    return
                }

                // The verified code is kept in the bean only after the server accepts it.
                registerRequestBean.smsCode = smsCode

                // The chosen country is saved once the phone is verified, so it is restored next
                // time even if registration is not finished.
                PrefsUtils.put("country_code", registerRequestBean.countryCode)
                PrefsUtils.put("country_num", registerRequestBean.countryNum)
                val countryName = registerRequestBean.countryName
                PrefsUtils.put("country_name", countryName ?: "")
                val rv = this@RegisterPresenter.mView as RegisterView?
                rv?.onNextStep()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                val mView = this@RegisterPresenter.mView as RegisterView?
                mView?.hideLoading()
            }


        })
    }

    /**
     * Requests an SMS code. validateCode is a captcha answer; when it is non-empty it is sent with
     * the smsCodeId saved by an earlier call. smsSendType is passed through to the server
     * unchanged.
     */
    override fun getCode(
        validateCode: String,
        smsSendType: String
    ) {
        var countryCode = this.registerRequestBean.countryCode
        if (countryCode == null) {
            countryCode = CountryDefaults.countryCode
        }

        var countryNum = this.registerRequestBean.countryNum
        if (countryNum == null) {
            countryNum = CountryDefaults.countryNum
        }

        if (TextUtils.isEmpty(this.registerRequestBean.phoneNumber)) {
            ToastUtils.show(getContext().getString(R.string.please_enter_the_number))
            return
        }

        // Same phone rules as checkSmsCode: exactly 11 characters for "86", at most 15 otherwise.
        if (countryNum == "86" && this.registerRequestBean.phoneNumber?.length != 11) {
            ToastUtils.show(getContext().getString(R.string.please_enter_the_number))
            return
        }

        if (countryNum != "86" && (this.registerRequestBean.phoneNumber?.length ?: 0) > 15) {
            ToastUtils.show(getContext().getString(R.string.please_enter_the_number))
            return
        }

        if (this.registerRequestBean.readAgreement == false) {
            ToastUtils.show(getContext().getString(R.string.please_read_and_registration_agreement))
            return
        }

        val hashMap = HashMap<String, Any?>()
        // Without a captcha answer, neither recaptcha nor smsCodeId is sent.
        if (validateCode.isNotEmpty()) {
            hashMap["recaptcha"] = validateCode
            hashMap["smsCodeId"] = PrefsUtils.get("smsCodeId", "")
        }

        hashMap["userTel"] = this.registerRequestBean.phoneNumber ?: ""
        hashMap["phoneCountryCode"] = countryCode
        hashMap["code"] = countryNum
        hashMap["smsSendType"] = smsSendType

        val mView = this.mView as RegisterView?
        mView?.showLoading()
        mModel?.getCode(hashMap, object : BaseObserver() {
            override fun onSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }

            override fun onNext(t: Any) {
                handleResult(t as VerificationCodeData)
            }


            fun handleResult(data: VerificationCodeData) {
                // The saved id is cleared on every result, so a captcha answer is only ever paired
                // with the id from the latest V10060 reply.
                PrefsUtils.put("smsCodeId", "")
                val mView = this@RegisterPresenter.mView as RegisterView?
                mView?.hideLoading()
                // V10030 makes the view show a code error with type 99. V10060 means another check
                // is needed: the view is told the code was sent and the new smsCodeId is saved for
                // the next getCode with a captcha answer.
                if (data.resultCode == "V10030") {
                    (this@RegisterPresenter.mView as RegisterView?)?.showCodeError(99, data.msgInfo)
                } else if (data.resultCode == "V10060") {
                    val mView = this@RegisterPresenter.mView as RegisterView?
                    mView?.onCodeSent()
                    PrefsUtils.put("smsCodeId", data.data?.obj?.smsCodeId ?: "")
                } else {
                    // In this branch the server message is shown even on success; only V00000 then
                    // moves the view to the next step.
                    ToastUtils.show(data.msgInfo)
                    if (data.resultCode != "V00000") {
                        return
                    }
                    val mView = this@RegisterPresenter.mView as RegisterView?
                    mView?.onNextStep()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                val mView = this@RegisterPresenter.mView as RegisterView?
                mView?.hideLoading()
            }
        })
    }

    /**
     * Asks whether the email is already registered. The view is only told when the status is true;
     * a false status is silent, and a non-V00000 result shows the server message.
     */
    override fun checkEmail(email: String?) {
        val hashMap = HashMap<String, Any?>()
        hashMap["email"] = email ?: ""
        val mView = this.mView as RegisterView?
        mView?.showLoading()
        mModel?.checkEmail(hashMap, object : BaseObserver() {
            override fun onSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }

            override fun onNext(t: Any) {
                handleResult(t as RealAccountCacheBean)
            }

            fun handleResult(data: RealAccountCacheBean) {
                val mView = this@RegisterPresenter.mView as RegisterView?
                mView?.hideLoading()
                if (data.resultCode == "V00000") {
                    if (data.data?.obj?.emailStatus == true) {
                        val rv = this@RegisterPresenter.mView as RegisterView?
                        rv?.showEmailExists(email)
                    }
                } else {
                    ToastUtils.show(data.msgInfo)
                }
            }


            override fun onError(e: Throwable) {
                super.onError(e)
                val mView = this@RegisterPresenter.mView as RegisterView?
                mView?.hideLoading()
            }
        })

    }

    /**
     * Sets up the shared countdown with 60 and the given callback; this must run before
     * startSendCodeUtil.
     */
    override fun initSendCodeUtil(listener: SendCodeCallback) {
        SendCodeUtil.instance.setup(60, listener)
    }

    override fun startSendCodeUtil() {
        // A null isRunning counts as not running, so the countdown starts. Its disposable is added
        // to mRxManager so it is disposed along with this presenter's other subscriptions.
        if (SendCodeUtil.instance.isRunning != true) {
            SendCodeUtil.instance.start()
            mRxManager.add(SendCodeUtil.instance.disposable)
        }
    }

    override fun stopSendCodeUtil() {
        SendCodeUtil.instance.stop()
    }

    /**
     * Third-party profile fields are loaded from preferences only when registerType is 1. The view
     * is refreshed in every case.
     */
    override fun initFacebookInfo() {
        if (registerRequestBean.registerType == 1) {
            registerRequestBean.thirdPartyNickName = PrefsUtils.get("third_party_nick_name", "") as String
            registerRequestBean.thirdPartyEmail = PrefsUtils.get("third_party_email", "") as String
            registerRequestBean.thirdPartyHeadImage = PrefsUtils.get("third_party_head_image", "") as String
        }

        val mView = this.mView as RegisterView?
        mView?.updateFacebookInfo()
    }

    /**
     * Debounced so repeated taps within the debounce window submit once. An empty password, or an
     * empty email when isEmail is true, returns silently with no toast.
     */
    override fun checkInfo(firstName: String?, lastName: String?, email: String?, password: String?, isEmail: Boolean) {
        ClickUtils.debounce {
            if (password.isNullOrEmpty()) {
                return@debounce
            }

            if (isEmail && email.isNullOrEmpty()) {
                return@debounce
            }

            // The length must be 8 to 16 inclusive; 7 is rejected and 16 passes. Past the
            // null-or-empty check the compiler treats password as non-null.
            if (password.length !in 8..16) {
                ToastUtils.show(context.getString(R.string.the_password_must_8_16_characters))
                return@debounce
            }

            // The email format is only checked when isEmail is true; otherwise a null email is
            // sent as "".
            if (isEmail && !TextValidator.instance.isValidEmail(email)) {
                ToastUtils.show(context.getString(R.string.please_enter_the_correct_mail))
                return@debounce
            }

            registerAccount(firstName, lastName, email ?: "", password)
        }
    }

    /**
     * Builds one request map and sends it to the third-party endpoint when registerType is 1, or
     * to the regular one otherwise. On success both paths call saveData, which in turn calls
     * mt4Login.
     */
    override fun registerAccount(
        firstName: String?,
        lastName: String?,
        email: String,
        userPassword: String
    ) {
        val mView = this.mView as RegisterView?
        mView?.showLoading()
        // Null country fields fall back to the defaults, and saveData receives these same values.
        var countryCode = this.registerRequestBean.countryCode
        if (countryCode === null) {
            countryCode = CountryDefaults.countryCode
        }

        var countryNum = this.registerRequestBean.countryNum
        if (countryNum === null) {
            countryNum = CountryDefaults.countryNum
        }

        val hashMap = HashMap<String, Any?>()
        hashMap["userTel"] = this.registerRequestBean.phoneNumber ?: ""
        hashMap["userPassword"] = userPassword
        hashMap["readingProtocol"] = "1"
        hashMap["code"] = countryNum
        hashMap["email"] = email
        // refereeEmail starts as the invite code, and a non-empty "raf" preference below replaces
        // it.
        hashMap["refereeEmail"] = this.registerRequestBean.inviteCode ?: ""
        hashMap["inviteCode"] = this.registerRequestBean.inviteCode ?: ""
        hashMap["demoRegisterStyle"] = this.registerRequestBean.demoRegisterStyle
        hashMap["phoneCountryCode"] = countryCode
        hashMap["usCitizen"] = "false"
        // First and last name are only sent for dial number "61"; for any other number they are
        // dropped.
        if ("61" == countryNum) {
            hashMap["firstName"] = firstName ?: ""
            hashMap["lastName"] = lastName ?: ""
        }

        // The stored "cid" is sent Base64-encoded; the other stored preferences below are sent as
        // they are. Each one is added only when it is non-empty.
        if (PrefsUtils.get("cid", "") as String != "") {
            val encode = (PrefsUtils.get("cid", "") as String).toByteArray(Charsets.UTF_8)
            hashMap["cid"] = Base64.encodeToString(encode, Base64.DEFAULT)
        }
        if (PrefsUtils.get("cxd", "") as String != "") {
            hashMap["cxd"] = PrefsUtils.get("cxd", "")
        }
        if (PrefsUtils.get("raf", "") as String != "") {
            hashMap["refereeEmail"] = PrefsUtils.get("raf", "")
        }
        if (PrefsUtils.get("ls", "") as String != "") {
            hashMap["leadSource"] = PrefsUtils.get("ls", "")
        }
        if (PrefsUtils.get("cp", "") as String != "") {
            hashMap["cp"] = PrefsUtils.get("cp", "")
        }
        if (PrefsUtils.get("agentAccountNum", "") as String != "") {
            hashMap["agentAccountNum"] = PrefsUtils.get("agentAccountNum", "")
        }

        if ("61" == countryNum) {
            selectResidenceEvent?.country?.let {
                hashMap["country"] = it
            }
        }

        // The third-party branch sends randStr plus the stored third-party id, type, email,
        // nickname and head image with the common fields.
        if (registerRequestBean.registerType == 1) {
            hashMap["randStr"] = registerRequestBean.randStr ?: ""
            hashMap["thirdpartyId"] = PrefsUtils.get("third_party_id", "")
            hashMap["thirdpartyType"] = PrefsUtils.get("third_party_type", "")
            hashMap["thirdpartyAccount"] = PrefsUtils.get("third_party_email", "")
            hashMap["nickName"] = PrefsUtils.get("third_party_nick_name", "")
            hashMap["headImage"] = PrefsUtils.get("third_party_head_image", "")
            mModel?.registerAcountFaceBook(hashMap, object : BaseObserver() {
                override fun onSubscribe(disposable: Disposable) {
                    mRxManager.add(disposable)
                }

                override fun onNext(t: Any) {
                    handleResult(t as LoginBean)
                }

                fun handleResult(resUserInfoModel: LoginBean) {
                    // This endpoint reports success as "00000000", not V00000. Loading is not
                    // hidden on success because saveData's mt4Login shows and hides it again.
                    if (resUserInfoModel.resultCode == "00000000") {
                        resUserInfoModel.data?.obj?.let {
                            saveData(it, registerRequestBean.phoneNumber , countryCode, countryNum, userPassword)
                        }
                        AnalyticsHelper.logEvent("demo_register_success")
                        AnalyticsHelper.logEvent("demo_register_success_tROAS")


                        // demoFlag is set to "0" after saveData has already written the user
                        // record, so a second update is needed.
                        val userInfo = UserManager.getInstance().userInfo
                        userInfo.demoFlag = "0"
                        UserManager.getInstance().daoSession.userInfoDao.update(userInfo)
                    } else {
                        val mView = this@RegisterPresenter.mView as RegisterView?
                        mView?.hideLoading()
                        ToastUtils.show(resUserInfoModel.msgInfo)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    val mView = this@RegisterPresenter.mView as RegisterView?
                    mView?.hideLoading()
                    ToastUtils.show("faceBook注册失败")
                }
            })
        } else {
            mModel?.registerAcount(hashMap, object : BaseObserver() {
                override fun onSubscribe(disposable: Disposable) {
                    mRxManager.add(disposable)
                }

                override fun onNext(t: Any) {
                    handleResult(t as LoginBean)
                }

                // The regular path hides loading first; on success a null obj skips saveData and
                // the analytics events entirely.
                fun handleResult(resUserInfoModel: LoginBean) {
                    val mView = this@RegisterPresenter.mView as RegisterView?
                    mView?.hideLoading()
                    if (resUserInfoModel.resultCode == "00000000") {
                        val bean = resUserInfoModel.data?.obj
                        if (bean != null) {
                            saveData(bean, this@RegisterPresenter.registerRequestBean.phoneNumber, countryCode, countryNum, userPassword)
                            AnalyticsHelper.logEvent("demo_register_success")
                            AnalyticsHelper.logEvent("demo_register_success_tROAS")
                            val userInfo = UserManager.getInstance().userInfo
                            userInfo.demoFlag = "0"
                            UserManager.getInstance().daoSession.userInfoDao.update(userInfo)
                        }
                    } else {
                        // V10023 is shown through the view's email-exists prompt; every other
                        // failure code shows the server message.
                        if (resUserInfoModel.resultCode == "V10023") {
                            val rv = this@RegisterPresenter.mView as RegisterView?
                            rv?.showEmailExists(email)
                        } else {
                            ToastUtils.show(resUserInfoModel.msgInfo)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    val mView = this@RegisterPresenter.mView as RegisterView?
                    mView?.hideLoading()
                }
            })
        }
    }

    /**
     * Copies the login result into the current user record and preferences, then starts mt4Login.
     * A null bean leaves the server-side fields null, while the type, platform, phone and password
     * fields are still written.
     */
    override fun saveData(
        bean: LoginObjBean?,
        phoneNumber: String?,
        phoneCountryCode: String,
        code: String,
        userPassword: String
    ) {
        val userInfo = UserManager.getInstance().userInfo

        userInfo.accountCd = bean?.accountMN?.acountCd
        userInfo.userId = bean?.userId
        userInfo.userType = 1
        userInfo.loginPlatform = "3"
        userInfo.loginToken = bean?.token
        userInfo.userTel = phoneNumber
        userInfo.nickName = bean?.userNick
        userInfo.pic = bean?.pic
        userInfo.accountServer = bean?.accountMN?.accountServer
        userInfo.currencyType = bean?.accountMN?.currencyType
        // Falls back to the account code when the account has no nickname.
        userInfo.accountNickName = bean?.accountMN?.userNick ?: bean?.accountMN?.acountCd
        userInfo.accountType = bean?.accountMN?.accountType
        userInfo.platform = bean?.accountMN?.platform
        userInfo.loginType = "2"
        userInfo.phoneCountryCode = phoneCountryCode
        userInfo.verificationCode = code
        userInfo.password = userPassword
        UserManager.getInstance().daoSession.userInfoDao.update(userInfo)

        // A missing regulator is saved as "0".
        val regulator = bean?.regulator ?: "0"
        SpUtils.putString("supervise_num", regulator)
        PrefsUtils.put("user_tel", userInfo.userTel)
        PrefsUtils.put("country_code", userInfo.countryCode)
        PrefsUtils.put("country_num", userInfo.countryNum)
        val countryName = registerRequestBean.countryName ?: ""
        PrefsUtils.put("country_name", countryName)
        EmailEventManager.instance.crmUserId = (bean?.crmUserId)

        // If accountCd is null the !! throws and the catch swallows it, so the user data above
        // stays saved but no trading login request is made.
        try {
            mt4Login(userInfo.accountCd!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Only third-party registrations post the personal-info refresh event.
        if (registerRequestBean.registerType == 1) {
            EventBus.instance().postEvent("refresh_personal_info_data")
        }
    }

    /**
     * Sends the account number with the stored serverId, mt4Token and accountType. The inner
     * object is serialized to a string and placed under "data", giving a body shaped like
     * {"data":"{\"login\":\"123\",...}"}.
     */
    override fun mt4Login(account: String) {
        val mView = this.mView as RegisterView?
        mView?.showLoading()
        val userInfo = UserManager.getInstance().userInfo
        val data = JsonObject()
        data.addProperty("login", account)
        data.addProperty("serverId", userInfo.serverId)
        data.addProperty("token", userInfo.mt4Token)
        data.addProperty("accountType", userInfo.accountType)
        val jsonObject = JsonObject()
        jsonObject.addProperty("data", data.toString())
        val requestJsonString = jsonObject.toString()
        val body = requestJsonString.toRequestBody("application/json".toMediaTypeOrNull())

        mModel?.bindMT4Login(body, object : BaseObserver() {
            override fun onSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }

            override fun onNext(t: Any) {
                handleResult(t as TradeAccountLoginBean)
            }

            fun handleResult(mt4Bean: TradeAccountLoginBean) {
                val mView = this@RegisterPresenter.mView as RegisterView?
                mView?.hideLoading()
                // Any code other than "200" shows the server's info text and stops, leaving the
                // user saved but the token unchanged.
                if (mt4Bean.code != "200") {
                    ToastUtils.show(mt4Bean.info)
                    return
                }

                val token = mt4Bean.data?.token
                val currentUser = UserManager.getInstance().userInfo
                // The bound account and its new token are written back to the stored user before
                // any event is posted.
                currentUser.accountCd = account
                currentUser.mt4Token = token
                UserManager.getInstance().daoSession.userInfoDao.update(currentUser)
                // The tracked id is the dial number joined directly to the phone, for example "61"
                // + "400" gives "61400".
                AnalyticsHelper.session.track(currentUser.countryNum + currentUser.userTel)

                EventBus.instance().postEvent("subscribe_topic")
                EventBus.instance().postEvent("switch_account")

                // When sourcePage is 1 this screen is finished and the account action page is
                // opened with sourceType "ta"; from any other source the view chooses where to go.
                if (registerRequestBean.sourcePage == 1) {
                    val mView = this@RegisterPresenter.mView as RegisterView?
                    mView?.activity?.finish()
                    val intent = Bundle()
                    intent.putString("sourceType", "ta")
                    intent.putInt("souce_open_acount", 1)
                    AccountActionHelper.openActivity(mView?.activity, intent)
                } else {
                    val rv = this@RegisterPresenter.mView as RegisterView?
                    rv?.navigateAfterRegister()
                }

                // The login screens are closed in both branches, so back navigation does not
                // return to them after a successful registration.
                ActivityStack.instance().finishActivity(LoginActivity::class.java)
                ActivityStack.instance().finishActivity(LoginPwdActivity::class.java)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                val mView = this@RegisterPresenter.mView as RegisterView?
                mView?.hideLoading()
            }
        })
    }

}
