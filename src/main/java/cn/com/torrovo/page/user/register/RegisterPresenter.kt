/*
 * Drives a two-step phone registration: it sends an encrypted SMS-code request, then an encrypted
 * registration request, saves the returned session, and finally logs into the trading account. The
 * shared registerRequestBean carries phone, country, referral and mode fields between steps; the
 * view fills it, and setAreaCodeData or setDefaultAreaCode also write it. Code 200 from getCodeApi
 * moves the view to the second step. checkInfo then calls registerAccountApi, and a 200 reply
 * leads to saveData and then mt4Login, whose success closes the login screens. Each network call
 * shows a progress dialog, tracks its Disposable in mRxManager, and hides the dialog on reply or
 * error.
 */
package cn.com.torrovo.page.user.register

import android.os.Bundle
import android.text.TextUtils
import android.util.Base64

import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.CheckEmailExistBean
import cn.com.torrovo.data.account.GetVerificationCodeBean
import cn.com.torrovo.data.account.LoginNewBean
import cn.com.torrovo.data.account.LoginObjBean
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import cn.com.torrovo.data.init.TradeAccountLoginBean
import cn.com.torrovo.page.RegisterRequestBean
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.util.GsonUtil

import com.google.gson.JsonObject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import unnamed.AppJumper
import unnamed.AnalyticsHelper
import unnamed.AnalyticsHelper2
import unnamed.ActivityStack
import unnamed.BaseObserver
import unnamed.CryptoUtil
import unnamed.DomainSwitcher
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import unnamed.SelectResidenceEvent
import unnamed.SensorsTracker
import unnamed.StringUtils
import unnamed.TextValidator
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.ViewUtils2

/**
 * Presenter for both registration steps, working through mView for UI feedback and mModel for the
 * network calls.
 */
class RegisterPresenter : RegistestContract.Presenter() {

    /**
     * Shared request state, written by the view and the area-code setters and read by the SMS,
     * registration, save and trading-login steps.
     */
    var registerRequestBean = RegisterRequestBean()
    /**
     * Read only for country number 61, where its countryId is sent as country; stays null until
     * assigned from outside.
     */
    var selectResidenceEvent: SelectResidenceEvent? = null

