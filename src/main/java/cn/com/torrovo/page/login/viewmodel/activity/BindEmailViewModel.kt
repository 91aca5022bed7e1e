/*
 * Binds an email and password to an account and stores the session data the server returns.
 * bindEmailApi picks one of two endpoints: when signUpRequestBean is set it binds against the
 * phone registration data; otherwise it binds against the stored user id. thirdPartyBindApi first
 * binds a Telegram or other third-party identity and, on success, calls bindEmailApi with the same
 * email and password. Each payload is serialized to JSON, encrypted and sent as the single "data"
 * parameter. Results reach the UI through isBind2Fa, bindEmailSuccessLiveData, guideLoginLiveData
 * or a toast.
 */
package cn.com.torrovo.page.login.viewmodel.activity

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.BindEmailData
import cn.com.torrovo.data.account.BindEmailObj
import cn.com.torrovo.data.account.LoginDataBean
import cn.com.torrovo.data.account.LoginObjBean
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.util.GsonUtil
import unnamed.AnalyticsHelper
import unnamed.ApiClient
import unnamed.CryptoUtil
import unnamed.DomainSwitcher
import unnamed.EmailEvent
import unnamed.MutableStateLiveData
import unnamed.ResourceHelper
import unnamed.SensorsTracker
import unnamed.SingleLiveEvent
import unnamed.StringUtils
import org.greenrobot.eventbus.EventBus
import unnamed.TextValidator
import unnamed.ToastUtils
import unnamed.UserAnalytics
import unnamed.UserSession
import unnamed.requestNet

class BindEmailViewModel : BaseViewModel() {
    //来自于注册请求的数据，可能为空
    var signUpRequestBean: SignUpRequestBean? = null

    /**
     * Posted only by the sign-up path, after the session is saved.
     */
    val isBind2Fa = MutableStateLiveData<Boolean>()
    /**
     * Posted true only when the user-id binding succeeds; failures show a toast instead.
     */
    val bindEmailSuccessLiveData = MutableStateLiveData<Boolean>()

    /**
     * Exposed read-only through guideLoginLiveData and fired when the third-party bind returns
     * V10045.
     */
    private val _guideLoginLiveData = SingleLiveEvent<Unit>()
    val guideLoginLiveData: SingleLiveEvent<Unit> = _guideLoginLiveData

    /**
     * 保存绑定邮箱接口返回的用户数据
     */
    private fun saveDataBindEmailSuccess(obj: BindEmailObj?) {
        //保存用户数据
        UserSession.setUserType(if (obj?.userType == "1") {
            // Only userType "1" maps to 1; any other value, or a null obj, stores 0.
            1
        } else 0)
        // These setters run even when obj is null, so user id and tokens are then overwritten with
        // null.
        UserSession.setUserId(obj?.reserveUserId)
        UserSession.setToken(obj?.reserveUserToken)
        UserSession.setXToken(obj?.xtoken)
        // Regions and country id overwrite stored values only when present; otherwise the previous
        // domains stay.
        obj?.userRegion?.let {
            DomainSwitcher.setTradeDomain(it)
        }
        obj?.accountRegion?.let {
            DomainSwitcher.setNontradeDomain(it)
        }

        obj?.countryId?.let {
            UserSession.setCountryId(it)
        }
        // Blank CRM ids are skipped, so an existing stored id is kept.
        obj?.crmUserId?.takeIf { it.isNotBlank() }?.let {
            UserSession.setCrmUserId(it)
        }
        // Analytics login is recorded after the session fields above are written.
        SensorsTracker.onLogin(email = obj?.emailEventID)
        UserAnalytics.bindUser()
    }

