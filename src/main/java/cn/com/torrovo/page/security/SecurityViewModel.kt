/*
 * Drives a security settings screen: creating the view model fires the email-account,
 * two-factor-status and collect-data requests, plus a profile request for special accounts. Each
 * request goes through RequestUtils, and its response callback either sends a DataEvent keyed by
 * one of the companion constants or posts to a LiveData for observers. The funds-password check
 * runs only after the email-account list loads successfully. Profile and user-level responses also
 * write contact details and the account level into UserSession and SpManager, which kycLevel and
 * needShowLock read back. Failed responses usually show the server message as a toast.
 */
package cn.com.torrovo.page.security

import androidx.lifecycle.LiveData
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.SecurityStatusData
import cn.com.torrovo.data.init.BasicMyProfileObj
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.SensorsTracker
import unnamed.StringUtils3
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.ifNull
import unnamed.parseIntOrDefault
import unnamed.toIntOrDefault

/**
 * Event keys passed with DataEvent through sendEvent; the screen tells results apart by these
 * strings.
 */
class SecurityViewModel : BaseViewModel() {
    companion object {
        const val EVENT_FUND_PWD = "event_fund_pwd"
        const val EVENT_TWO_FACTOR_STATUS ="event_two_factor_status"
        const val EVENT_CLICK_FUNDS_PASSWORD = "EVENT_CLICK_FUNDS_PASSWORD"
        const val EVENT_CLICK_PASSKEY = "EVENT_CLICK_PASSKEY"
        const val EVENT_GET_EMAIL_LIST = "event_get_email_list"
        const val EVENT_SEND_EMAIL_RESULT = "event_send_email_result"
        const val EVENT_COLLECT_DATA_DISPLAY: String = "event_collect_data_display"
    }

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this runs before
     * the fields below are set; requestData touches them only inside response callbacks.
     */
    init {
        requestData()
    }

    private val _basicMyProfileObjLiveData by lazy { MutableStateLiveData<BasicMyProfileObj>() }
    val basicMyProfileObjLiveData: LiveData<BasicMyProfileObj> get() = _basicMyProfileObjLiveData
    private val _queryUserLevelSuccessLiveData = MutableStateLiveData<Int>()
    val queryUserLevelSuccessLiveData: LiveData<Int> = _queryUserLevelSuccessLiveData

    private val _verifyUserLv1LiveData = MutableStateLiveData<Boolean>()
    val verifyUserLv1LiveData: LiveData<Boolean> = _verifyUserLv1LiveData

    /**
     * Last two-factor status, overwritten on every twoFactorStatusApi response, including failed
     * ones, so it can become null.
     */
    var securityStatusData: SecurityStatusData.Obj? = null

    /**
     * 设置static data
     */
    private fun setAreaData(entity: BasicMyProfileObj?) {
        // Each field is stored only when non-null and non-blank, so a missing value keeps what the
        // session already holds; email goes to UserSession only, the phone fields to both
        // UserSession and SpManager.
        val email = entity?.emailPlainText
        if (email != null && !StringUtils3.isBlank(email)) {
            UserSession.setEmail(email)
        }
        val phone = entity?.phonePlainText
        if (phone != null && !StringUtils3.isBlank(phone)) {
            UserSession.setUserTel(phone)
            SpManager.setUserTel(phone.ifNull())

        }
        val phoneCode = entity?.phoneCode
        if (phoneCode != null && !StringUtils3.isBlank(phoneCode)) {
            UserSession.setCountryNum(phoneCode)
            SpManager.setCountryNum(phoneCode.ifNull())

        }
        val phoneCountryCode = entity?.phoneCountryCode
        if (phoneCountryCode != null && !StringUtils3.isBlank(phoneCountryCode)) {
            UserSession.setCountryCode(phoneCountryCode)
            SpManager.setCountryCode(phoneCountryCode.ifNull())

        }
    }


    fun basicMyProfileInfoApi() {
        RequestUtils.request(this, {
            ApiClient.appApiService().getClientProfile()
        }, {
            if (it.isSuccess()) {
                setAreaData(it.data)
                _basicMyProfileObjLiveData.postValue(it.data)
            } else {
                ToastUtils.show(it.message())
            }
        })
    }

    //校验是否LV1
    fun businessUserLv1CheckApi() {
        RequestUtils.request(this, {
            ApiClient.appApiService().checkUserLv1()
        }, {
            if (it.isSuccess()) {
                // A null payload or value counts as not LV1 and posts false.
                _verifyUserLv1LiveData.postValue(it.data()?.value == true)
            } else {
                ToastUtils.show(it.message())
            }
        })
    }

    fun isKycAccount() = SpManager.isSpecialAccount()
    /**
     * Parses the level stored by userQueryUserLevelApi; an unparseable value yields -1, which
     * needShowLock treats as below level 1.
     */
    fun kycLevel(): Int {
        return UserSession.getAccountLevel().parseIntOrDefault(-1)
    }

    /**
     * 是否需要显示加锁标识
     * 1. 非KYC 登录了，就显示
     * 2. kyc 账户，LV< 1 才显示
     */
    fun needShowLock(): Boolean = (UserSession.isLogin() && !isKycAccount()) || (isKycAccount() && kycLevel() < 1)