    override fun getCodeApi(validateCode: String, smsSendType: String) {
        // Missing country values fall back to GB / 44, the same values setDefaultAreaCode stores.
        val countryCode = registerRequestBean.countryCode ?: "GB"
        val countryNum = registerRequestBean.countryNum ?: "44"
        val mobile = registerRequestBean.mobile ?: ""
        // Rejects an empty number, a length other than 11 when countryNum is 86, or a length over
        // 15 otherwise; e.g. 86 with 10 characters or 44 with 16 both show this toast. The 86 test
        // reads the raw countryNum, not the 44 fallback.
        if (TextUtils.isEmpty(registerRequestBean.mobile)
            || (StringUtils.ifNull(registerRequestBean.countryNum) == "86"
                    && registerRequestBean.mobile?.length != 11)
            || (StringUtils.ifNull(registerRequestBean.countryNum) != "86"
                    && registerRequestBean.mobile?.length!! > 15)
        ) {
            ToastUtils.show(getContext().getString(R.string.please_enter_the_number))
        } else if(registerRequestBean.readingProtocol==false){

            //请阅读《用户协议》和《隐私政策》
            ToastUtils.show(getContext().getString(R.string.please_read_and_registration_agreement))
        }else {
            val map = HashMap<String, Any>()
            // The captcha token and stored smsCodeId are sent only when a token is passed in; the
            // id is the one saved from the last 1010100028 reply.
            if (validateCode.isNotEmpty()) {
                //recaptcha 代表图形验证码 smsCodeId 代表短信获取id 未获取传空
                map["recaptcha"] = validateCode
                map["smsCodeId"] = SpManager.getSmsCodeId("")
            }
            map["phoneNumber"] = mobile
            map["phoneCountryCode"] = countryCode.toString()
            map["phoneCode"] = countryNum.toString()
            map["smsSendType"] = smsSendType
            map["bizType"] = 0
            mView?.showNetDialog()
            // The JSON map is encrypted, then the ciphertext is serialized as JSON again and sent
            // as the body; both registration requests wrap their maps the same way.
            val encrypt = CryptoUtil.encrypt(GsonUtil.toJson(map), "YOUR_REQUEST_ENCRYPT_KEY")
            val body: RequestBody =
                GsonUtil.toJson(encrypt).toRequestBody("application/json".toMediaTypeOrNull())
            mModel?.getCodeApi(body, object : BaseObserver<GetVerificationCodeBean>() {
                override fun onAddDisposable(ks: Disposable) {
                    // Tracks the subscription in mRxManager; every request in this class does the
                    // same.
                    mRxManager.add(ks)
                }

                override fun onSuccess(bean: GetVerificationCodeBean) {
                    //清空上一个id 赋予新获取的id
                    SpManager.setSmsCodeId("")
                    mView?.hideNetDialog()
                    // The first two codes return without a toast. resultCode is a separate field
                    // from code, so a 1010100077 result opens the policy page and still reaches
                    // the toast and the 200 check.
                    if (bean.code == "1010100025") {
                        //提示获取验证过于频繁，请稍后再试
                        mView?.onRegisterFailed(99, bean.msg)
                    } else if (bean.code == "1010100028") {
                        //请输入验证码 需要滑块图形验证
                        mView?.showCaptcha()
                        SpManager.setSmsCodeId(bean.data?.smsCodeId ?: "")
                    } else {
                        if (bean.resultCode == "1010100077") {
                            mView?.showPolicyPage()
                        }
                        ToastUtils.show(bean.msg)
                        // Only code 200 advances; any other reply just shows its message.
                        if (bean.code == "200") {
                            mView?.toSecondStep()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // Hides the dialog on failure, as onSuccess does on a reply.
                    super.onError(e)
                    mView?.hideNetDialog()
                }
            })
        }
    }

    /**
     * Validates the second-step fields inside ViewUtils2.runDelayed, then registers. An empty
     * password stops silently. With checkEmail set, an empty email stops silently and a malformed
     * one shows a toast; without it, the email is not checked. Names are not validated here.
     */
    fun checkInfo(
        firstName: String?,
        lastName: String?,
        email: String?,
        userPassword: String?,
        checkEmail: Boolean
    ) {
        ViewUtils2.runDelayed {
            if (TextUtils.isEmpty(userPassword)) {
                return@runDelayed
            }
            if (checkEmail) {
                if (TextUtils.isEmpty(email)) {
                    return@runDelayed
                } else if (!TextValidator.isEmail(email)) {
                    //请填写正确的邮箱地址
                    ToastUtils.show(getContext().getString(R.string.please_enter_the_correct_mail))
                    return@runDelayed
                }
            }
            // A null or empty email is sent as an empty string.
            registerAccountApi(
                firstName, lastName,
                if (TextUtils.isEmpty(email)) "" else email,
                userPassword
            )
        }
    }

    /**
     * Builds the registration map from registerRequestBean, the arguments and stored SpManager
     * values, then posts it to the third-party endpoint when handleType is 1 or to the normal one
     * otherwise; both call saveData only on code 200.
     */
    private fun registerAccountApi(
        firstName: String?, lastName: String?, email: String?,
        userPassword: String?
    ) {
        mView?.showNetDialog()
        val phoneCountryCode = registerRequestBean.countryCode ?: "GB"
        val countryNum = registerRequestBean.countryNum ?: "44"
        val map = HashMap<String, Any?>()
        map["userTel"] = if (registerRequestBean.mobile == null) "" else registerRequestBean.mobile
        map["userPassword"] = userPassword
        // Always sent as "1"; the agreement flag is checked in getCodeApi, not here.
        map["readingProtocol"] = "1"
        map["code"] = countryNum
        map["email"] = email
        // The referral fills both refereeEmail and inviteCode; a non-empty stored raf value below
        // overwrites refereeEmail only.
        map["refereeEmail"] = if (registerRequestBean.referral == null) "" else registerRequestBean.referral
        map["inviteCode"] = if (registerRequestBean.referral == null) "" else registerRequestBean.referral
        map["demoRegisterStyle"] = registerRequestBean.styleType
        map["phoneCountryCode"] = phoneCountryCode
        map["registerSource"] = SpManager.getRegisterSource()
        map["usCitizen"] = "false"

        // Names are sent only for country number 61, as empty strings when missing.
        if (countryNum == "61") {
            map["firstName"] = if (firstName.isNullOrEmpty()) "" else firstName
            map["lastName"] = if (lastName.isNullOrEmpty()) "" else lastName
        }
        // Each stored value is added only when non-empty. Only cid is Base64-encoded first, and
        // Android's DEFAULT flag adds line wrapping and a trailing newline.
        if (SpManager.getCid("") != "") {
            map["cid"] = Base64.encodeToString(
                SpManager.getCid("").toByteArray(),
                Base64.DEFAULT
            )
        }
        if (SpManager.getCxd("") != "") {
            map["cxd"] = SpManager.getCxd("")
        }
        if (SpManager.getRaf("") != "") {
            map["refereeEmail"] = SpManager.getRaf("")
        }
        if (SpManager.getLs("") != "") {
            map["leadSource"] = SpManager.getLs("")
        }
        if (SpManager.getCp("") != "") {
            map["cp"] = SpManager.getCp("")
        }
        if (SpManager.getAgentAccountNum("") != "") {
            map["agentAccountNum"] = SpManager.getAgentAccountNum("")
        }
        //需要传入国家地区
        if ("61" == countryNum) {
            // Sent only when a residence has been selected; otherwise country is omitted.
            selectResidenceEvent?.countryId?.let {
                map["country"] = it
            }
        }
        // handleType 1 takes the third-party path: the SMS code goes in randStr, and stored
        // authorization data adds thirdpartyType and its fields.
        if (registerRequestBean.handleType == 1) {
            //不需要验证码进行注册
            map["randStr"] = registerRequestBean.smsCode ?: ""
            val telegramH5ResBean = SpManager.getTelegramAuthorizeData()
            // Each field passes through StringUtils.ifNull into a nested map, which is serialized
            // as a nested JSON object.
            telegramH5ResBean?.let {
                map["thirdpartyType"] = "4"
                val telegramData = HashMap<String, String>()
                telegramData["telegramId"] = StringUtils.ifNull(telegramH5ResBean.id)
                telegramData["first_name"] = StringUtils.ifNull(telegramH5ResBean.first_name)
                telegramData["last_name"] = StringUtils.ifNull(telegramH5ResBean.last_name)
                telegramData["auth_date"] = StringUtils.ifNull(telegramH5ResBean.auth_date)
                telegramData["hash"] = StringUtils.ifNull(telegramH5ResBean.hash)
                telegramData["username"] = StringUtils.ifNull(telegramH5ResBean.username)
                telegramData["photo_url"] = StringUtils.ifNull(telegramH5ResBean.photo_url)
                map["telegramRegistrationInfo"] = telegramData
            }
            //进行第三方注册
            val encrypt = CryptoUtil.encrypt(GsonUtil.toJson(map), "YOUR_REQUEST_ENCRYPT_KEY")
            val body: RequestBody =
                GsonUtil.toJson(encrypt).toRequestBody("application/json".toMediaTypeOrNull())
            mModel?.thirdpartyRegisterApi(body, object : BaseObserver<LoginNewBean>() {
                override fun onAddDisposable(ks: Disposable) {
                    mRxManager.add(ks)
                }

                override fun onSuccess(bean: LoginNewBean) {
                    mView?.hideNetDialog()
                    // Only 200 saves the session; any other code just shows the message, while the
                    // normal path also handles bind and policy codes.
                    if (bean.code == "200") {
                        saveData(
                            bean.data,
                            registerRequestBean.mobile,
                            phoneCountryCode,
                            countryNum,
                            userPassword
                        )
                    } else {
                        ToastUtils.show(bean.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideNetDialog()
                }
            })
        } else {
            //进行普通注册
            val encrypt = CryptoUtil.encrypt(GsonUtil.toJson(map), "YOUR_REQUEST_ENCRYPT_KEY")
            val body: RequestBody =
                GsonUtil.toJson(encrypt).toRequestBody("application/json".toMediaTypeOrNull())
            mModel?.registerAcountApi(body, object : BaseObserver<LoginNewBean>() {
                override fun onAddDisposable(ks: Disposable) {
                    mRxManager.add(ks)
                }

                override fun onSuccess(bean: LoginNewBean) {
                    mView?.hideNetDialog()
                    // Checked in order: 200 saves, 1010100008 in code opens the bind dialog for
                    // the entered email, 1010100077 in resultCode opens the policy page, and
                    // anything else shows the message.
                    if (bean.code == "200") {
                        saveData(
                            bean.data,
                            registerRequestBean.mobile,
                            phoneCountryCode,
                            countryNum,
                            userPassword
                        )
                    } else if (bean.code == "1010100008") {
                        mView?.showBindDialog(email)
                    } else if (bean.resultCode == "1010100077") {
                        mView?.showPolicyPage()
                    } else {
                        ToastUtils.show(bean.msg)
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
     * Copies the login payload into UserSession, switches domains when regions are present, stores
     * phone and country in SpManager, reports analytics, then starts mt4Login. Null payload fields
     * pass through as null, except the account code, which goes through ifNull. Several session
     * states are fixed strings whatever the reply says.
     */
    private fun saveData(
        data: LoginObjBean?,
        mobile: String?,
        phoneCountryCode: String?,
        countryNum: String,
        userPassword: String?
    ) {
        // mt4Login reads the token and account type back from UserSession, so these writes must
        // come before that call.
        UserSession.setAccountCd(StringUtils.ifNull(data?.accountMN?.acountCd))
        UserSession.setUserId(data?.userId)
        UserSession.setLoginSource(1)
        UserSession.setUserType("3")
        UserSession.setToken(data?.token)
        UserSession.setXToken(data?.xtoken)
        UserSession.setUserTel(mobile)
        UserSession.setUserNick(data?.userNick)
        UserSession.setPic(data?.pic)
        UserSession.setAccountServer(data?.accountMN?.accountServer)
        UserSession.setCurrencyType(data?.accountMN?.currencyType)
        UserSession.setAccountType(data?.accountMN?.accountType)
        UserSession.setPlatform(data?.accountMN?.platform)
        UserSession.setOpenAccountState("2")
        UserSession.setKycState("2")
        UserSession.setMt4State("2")
        UserSession.setCountryCode(phoneCountryCode)
        UserSession.setCountryNum(countryNum)
        UserSession.setPassword(userPassword)
        UserSession.setReadOnlyState("0")
        UserSession.setServerType("3")
        // Domains switch only when the reply carries a region; otherwise the previous domain
        // stays.
        data?.userRegion?.let {
            DomainSwitcher.setNontradeDomain(it)
        }
        data?.accountRegion?.let {
            DomainSwitcher.setTradeDomain(it)
        }
        data?.countryId?.let {
            UserSession.setCountryId(it)
        }
        // A missing regulator is stored as "0".
        SpManager.setSuperviseNum(data?.regulator ?: "0")
        SpManager.setUserTel(StringUtils.ifNull(mobile))
        SpManager.setCountryCode(phoneCountryCode)
        SpManager.setCountryNum(countryNum)
        // countryName comes from the bean, set by setAreaCodeData or setDefaultAreaCode.
        SpManager.setCountryName(StringUtils.ifNull(registerRequestBean.countryName))
        SensorsTracker.bindPhone(data?.crmUserId)
        AnalyticsHelper.logEvent("demo_register_success")
        AnalyticsHelper.logEvent("demo_register_success_tROAS")
        AnalyticsHelper2.bindUser()
        // A synchronous exception while starting the trading login is printed and swallowed,
        // leaving the saved session in place; request failures reach onError instead.
        try {
            mt4Login(StringUtils.ifNull(data?.accountMN?.acountCd))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * mt4账号 登陆成功获取token
     */
    private fun mt4Login(accountCd: String?) {
        mView?.showNetDialog()
        // The inner object is stringified and nested as the data string of the outer object;
        // unlike registration, this body is not encrypted.
        val jsonData = JsonObject()
        //账号
        jsonData.addProperty("login", accountCd)
        //用户选中mt账号对应的mt服务器
        jsonData.addProperty("serverId", UserSession.getServerId())
        //平台生成的token
        jsonData.addProperty("token", UserSession.getToken())
        jsonData.addProperty("accountType", UserSession.getAccountType())

        val postData = JsonObject()
        postData.addProperty("data", jsonData.toString())
        val body =
            postData.toString().toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.bindMT4Login(body, object : BaseObserver<TradeAccountLoginBean>() {
            override fun onAddDisposable(ks: Disposable) {
                mRxManager.add(ks)
            }

            override fun onSuccess(bean: TradeAccountLoginBean) {
                mView?.hideNetDialog()
                // On 200 the trade token is stored, the analytics user id becomes the account code
                // followed by the server id, and events are posted before navigating.
                if (bean.code == "200") {
                    UserSession.setTradeToken(bean.data?.token)
                    AnalyticsHelper.firebaseAnalytics
                        .setUserId("${UserSession.getAccountCd()}${UserSession.getServerId()}")
                    // 订阅主题
                    EventBus.getDefault().post("subscribe_topic")

                    EventBus.getDefault().post("switch_account")
                    //切换账户时，更新个人信息的数据
                    if (registerRequestBean.handleType == 1) {
                        EventBus.getDefault().post("refresh_personal_info_data")
                    }
                    // accountType 1 closes the current activity and opens account opening with
                    // source extras; otherwise the view finishes with its own message.
                    if (registerRequestBean.accountType == 1) {
                        mView?.getAc()?.finish()
                        val bundle = Bundle()
                        bundle.putString("sourceType", "ta")
                        bundle.putInt("souce_open_acount", 1)
                        AppJumper.dispatchOpenAccount(
                            mView?.getAc(),
                            bundle
                        )
                    } else {
                        mView?.finishWithMessage()
                    }
                    //关闭登陆页面 登陆密码输入页面
                    ActivityStack.getInstance().finishActivity(LoginActivity::class.java)
                    ActivityStack.getInstance().finishActivity(LoginPwdActivity::class.java)
                } else {
                    // On failure only the token is cleared and the push user unbound; the other
                    // values saveData wrote remain.
                    ToastUtils.show(bean.info)
                    //清空token
                    UserSession.clearToken()
                    //解绑推送服务
                    AnalyticsHelper2.clearUser()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }
        })
    }

    /**
     * Stores the picked country in the bean for later requests and in SpManager, then refreshes
     * the view; null fields stay null in the bean but pass through ifNull before storage.
     */
    fun setAreaCodeData(countryBean: SelectCountryNumberObjDetail) {
        registerRequestBean.countryCode = countryBean.countryCode
        registerRequestBean.countryNum = countryBean.countryNum
        registerRequestBean.countryName = countryBean.countryName

        SpManager.setCountryNum(StringUtils.ifNull(countryBean.countryNum))
        SpManager.setCountryName(StringUtils.ifNull(countryBean.countryName))
        SpManager.setCountryCode(StringUtils.ifNull(countryBean.countryCode))
        mView?.refreshAreaCode()
    }

    /**
     * Resets to the same GB / 44 values the request builders use as fallbacks.
     */
    fun setDefaultAreaCode() {
        registerRequestBean.countryCode = "GB"
        registerRequestBean.countryNum = "44"
        registerRequestBean.countryName = "United Kingdom"

        SpManager.setCountryNum("44")
        SpManager.setCountryName("United Kingdom")
        SpManager.setCountryCode("GB")
        mView?.refreshAreaCode()
    }

    /**
     * Sends the email as plain JSON, without the encryption used for SMS and registration. Only a
     * 200 reply with emailStatus true opens the bind dialog. A false or null status does nothing,
     * and a non-200 reply shows its message.
     */
    fun checkEmail(email: String?) {
        val map = HashMap<String, Any>()
        map["email"] = email ?: ""
        mView?.showNetDialog()
        val body = GsonUtil.toJson(map).toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.checkEmail(body, object : BaseObserver<CheckEmailExistBean>() {
            override fun onAddDisposable(ks: Disposable) {
                mRxManager.add(ks)
            }

            override fun onSuccess(bean: CheckEmailExistBean) {
                mView?.hideNetDialog()
                if (bean.code == "200") {
                    if (bean.data?.emailStatus == true) {
                        mView?.showBindDialog(email)
                    }
                } else {
                    ToastUtils.show(bean.msg)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }
        })
    }
}
