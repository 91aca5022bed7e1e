/*
 * Runs the password step of sign-up: initAreaCode fills the country from saved preferences, or
 * from the server country list matched against the device locale, and falls back to GB/44.
 * appUserRegisterApi checks the input, builds a parameter map from signUpRequestBean and SpManager
 * values, encrypts its JSON and posts it to one of two register endpoints. Response codes are
 * routed to LiveData for the view, and on success saveData spreads the result into UserSession,
 * SpManager, DomainSwitcher, analytics and EventBus. signUpRequestBean is mutable state that every
 * method reads and the area-code methods write, so the caller must assign it first; while it is
 * null the ?. writes do nothing.
 */
package cn.com.torrovo.page.login.viewmodel.fragment

import android.text.TextUtils
import android.util.Base64

import androidx.lifecycle.LiveData

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.LoginObjBean
import cn.com.torrovo.data.account.SelectCountryNumberObj
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import cn.com.torrovo.page.login.LoginHandleType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.ThirdHandleType
import cn.com.torrovo.util.GsonUtil

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import unnamed.AnalyticsHelper
import unnamed.AnalyticsHelper2
import unnamed.ApiClient
import unnamed.AppContext
import unnamed.CryptoUtil
import unnamed.DomainSwitcher
import unnamed.EmailEvent
import org.greenrobot.eventbus.EventBus
import unnamed.EventLiveData
import unnamed.LocaleUtil
import unnamed.LoginPhoneEvent
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.ResourceHelper
import unnamed.SensorsTracker
import unnamed.StringUtils
import unnamed.StringUtils3
import unnamed.TextValidator
import unnamed.ToastUtils
import unnamed.UserSession

import unnamed.AppInfo
class SignUpPwdViewModel : BaseViewModel() {


    /**
     * Dialing number for the view, posted from initAreaCode (saved value), setAreaCodeData (server
     * match) or setDefaultAreaCode.
     */
    private val _areaCodeLiveData = MutableStateLiveData<String>()
    val areaCodeLiveData: LiveData<String> = _areaCodeLiveData

    /**
     * Posted true only for non-email sign-ups that get code 1010100025.
     */
    private val _phoneExistLiveData = MutableStateLiveData<Boolean>()
    val phoneExistLiveData: LiveData<Boolean> = _phoneExistLiveData

    /**
     * Posted true on code 1010100028; a later appUserRegisterApi call with a non-empty validate
     * adds the recaptcha and smsCodeId parameters.
     */
    private val _showCaptchaLiveData = MutableStateLiveData<Boolean>()
    val showCaptchaLiveData: LiveData<Boolean> = _showCaptchaLiveData

    /**
     * One-off event posted on code 1010100077, held as EventLiveData rather than state.
     */
    private val _guideRegisterLiveData = EventLiveData<Unit>()
    val guideRegisterLiveData: LiveData<Unit> = _guideRegisterLiveData

    /**
     * Posted true only after saveData has stored the new session.
     */
    private val _signUpSuccessLiveData = MutableStateLiveData<Boolean>()
    val signUpSuccessLiveData: LiveData<Boolean> = _signUpSuccessLiveData

    /**
     * Shared input for every method here; initAreaCode and the area-code setters also write its
     * styleType and country fields.
     */
    var signUpRequestBean: SignUpRequestBean? = null