    /**
     * 保存注册流程绑定邮箱接口返回的用户数据
     */
    private fun saveDataSignUp(resCode: String?, obj: LoginObjBean?, pwd: String?) {
        //保存用户数据
        UserSession.setUserTel(obj?.userTel)
        UserSession.setCountryCode(obj?.countryCode)
        UserSession.setCountryNum(obj?.code)
        UserSession.setUserId(obj?.userId)
        // User type comes from the response code, not from obj: V10017 gives 1 and V10016 gives 0.
        UserSession.setUserType(if (resCode == "V10017") {
            1
        } else 0)
        UserSession.setToken(obj?.token)
        UserSession.setXToken(obj?.xtoken)
        // Missing settings fall back to "2".
        UserSession.setFastCloseState(StringUtils.valueOrDefault(obj?.fastCloseState, "2"))
        UserSession.setFastCloseCopyOrder(
            StringUtils.valueOrDefault(
                obj?.fastCloseCopyOrder,
                "2"
            )
        )
        UserSession.setOrderConfirmation(StringUtils.valueOrDefault(obj?.orderConfirmation, "2"))
        UserSession.setEmail(obj?.email)
        UserSession.setUserNick(obj?.userNick)
        UserSession.setPic(obj?.pic)
        // The password stored is the one the user typed, not a value from the response, and login
        // type is fixed at "3".
        UserSession.setPassword(pwd)
        UserSession.setLoginType("3")

        obj?.userRegion?.let {
            DomainSwitcher.setTradeDomain(it)
        }
        obj?.accountRegion?.let {
            DomainSwitcher.setNontradeDomain(it)
        }

        obj?.countryId?.let {
            UserSession.setCountryId(it)
        }

        // Broadcasts the bound email on the default EventBus.
        val lc = EmailEvent().apply { email = obj?.email }
        EventBus.getDefault().post(lc)

        SpManager.apply {
            // A missing regulator is stored as "0" in SpManager, apart from the UserSession values
            // above.
            setSuperviseNum(StringUtils.valueOrDefault(obj?.regulator, "0"))
            setUserTel(StringUtils.valueOrNull(obj?.userTel))
            setCountryCode(StringUtils.valueOrNull(obj?.countryCode))
            setCountryNum(StringUtils.valueOrNull(obj?.code))
        }

        // 设置统计用户 ID
        AnalyticsHelper.firebaseAnalytics.setUserId("${obj?.code}${obj?.userTel}")

        obj?.crmUserId?.takeIf { it.isNotBlank() }?.let {
            UserSession.setCrmUserId(it)
        }
        SensorsTracker.onLogin(email = obj?.emailEventID)
        UserAnalytics.bindUser()
        // These string events are posted last, after every session field has been written.
        EventBus.getDefault().post("refresh_personal_info_data")
        EventBus.getDefault().post("subscribe_topic")
    }


    /**
     * Invalid email shows a toast and sends no request.
     */
    fun bindEmailApi(email: String?, pwd: String?) {
        if (!TextValidator.isEmail(email)) {
            ToastUtils.show(ResourceHelper.getString(R.string.please_enter_the_correct_mail))
            return
        }

        //注册流程绑定邮箱接口
        if (signUpRequestBean != null) {
            // Phone fields come from the pending sign-up request, not from UserSession.
            val data = hashMapOf<String, Any?>().apply {
                put("phoneNum", signUpRequestBean?.mobile)
                put("phoneCode", signUpRequestBean?.countryNum)
                put("countryCode", signUpRequestBean?.countryCode)
                put("password", pwd)
                put("email", email)
            }
            val params = hashMapOf<String, Any>()
            // The JSON payload is encrypted and sent under the single key "data".
            params.put("data", CryptoUtil.encrypt(GsonUtil.toJson(data), "AES_KEY_16_CHARS"))
            requestNet(
                {
                    ApiClient.apiService().bindEmailPhone(params)
                },
                success = { response: ApiResponse<LoginDataBean> ->
                    when (response.code()) {
                        "V10017", "V10016" -> {
                            saveDataSignUp(response.code(), response.data()?.obj, pwd)
                            // 是否已绑定双重认证
                            isBind2Fa.postValue(
                                (response.data?.obj?.twoFactorUser == true) or
                                        SpManager.isUser2faBinded(StringUtils.valueOrNull(response.data?.obj?.userId), false)
                            )
                        }

                        else -> {
                            ToastUtils.show(response.message())
                        }
                    }
                },
                showLoading = true,
            )
        } else {
            //按用户 ID 绑定邮箱接口
            val data = hashMapOf<String, Any?>().apply {
                // Binds against the user id already held in UserSession.
                put("userId", UserSession.getUserId())
                put("password", pwd)
                put("email", email)
            }
            val params = hashMapOf<String, Any>()
            params.put("data", CryptoUtil.encrypt(GsonUtil.toJson(data), "AES_KEY_16_CHARS"))
            requestNet(
                {
                    ApiClient.apiService().bindEmail(params)
                },
                success = { response: ApiResponse<BindEmailData> ->
                    when {
                        // Success here is judged by isSuccess rather than by specific codes.
                        response.isSuccess() -> {
                            saveDataBindEmailSuccess(response.data()?.obj)
                            bindEmailSuccessLiveData.postValue(true)
                        }

                        else -> {
                            ToastUtils.show(response.message())
                        }
                    }
                },
                showLoading = true,
            )
        }
    }

