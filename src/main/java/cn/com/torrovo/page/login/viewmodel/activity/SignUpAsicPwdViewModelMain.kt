/*
 * Runs the sign-up step that follows password entry: it validates the phone and email, builds a
 * parameter map from signUpRequestBean and values stored in SpManager, encrypts it and posts it to
 * one of two register endpoints. On a successful reply, saveData copies the returned account into
 * UserSession, posts an email or phone event, logs analytics and then calls tradeAccountLogin.
 * Only after that second request succeeds is true posted to signUpSuccessLiveData.
 * signUpRequestBean must be set before registerAccountApi runs, because every parameter read from
 * it becomes null otherwise.
 */
package cn.com.torrovo.page.login.viewmodel.activity

import android.util.Base64

import androidx.lifecycle.LiveData

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.LoginObjBean
import cn.com.torrovo.page.login.LoginHandleType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.ThirdHandleType
import cn.com.torrovo.util.GsonUtil

import com.google.gson.JsonObject

import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import unnamed.AnalyticsHelper
import unnamed.ApiClient
import unnamed.CryptoUtil
import unnamed.DomainSwitcher
import unnamed.EmailEvent
import unnamed.EventLiveData
import unnamed.LoginPhoneEvent
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.ResourceHelper
import unnamed.SensorsTracker
import org.greenrobot.eventbus.EventBus
import unnamed.TextValidator
import unnamed.ToastUtils
import unnamed.UserAnalytics
import unnamed.UserSession
import unnamed.isEmpty
import unnamed.orDefault
import unnamed.orEmpty

open class SignUpAsicPwdViewModelMain : BaseViewModel() {

    /**
     * Shared with the screen that owns this view model; read again after the network reply, so
     * changing it during a request changes what saveData stores.
     */
    var signUpRequestBean: SignUpRequestBean? = null

    /**
     * Receives the submitted email when the register reply carries code 1010100008.
     */
    private val _emailIsExistLiveData = MutableStateLiveData<String>()
    val emailIsExistLiveData: LiveData<String>
        get() = _emailIsExistLiveData

    /**
     * One-shot event fired when the register reply carries code 1010100077.
     */
    private val _guideRegisterLiveData = EventLiveData<Unit>()
    val guideRegisterLiveData: EventLiveData<Unit>
        get() = _guideRegisterLiveData

    private val _signUpSuccessLiveData = MutableStateLiveData<Boolean>()
    val signUpSuccessLiveData: LiveData<Boolean>
        get() = _signUpSuccessLiveData

    /**
     * Called only for Telegram sign-ups, and it adds keys to the map in place. smsCode always goes
     * in as randStr; the stored Telegram data, when present, replaces the generic third-party
     * fields rather than adding to them.
     */
    private fun registerAddTelegramParams(mapParams: HashMap<String, Any?>) {
        mapParams["randStr"] = signUpRequestBean?.smsCode
        // Telegram sign-ups carry the Telegram authorization data, others the stored third-party data
        SpManager.getTelegramAuthorizeData()?.let {
            mapParams["thirdpartyType"] = "4"
            // Each Telegram field goes through orEmpty, so the nested map holds no null values.
            mapParams["telegramRegistrationInfo"] = mapOf(
                Pair("telegramId", orEmpty(it.id)),
                Pair("first_name", orEmpty(it.first_name)),
                Pair("last_name", orEmpty(it.last_name)),
                Pair("auth_date", orEmpty(it.auth_date)),
                Pair("hash", orEmpty(it.hash)),
                Pair("username", orEmpty(it.username)),
                Pair("photo_url", orEmpty(it.photo_url)),
            )
        } ?: run {
            mapParams["thirdpartyId"] = SpManager.getThirdpartyId()
            mapParams["thirdpartyType"] = SpManager.getThirdpartyType()
            mapParams["thirdpartyAccount"] = SpManager.getThirdpartyAccount()
            mapParams["nickName"] = SpManager.getNickName()
            mapParams["headImage"] = SpManager.getHeadImage()
        }
    }