    fun queryAccountListOnSendEmailApi() {
        RequestUtils.request(this, {
            ApiClient.appApiService().getSendEmailAccounts()
        }, {
            if (it.isSuccess()) {
                sendEvent(DataEvent(EVENT_GET_EMAIL_LIST, it.data))
                // Chained here, so the funds-password state is fetched only after the account list
                // succeeds; a failed list leaves EVENT_FUND_PWD unsent.
                usersetHasfundpwdApi()
            } else {
                ToastUtils.show(it.message())
            }
        })
    }

    fun requestData() {
        // 邮箱地址列表
        queryAccountListOnSendEmailApi()
        //两步验证状态
        twoFactorStatusApi()
        userCollectDataDisplayApi()
        // The profile, and with it setAreaData, is loaded only for special accounts.
        if (SpManager.isSpecialAccount()) {
            basicMyProfileInfoApi()
        }
    }

    fun sendAccountEmailToCrmApi(accountId: String?) {
        // Body sent as JSON: current user id, the MT account id passed through ifNull, and isDemo
        // fixed to false.
        val map = hashMapOf(
            Pair("userId", UserSession.getUserId()),
            Pair("mtAccount", accountId.ifNull()),
            Pair("isDemo", false)
        )

        RequestUtils.request(this, {
            ApiClient.appApiService().resetAccountPassword(
                GsonUtil.toJson(map).toRequestBody("application/json".toMediaTypeOrNull())
            )
        }, {
            if (it.isSuccess()) {
                sendEvent(
                    DataEvent(
                        EVENT_SEND_EMAIL_RESULT,
                        it.data()?.resetSuccessfully == true
                    )
                )
            } else {
                ToastUtils.show(it.message())

                // The failure branch also sends false, so a listener waiting on
                // EVENT_SEND_EMAIL_RESULT hears back on both outcomes.
                sendEvent(DataEvent(EVENT_SEND_EMAIL_RESULT, false))

            }
        }, showLoading = true)
    }

    fun sensorsTrack(buttonName: String?, bindType : Int?) {
        val argsMap = JSONObject().apply {
            put("button_name", buttonName)
            // 兼容之前原生参数枚举 bindType --》 参数名称映射
              val functionName =when(bindType){
                  0-> "Bind"
                  1-> "Verify"
                  else-> "Edit"
              }

            put("function_name", functionName)
            put("current_page_name", "SecurityCenter")
        }
        SensorsTracker.track2("OTP_Verify_Click", argsMap)
    }

    fun twoFactorStatusApi() {
        RequestUtils.request(this, {
            ApiClient.apiService().getTfaStatus(
                UserSession.getToken()
            )
        }, {
            // After the toast, the result is still stored and sent, so on failure the screen
            // receives whatever obj came back, possibly null.
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
            }
           securityStatusData = it.data?.obj
            sendEvent(DataEvent(EVENT_TWO_FACTOR_STATUS, it.data?.obj))
        }, showLoading = true)
    }

    fun userCollectDataDisplayApi() {
        RequestUtils.request(this, {
            ApiClient.appApiService().getCollectDataDisplay()
        }, {
            if (it.isSuccess()) {
                sendEvent(DataEvent(EVENT_COLLECT_DATA_DISPLAY, it.data))
            } else {
                ToastUtils.show(it.message())
            }
        })
    }

    fun userCollectDataSwitchApi() {
        RequestUtils.request(this, {
            // The response is not handled; the new switch state is not sent to the screen by this
            // call.
            ApiClient.appApiService().switchCollectData()
        }, {
        })
    }

    /**
     * Queries the user level from the API and handles the response.
     *
     * This function initiates a request to fetch the user's verification level. Upon a successful response,
     * it updates the user's session with the new level and sends an event to the UI. It also updates the
     * LiveData to trigger any observers. In case of failure, it displays an error toast.
     *
     * @param eventTag The event name to be used when sending data to the UI.
     */
    fun userQueryUserLevelApi(eventTag: String) {
        RequestUtils.request(this, {
            ApiClient.appApiService().queryUserVerifyLevel()
        }, {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
                return@request
            }
            // A missing or non-numeric level becomes 0, e.g. null gives "0" in the session and 0
            // in the event and LiveData, so kycLevel reads 0 rather than -1 afterwards.
            UserSession.setAccountLevel(it.data?.level.toIntOrDefault(0).toString())
            // The caller picks the event key, so several screens can ask for the level and each
            // match its own reply.
            sendEvent(DataEvent(eventTag, it.data?.level.toIntOrDefault(0)))
            _queryUserLevelSuccessLiveData.postValue(it.data?.level.toIntOrDefault(0))
        })
    }

    fun usersetHasfundpwdApi() {
        RequestUtils.request(
            this,
            {
                ApiClient.apiService().hasFundPassword(
                    UserSession.getToken()
                )
            },
            {
                if (!it.isSuccess()) {
                    ToastUtils.show(it.message())
                    return@request
                }
                // The obj payload is forwarded as received; a null obj still sends the event.
                sendEvent(DataEvent(EVENT_FUND_PWD, it.data?.obj))
            })
    }
}