    /**
     * Same email check as bindEmailApi, so an invalid email never reaches either request.
     */
    fun thirdPartyBindApi(email: String?, pwd: String?) {
        if (!TextValidator.isEmail(email)) {
            ToastUtils.show(ResourceHelper.getString(R.string.please_enter_the_correct_mail))
            return
        }

        val data = hashMapOf<String, Any?>()
        data.put("userEmail", email)
        data.put("userPassword", pwd)

        // 有可能是 telegram h5 授权 也有可能是第三方登录的授权
        with(SpManager) {
            val telegramData = getTelegramAuthorizeData()
            // Stored Telegram authorization data takes precedence over the generic third-party
            // fields and forces thirdpartyType "4".
            if (null != telegramData) {
                // telegram h5 返回数据
                data.put("thirdpartyType", "4")
                data.put("telegramId", StringUtils.valueOrNull(telegramData.id))
                data.put("first_name", StringUtils.valueOrNull(telegramData.first_name))
                data.put("last_name", StringUtils.valueOrNull(telegramData.last_name))
                data.put("auth_date", StringUtils.valueOrNull(telegramData.auth_date))
                data.put("hash", StringUtils.valueOrNull(telegramData.hash))
                data.put("username", StringUtils.valueOrNull(telegramData.username))
                data.put("photo_url", StringUtils.valueOrNull(telegramData.photo_url))
            } else {
                // Without Telegram data, the identity fields saved by the earlier third-party
                // login are sent.
                data.put("thirdpartyId", getThirdpartyId())
                data.put("thirdpartyType", getThirdpartyType())
                data.put("thirdpartyAccount", getThirdpartyAccount())
                data.put("nickName", getNickName())
                data.put("headImage", getHeadImage())
            }
        }

        val params = hashMapOf<String, Any>()
        params.put("data", CryptoUtil.encrypt(GsonUtil.toJson(data), "AES_KEY_16_CHARS"))
        requestNet(
            { ApiClient.apiService().bindThirdParty(params) },
            { response: ApiResponse<LoginDataBean> ->
                when {
                    // V10045 is checked before isSuccess, so this code always leads to the login
                    // guide rather than the error toast.
                    response.code() == "V10045" -> {
                        //引导登录
                        hideLoading()
                        _guideLoginLiveData.postValue(Unit)
                    }

                    !response.isSuccess() -> {
                        hideLoading()
                        ToastUtils.show(response.message())
                    }
                    else -> {
                        //绑定成功，再调用绑定邮箱接口
                        bindEmailApi(email, pwd)
                    }
                }
            },
            showLoading = true,
            isAutoDismissDialog = false
        )
    }
}