    /**
     * Null inputs and null bean fields stay in the map as null values; optional stored values
     * below are added only when they are non-empty, so their keys are missing rather than empty.
     */
    private fun registerCreateRequestParams(
        firstName: String?,
        lastName: String?,
        email: String?
    ): HashMap<String, Any?> {
        val mapParams = HashMap<String, Any?>()

        mapParams["phoneCountryCode"] = signUpRequestBean?.countryCode
        mapParams["phoneCode"] = signUpRequestBean?.countryNum
        mapParams["phoneNumber"] = signUpRequestBean?.mobile
        mapParams["userPassword"] = signUpRequestBean?.pwd
        // readingProtocol and usCitizen are fixed strings sent on every request.
        mapParams["readingProtocol"] = "1"
        mapParams["registerSource"] = SpManager.getRegisterSource()
        mapParams["demoRegisterStyle"] = signUpRequestBean?.styleType
        mapParams["inviteCode"] = orEmpty(signUpRequestBean?.referral)

        mapParams["usCitizen"] = "false"
        mapParams["country"] = signUpRequestBean?.countryId
        mapParams["email"] = email
        mapParams["firstName"] = firstName
        mapParams["lastName"] = lastName

        val cidSz = SpManager.getCid("")
        if (!isEmpty(cidSz)) {
            // Base64.DEFAULT line-wraps the output and ends it with a newline, so the sent cid
            // includes that newline.
            val base64EncodeStr = Base64.encodeToString(cidSz.toByteArray(), Base64.DEFAULT)
            mapParams["cid"] = base64EncodeStr
        }

        val cxdStr = SpManager.getCxd("")
        if (!isEmpty(cxdStr)) {
            mapParams["cxd"] = cxdStr
        }

        val lsStr = SpManager.getLs("")
        if (!isEmpty(lsStr)) {
            mapParams["leadSource"] = lsStr
        }

        SpManager.getRaf("")
            .takeIf { !isEmpty(it) }
            ?.let {
                mapParams["refereeEmail"] = it
            }

        val cpStr = SpManager.getCp("")
        if (!isEmpty(cpStr)) {
            mapParams["cp"] = cpStr
        }

        SpManager.getAgentAccountNum("")
            .takeIf { !isEmpty(it) }
            ?.let {
                mapParams["agentAccountNum"] = it
            }

        // Only Telegram sign-ups get the third-party or Telegram keys; no other flow adds them.
        if (signUpRequestBean?.thirdHandleType == ThirdHandleType.TELEGRAM) {
            registerAddTelegramParams(mapParams)
        }
        return mapParams
    }

    /**
     * Values come from three places: the reply, signUpRequestBean for phone, password and country,
     * and fixed literals for login type, source, channel and status. It ends by starting the trade
     * login, so sign-up success depends on that second request.
     */
    private fun saveData(obj: LoginObjBean?) {
        val accountMN = obj?.accountMN

        UserSession.setAccountCd(orEmpty(accountMN?.acountCd))
        UserSession.setUserId(obj?.userId)
        UserSession.setLoginStatus(1)
        UserSession.setLoginType("3")
        UserSession.setToken(obj?.token)
        UserSession.setXToken(obj?.xtoken)

        UserSession.setUserTel(signUpRequestBean?.mobile)
        UserSession.setPassword(signUpRequestBean?.pwd)

        UserSession.setUserNick(obj?.userNick)
        UserSession.setPic(obj?.pic)

        UserSession.setAccountServer(accountMN?.accountServer)
        UserSession.setCurrencyType(accountMN?.currencyType)
        UserSession.setAccountType(accountMN?.accountType)
        UserSession.setPlatform(accountMN?.platform)

        UserSession.setSource("2")
        UserSession.setChannel("2")
        UserSession.setAppType("2")

        UserSession.setCountryCode(signUpRequestBean?.countryCode)
        UserSession.setCountryNum(signUpRequestBean?.countryNum)
        UserSession.setAccountStatus("0")
        UserSession.setAccountSource("3")

        // Domains and countryId change only when the reply carries them; otherwise the earlier
        // values stay.
        obj?.userRegion?.let { DomainSwitcher.setTradeDomain(it) }
        obj?.accountRegion?.let { DomainSwitcher.setNontradeDomain(it) }
        obj?.countryId?.let { UserSession.setCountryId(it) }

        // A missing regulator is stored as "0".
        SpManager.setSuperviseNum(orDefault(obj?.regulator, "0"))

        // The email path posts a plain event. The phone path posts a sticky event, so a subscriber
        // registered later still gets it, and it also saves the phone and country in SpManager.
        if (signUpRequestBean?.handleType == LoginHandleType.EMAIL) {
            obj?.email?.let {
                if (!isEmpty(it)) {
                    val bus = EmailEvent()
                    bus.email = orEmpty(it)
                    EventBus.getDefault().post(bus)
                }
            }
        } else {
            obj?.userTel?.let {
                if (!isEmpty(it)) {
                    val bus = LoginPhoneEvent()
                    bus.phone = orEmpty(it)
                    EventBus.getDefault().postSticky(bus)
                }
            }

            orEmpty(signUpRequestBean?.mobile).let { SpManager.setUserTel(it) }
            orEmpty(signUpRequestBean?.countryCode).let { SpManager.setCountryCode(it) }
            orEmpty(signUpRequestBean?.countryNum).let { SpManager.setCountryNum(it) }
            orEmpty(signUpRequestBean?.countryName).let { SpManager.setCountryName(it) }
        }

        SensorsTracker.bindPhone(obj?.crmUserId)

        AnalyticsHelper.logEvent("demo_register_success")
        AnalyticsHelper.logEvent("demo_register_success_tROAS")
        UserAnalytics.bindUser()

        // A missing account code sends an empty account string.
        tradeAccountLogin(orEmpty(accountMN?.acountCd))
    }