    /**
     * Reads the device locale's country; if it is empty the default is applied without a request.
     * Otherwise it fetches the grouped country list and applies the first entry whose countryCode
     * equals the locale country, e.g. locale "FR" picks the first detail with countryCode "FR".
     * Any failure path ends in setDefaultAreaCode.
     */
    private fun getAreaCodeApi() {
        // Exceptions thrown while reading the locale or starting the request land in onFailure
        // below.
        runCatching {
            val locale = LocaleUtil.getLocale(AppContext.getContext())
            val country = locale?.country
            if (country == null || StringUtils3.isEmpty(country)) {
                setDefaultAreaCode()
                // runCatching takes an inline lambda, so this return leaves getAreaCodeApi itself.
                return
            }

            RequestUtils.requestNet(
                model = this,
                execute = { ApiClient.appApiService().getCountryNumberList() },
                success = { bean ->
                    if (!bean.isSuccess()) {
                        setDefaultAreaCode()
                        return@requestNet
                    }
                    val countryUtilBeanList = bean.data() as List<SelectCountryNumberObj>? ?: emptyList()
                    // Stop at the first country whose code matches the device locale
                    outer@ for (utilItemBean in countryUtilBeanList) {
                        // A group with a null list is treated as empty instead of stopping the
                        // search.
                        val list = utilItemBean.list ?: emptyList()
                        for (countryBean in list) {
                            val countryCode = countryBean.countryCode
                            if (countryCode == country) {
                                setAreaCodeData(countryBean)
                                // The labelled break ends both loops, so later duplicates of the
                                // same country code are ignored.
                                break@outer
                            }
                        }
                    }
                    
                    val countryCode = signUpRequestBean?.countryCode
                    if (countryCode == null || StringUtils3.isEmpty(countryCode)) {
                        // Covers the case where no entry matched and the bean still has no country
                        // code.
                        setDefaultAreaCode()
                    }
                },
                error = {
                    setDefaultAreaCode()
                }
            )
        }.onFailure {
            setDefaultAreaCode()
        }
    }

    /**
     * Order matters: input is checked first, then the map is built, serialized, encrypted and
     * wrapped as the body before the request starts. In success, the special codes are tested
     * before isSuccess, so each of them posts its event and skips the toast and the save.
     */
    fun appUserRegisterApi(validate: String? = null) {
        if (!registerValidateInput()) {
            return
        }

        val map = registerCreateRequestParams(validate)
        val json = GsonUtil.toJson(map)
        // The request body is the encrypted JSON of the parameters
        val encrypt = CryptoUtil.encrypt(json, "REPLACE_WITH_KEY")
        val requestBody = encrypt.toRequestBody("application/json".toMediaTypeOrNull())

        // Only ThirdHandleType.TELEGRAM goes to registerGoldAccount; every other type, including
        // null, uses registerAccount.
        RequestUtils.requestNet(
            model = this,
            execute = {
                if (signUpRequestBean?.thirdHandleType == ThirdHandleType.TELEGRAM)
                    ApiClient.appApiService().registerGoldAccount(requestBody)
                else ApiClient.appApiService().registerAccount(requestBody)
            },
            success = { bean ->
                if (signUpRequestBean?.handleType != LoginHandleType.EMAIL && bean.code() == "1010100025") {
                    // Email sign-ups skip this check, so for them this code falls through to the
                    // later checks and, unless the response is a success, to the toast.
                    _phoneExistLiveData.postValue(true)
                    return@requestNet
                }
                if (bean.code() == "1010100028") {
                    _showCaptchaLiveData.postValue(true)
                    return@requestNet
                }
                if (bean.code() == "1010100077") {
                    _guideRegisterLiveData.postValue(Unit)
                    return@requestNet
                }
                if (!bean.isSuccess()) {
                    ToastUtils.show(bean.message())
                } else {
                    // The data is cast to a nullable LoginObjBean; saveData reads each field with
                    // ?. so a null body still stores the request-side values.
                    val objBean = bean.data() as LoginObjBean?
                    saveData(objBean)
                    val sp = SpManager
                    // Resets the stored fix code to an empty string and 0 before success is
                    // posted.
                    sp.setFixCode("", 0)
                    // Posted after saveData so observers see the stored session.
                    _signUpSuccessLiveData.postValue(true)
                }
            },
            showLoading = true
        )
    }

    /**
     * PHONE sends country code, dialing number and number; any other handle type sends only email.
     * readingProtocol and usCitizen are fixed strings, and each optional value from SpManager is
     * added only when non-empty, so missing values are left out rather than sent empty.
     */
    private fun registerCreateRequestParams(validate: String? = null): HashMap<String, Any?> {
        val map = hashMapOf<String, Any?>()
        if (signUpRequestBean?.handleType == LoginHandleType.PHONE) {
            map["phoneCountryCode"] = signUpRequestBean?.countryCode
            map["phoneCode"] = signUpRequestBean?.countryNum
            map["phoneNumber"] = signUpRequestBean?.mobile
        } else {
            map["email"] = signUpRequestBean?.email
        }
        map["userPassword"] = signUpRequestBean?.pwd
        map["readingProtocol"] = "1"
        val sp = SpManager
        map["registerSource"] = sp.getRegisterSource()
        map["demoRegisterStyle"] = signUpRequestBean?.styleType
        map["inviteCode"] = StringUtils.nullToEmpty(signUpRequestBean?.referral)
        map["usCitizen"] = "false"
        map["country"] = StringUtils.nullToEmpty(signUpRequestBean?.countryId)
        // recaptcha and smsCodeId travel together and only with a non-empty validate value.
        if (null != validate && !StringUtils3.isEmpty(validate)) {
            map["recaptcha"] = validate
            map["smsCodeId"] = sp.getSmsCodeId()
        }
        val cid = sp.getCid("")
        if (!StringUtils3.isEmpty(cid)) {
            // Base64.DEFAULT wraps lines and ends the output with a newline, and that newline is
            // part of the value sent.
            map["cid"] = Base64.encodeToString(cid.toByteArray(), Base64.DEFAULT)
        }

        val cxd = sp.getCxd("")
        if (!StringUtils3.isEmpty(cxd)) {
            map["cxd"] = cxd
        }

        val ls = sp.getLs("")
        if (!StringUtils3.isEmpty(ls)) {
            map["leadSource"] = ls
        }

        val raf = sp.getRaf("")
        if (!StringUtils3.isEmpty(raf)) {
            map["refereeEmail"] = raf
        }
        val cp = sp.getCp("")
        if (!StringUtils3.isEmpty(cp)) {
            map["cp"] = cp
        }
        val agentId = sp.getAgentAccountNum("")
        if (!StringUtils3.isEmpty(agentId)) {
            map["agentAccountNum"] = agentId
        }
        // Third-party fields are added last, after the common fields.
        if (signUpRequestBean?.thirdHandleType == ThirdHandleType.TELEGRAM) {
            registerAddTelegramParams(map)
        }
        return map
    }

    /**
     * With stored authorization data it sends thirdpartyType "4" and a nested map whose null
     * fields become empty strings. Without it, the generic third-party id, type, account, nickname
     * and head image from SpManager are sent as they are, nulls included.
     */
    private fun registerAddTelegramParams(map: HashMap<String, Any?>) {
        val sp = SpManager
        val telegramAuthorizeData = sp.getTelegramAuthorizeData()
        if (telegramAuthorizeData != null) {
            map["thirdpartyType"] = "4"
            map["telegramRegistrationInfo"] = mapOf(
                "telegramId" to StringUtils.nullToEmpty(telegramAuthorizeData.id),
                "first_name" to StringUtils.nullToEmpty(telegramAuthorizeData.first_name),
                "last_name" to StringUtils.nullToEmpty(telegramAuthorizeData.last_name),
                "auth_date" to StringUtils.nullToEmpty(telegramAuthorizeData.auth_date),
                "hash" to StringUtils.nullToEmpty(telegramAuthorizeData.hash),
                "username" to StringUtils.nullToEmpty(telegramAuthorizeData.username),
                "photo_url" to StringUtils.nullToEmpty(telegramAuthorizeData.photo_url)
            )
        } else {
            map["thirdpartyId"] = sp.getThirdpartyId()
            map["thirdpartyType"] = sp.getThirdpartyType()
            map["thirdpartyAccount"] = sp.getThirdpartyAccount()
            map["nickName"] = sp.getNickName()
            map["headImage"] = sp.getHeadImage()
        }
    }