    /**
     * Either failure path, a non-success reply or a request error, logs the session out and clears
     * the analytics user. As a result, signUpSuccessLiveData is posted only when this call
     * succeeds.
     */
    private fun tradeAccountLogin(account: String) {
        RequestUtils.requestNet(
            model = this@SignUpAsicPwdViewModelMain,
            execute = {
                val jsonObject = JsonObject()
                jsonObject.addProperty("account", account)
                jsonObject.addProperty("userToken", UserSession.getToken())
                val body = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
                ApiClient.tradeApi().apiTradeAccountLoginApi(body, UserSession.getAccountCd())
            },
            success = {
                if (!it.isSuccess()) {
                    ToastUtils.show(it.message())
                    UserSession.logout()
                    UserAnalytics.clearUser()
                    return@requestNet
                }
                val data = it.data
                UserSession.setTradeToken(data?.token)

                AnalyticsHelper.firebaseAnalytics.setUserId("${UserSession.getUserId()}${UserSession.getAccountCd()}")

                EventBus.getDefault().post("subscribe_topic")
                EventBus.getDefault().post("switch_account")

                if (signUpRequestBean?.thirdHandleType == ThirdHandleType.TELEGRAM) {
                    // Sent only for Telegram sign-ups, after the trade token is stored.
                    EventBus.getDefault().post("refresh_personal_info_data")
                }

                _signUpSuccessLiveData.postValue(true)
            },
            error = {
                UserSession.logout()
                UserAnalytics.clearUser()
            },
        )
    }

    /**
     * Returns with no request when validation fails. The map is turned into JSON and encrypted,
     * and the encrypted text is passed through GsonUtil.toJson again to form the body.
     */
    fun registerAccountApi(firstName: String?, lastName: String?, email: String?) {
        if (!registerValidateInput(email)) return

        val mapParams = registerCreateRequestParams(firstName, lastName, email)
        val jsonStr = GsonUtil.toJson(mapParams)
        // The parameters are sent encrypted
        val cryptStrBase64 = CryptoUtil.encrypt(jsonStr, "REPLACE_WITH_KEY")

        RequestUtils.requestNet(
            model = this@SignUpAsicPwdViewModelMain,
            execute = {
                val requestJson = GsonUtil.toJson(cryptStrBase64)
                val requestBody = requestJson.toRequestBody("application/json".toMediaTypeOrNull())
                if (signUpRequestBean?.thirdHandleType == ThirdHandleType.TELEGRAM) {
                    ApiClient.appApiService().registerGoldAccount(requestBody)
                } else {
                    ApiClient.appApiService().registerAccount(requestBody)
                }
            },
            success = {
                if (it.code() == "1010100008") {
                    hideLoading()
                    _emailIsExistLiveData.postValue(email)
                    return@requestNet
                } else if (it.code() == "1010100077") {
                    hideLoading()
                    _guideRegisterLiveData.postValue(Unit)
                    return@requestNet
                }

                if (!it.isSuccess()) {
                    hideLoading()
                    ToastUtils.show(it.message())
                    return@requestNet
                }
                saveData(it.data())

                SpManager.setFixCode("", 0L)
            },
            showLoading = true,
            isAutoDismissDialog = false,
        )
    }

    /**
     * Open so subclasses can replace the checks. A missing country number is treated as "44". With
     * "86" the mobile must be exactly 11 characters; with any other code it may be at most 15. For
     * example, a 10-character number fails with "86" and passes with "44". Only the first failing
     * check shows a toast.
     */
    open fun registerValidateInput(email: String?): Boolean {
        val mobile = signUpRequestBean?.mobile
        val countryNum = orDefault(signUpRequestBean?.countryNum, "44")
        if (mobile == null || isEmpty(mobile) || !((countryNum == "86" && mobile.length == 11) || (countryNum != "86" && mobile.length <= 15))) {
            ToastUtils.show(ResourceHelper.getString(R.string.please_enter_the_number))
            return false
        }

        if (!TextValidator.isEmail(email)) {
            ToastUtils.show(ResourceHelper.getString(R.string.please_enter_the_correct_mail))
            return false
        }
        return true
    }

    /**
     * Sends a fixed click event naming the mobile method and the Sign Up button.
     */
    fun sensorsTrackClick() {
        val jsonObject = JSONObject()
        jsonObject.put("register_method", "Mobile")
        jsonObject.put("button_name", "Sign Up")
        SensorsTracker.track("RegisterPage_Click", jsonObject)
    }
}