    /**
     * For PHONE the number must be non-empty; with countryNum "86" it must be exactly 11
     * characters, otherwise at most 15. For example, "86" with 10 characters fails, and "44" with
     * 16 fails. && binds tighter than ||, so each country rule is tested as a pair. Any other
     * handle type must pass TextValidator.isEmail.
     */
    private fun registerValidateInput(): Boolean {
        if (signUpRequestBean?.handleType == LoginHandleType.PHONE) {
            val mobile = signUpRequestBean?.mobile
            val countryNumber = signUpRequestBean?.countryNum
            if (mobile == null || StringUtils3.isEmpty(mobile)
                || countryNumber == "86" && mobile.length != 11 || countryNumber != "86" && mobile.length > 15
            ) {
                ToastUtils.show(ResourceHelper.getString(R.string.please_enter_the_number))
                return false
            }
        } else {
            if (!TextValidator.isEmail(signUpRequestBean?.email)) {
                ToastUtils.show(ResourceHelper.getString(R.string.please_enter_the_correct_mail))
                return false
            }
        }
        return true
    }

    /**
     * Stores ids, tokens and nickname from the response, and country, number and password from the
     * request bean. It then tells other parts of the app through EventBus and analytics.
     */
    private fun saveData(objBean: LoginObjBean?) {
        val userId = objBean?.userId
        UserSession.setUserId(userId)

        val token = objBean?.token
        UserSession.setToken(token)

        val xtoken = objBean?.xtoken
        UserSession.setXToken(xtoken)

        val userNick = objBean?.userNick
        UserSession.setUserNick(userNick)

        // Login, register and auth type are always stored as "2" after sign-up, and user status as
        // "0" below.
        UserSession.setLoginType("2")
        UserSession.setRegisterType("2")
        UserSession.setAuthType("2")

        val countryCode = signUpRequestBean?.countryCode
        UserSession.setCountryCode(countryCode)

        val countryNumber = signUpRequestBean?.countryNum
        UserSession.setCountryNum(countryNumber)

        val mobile = signUpRequestBean?.mobile
        UserSession.setUserTel(mobile)
        
        val pwd = signUpRequestBean?.pwd
        UserSession.setPassword(pwd)
        
        UserSession.setUserStatus("0")

        val accountDealType = objBean?.accountMN?.accountDealType
        UserSession.setAccountDealType(accountDealType)

        val accountCode = objBean?.accountMN?.acountCd
        UserSession.setAccountCd(accountCode)

        val accountServer = objBean?.accountMN?.accountServer
        UserSession.setAccountServer(accountServer)

        // Each domain is set only when the response carries a region, so the current domain stays
        // otherwise.
        objBean?.userRegion?.let {
            DomainSwitcher.setTradeDomain(it)
        }

        objBean?.accountRegion?.let {
            DomainSwitcher.setNontradeDomain(it)
        }
        
        objBean?.countryId?.let {
            UserSession.setCountryId(it)
        }
        
        val sp = SpManager

        val regulator = objBean?.regulator
        // Stores the regulator, with "0" as the fallback.
        sp.setSuperviseNum(StringUtils.orDefault(regulator, "0"))

        val registerEmailAddress = signUpRequestBean?.email
        if (signUpRequestBean?.handleType == LoginHandleType.EMAIL) {
            if (null != registerEmailAddress && !StringUtils3.isEmpty(registerEmailAddress)) {
                val lc = EmailEvent()
                lc.email = StringUtils.nullToEmpty(signUpRequestBean?.email)
                EventBus.getDefault().post(lc)
            }
        } else {
            val mobile = signUpRequestBean?.mobile
            if (null != mobile && !StringUtils3.isEmpty(mobile)) {
                val bc = LoginPhoneEvent()
                bc.phone = StringUtils.nullToEmpty(signUpRequestBean?.mobile)
                // postSticky keeps this event for subscribers that register later; the email event
                // above is a plain post.
                EventBus.getDefault().postSticky(bc)
            }

            // Only this branch saves number and country to SpManager, so a later initAreaCode call
            // reads them back.
            sp.setUserTel(StringUtils.nullToEmpty(signUpRequestBean?.mobile))
            sp.setCountryCode(StringUtils.nullToEmpty(signUpRequestBean?.countryCode))
            sp.setCountryNum(StringUtils.nullToEmpty(signUpRequestBean?.countryNum))
            sp.setCountryName(StringUtils.nullToEmpty(signUpRequestBean?.countryName))
        }

        SensorsTracker.bindPhone(objBean?.crmUserId)

        AnalyticsHelper.logEvent("demo_register_success")
        AnalyticsHelper.logEvent("demo_register_success_tROAS")
        // The analytics user id is the session user id followed by the device id.
        AnalyticsHelper.firebaseAnalytics.setUserId(UserSession.getUserId() + AppInfo.getDeviceId())
        AnalyticsHelper2.bindUser()

        // String events are posted to every subscriber of String; the refresh event is added only
        // for Telegram sign-ups.
        EventBus.getDefault().post("subscribe_topic")
        EventBus.getDefault().post("switch_account")
        EventBus.getDefault().post("gold_register_success")
        if (signUpRequestBean?.thirdHandleType == ThirdHandleType.TELEGRAM) {
            EventBus.getDefault().post("refresh_personal_info_data")
        }
    }

    /**
     * Math.random() is in [0, 1), so times 3 it is below 3, toInt gives 0..2 and +1 gives 1..3;
     * e.g. 0.72 gives 2.16, then 2, then 3. An empty saved countryNum starts the server lookup;
     * otherwise the saved values are copied into the bean and posted without a request.
     */
    fun initAreaCode() {
        // Randomly picks one of the demo register styles 1..3
        signUpRequestBean?.styleType = (Math.random() * 3).toInt() + 1

        val sp = SpManager
        val countryCode = sp.getCountryCode("GB")
        val countryNum = sp.getCountryNum()
        // The saved name falls back to "United Kingdom" only when the saved number is "44",
        // otherwise to an empty string.
        val countryName = sp.getCountryName(if (countryNum == "44") "United Kingdom" else "")
        if (TextUtils.isEmpty(countryNum)) {
            getAreaCodeApi()
        } else {
            signUpRequestBean?.countryCode = countryCode
            signUpRequestBean?.countryNum = countryNum
            signUpRequestBean?.countryName = countryName
            // If the bean is null, the saved countryNum is posted instead.
            _areaCodeLiveData.postValue(StringUtils.orDefault(signUpRequestBean?.countryNum, countryNum))
        }
    }

    /**
     * Writes GB/44 to both the bean and SpManager, so the next initAreaCode finds a saved number
     * and skips the network.
     */
    private fun setDefaultAreaCode() {
        signUpRequestBean?.countryCode = "GB"
        signUpRequestBean?.countryNum = "44"
        signUpRequestBean?.countryName = "United Kingdom"

        val sp = SpManager
        sp.setCountryNum("44")
        sp.setCountryName("United Kingdom")
        sp.setCountryCode("GB")
        _areaCodeLiveData.postValue(StringUtils.orDefault(signUpRequestBean?.countryNum, "44"))
    }

    /**
     * The method is "Email" only for EMAIL; every other handle type, null included, reports
     * "Mobile".
     */
    fun sensorsTrackClick() {
        val obj = JSONObject()
        obj.put("register_method", if (signUpRequestBean?.handleType == LoginHandleType.EMAIL) "Email" else "Mobile")
        obj.put("button_name", "Sign Up")
        SensorsTracker.track2("RegisterPage_Click", obj)
    }

    /**
     * Copies the chosen country into the bean as is, while SpManager gets empty strings for null
     * fields. The posted number falls back to "44" when the bean has none.
     */
    fun setAreaCodeData(countryBean: SelectCountryNumberObjDetail) {
        signUpRequestBean?.countryCode = countryBean.countryCode
        signUpRequestBean?.countryNum = countryBean.countryNum
        signUpRequestBean?.countryName = countryBean.countryName

        val sp = SpManager
        sp.setCountryNum(StringUtils.nullToEmpty(countryBean.countryNum))
        sp.setCountryName(StringUtils.nullToEmpty(countryBean.countryName))
        sp.setCountryCode(StringUtils.nullToEmpty(countryBean.countryCode))
        _areaCodeLiveData.postValue(StringUtils.orDefault(signUpRequestBean?.countryNum, "44"))
    }
}
