/*
 * Backs a personal-details screen. Each request method starts one call through launchRequest and
 * hands results to the UI, either as DataEvents sent with sendEvent under the companion keys or
 * through the two LiveData fields. Fetching the forum profile caches signContent, copies non-blank
 * contact fields into UserSession and SpManager, then posts the profile. Updating the nickname or
 * sign content sends multipart text parts and, on success, refreshes signContent and emits update
 * events. Telegram binding reads authorization data that must already be stored in SpManager
 * before telegramBindingApi runs.
 */
package cn.com.torrovo.signals.stsignal.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.PersonalInfoObj
import cn.com.torrovo.data.profile.AuthConfigObjBean
import cn.com.torrovo.util.GsonUtil
import java.io.InputStream
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.SensorsTracker
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.ifNull
import unnamed.launchRequest

class PersonalDetailsViewModel : BaseViewModel() {

    /**
     * Holds null until userformGetUserForumApi succeeds and posts the fetched profile.
     */
    private val _profileObjLiveData by lazy { MutableStateLiveData<PersonalInfoObj?>(null) }
    val profileObjLiveData: LiveData<PersonalInfoObj?>
        get() = _profileObjLiveData

    /**
     * One stream serves every functionCode, so each value pairs the requested code with its config
     * and observers can tell which request it answers.
     */
    private val _getAuthConfigSuccessLiveData by lazy { MutableStateLiveData<Pair<String, AuthConfigObjBean?>>() }
    val getAuthConfigSuccessLiveData: MutableStateLiveData<Pair<String, AuthConfigObjBean?>>
        get() = _getAuthConfigSuccessLiveData

    /**
     * Taken from the fetched profile and overwritten after a successful update, even with null
     * when the update was called without a sign content.
     */
    var signContent: String? = null

    var verifiedStatus: String? = null

    /**
     * Only non-null, non-blank fields are written, so a blank value in the response keeps the
     * previously stored value instead of clearing it. A null bean writes nothing. Email goes only
     * to UserSession; the phone number, phone code and country code go to both UserSession and
     * SpManager.
     */
    private fun setAreaData(bean: PersonalInfoObj?) {
        var emailStr = bean?.emailStr
        if (null != emailStr && !emailStr.isBlank()) {
            UserSession.setEmail(emailStr)
        }

        var phoneStr = bean?.phoneStr
        if (null != phoneStr && !phoneStr.isBlank()) {
            UserSession.setUserTel(phoneStr)
            SpManager.setUserTel(
                phoneStr.ifNull()
            )
        }
        var phoneCodeStr = bean?.phoneCode
        if (null != phoneCodeStr && !phoneCodeStr.isBlank()) {
            UserSession.setCountryNum(phoneCodeStr)
            SpManager.setCountryNum(
                phoneCodeStr.ifNull()
            )
        }
        var phoneCountryCodeStr = bean?.phoneCountryCode
        if (null != phoneCountryCodeStr && !phoneCountryCodeStr.isBlank()) {
            UserSession.setCountryCode(phoneCountryCodeStr)
            SpManager.setCountryCode(
                phoneCountryCodeStr.ifNull()
            )
        }
    }

    /**
     * A response that is not isSuccess emits nothing, but a transport error emits AUDIT_STATUS
     * with no data, so observers must handle a missing payload.
     */
    fun getAuditStatus() {

        launchRequest(
            execute = {
                ApiClient.appApiService().getAuditStatusObj()
            },
            success = {

                if(!it.isSuccess()) return@launchRequest

                sendEvent(DataEvent("AUDIT_STATUS", it?.data))
            },
            error = {
                sendEvent(DataEvent("AUDIT_STATUS"))
            }
        )
    }

    /**
     * The map carries functionCode as its only entry.
     */
    fun getAuthConfigApi(functionCode: String) {
        val map = hashMapOf<String, Any>()
        map["functionCode"] = functionCode
        launchRequest(
            execute = {
                ApiClient.apiService().getAuthConfig(map)
            },
            success = { baseResponse ->
                when {

                    // A failed response only shows the server message, so the LiveData keeps its
                    // previous pair.
                    baseResponse.isSuccess() -> {
                        // data?.obj can be null, so the second element can be null even on
                        // success.
                        _getAuthConfigSuccessLiveData.postValue(Pair(functionCode, baseResponse.data?.obj))
                    }
                    else -> {
                        ToastUtils.show(baseResponse.message())
                    }
                }
            },
            showLoading = true
        )
    }

    /**
     * The first argument is the ST account id only when the session is an ST account, otherwise an
     * empty string; the second argument always passes getStAccountId.
     */
    fun getSignalInfoApi() {
        // getSignalInfo
        var cacheSignalId = if (UserSession.isStAccount()) UserSession.getStAccountId() else ""
        launchRequest(
            execute = {
                ApiClient.tradingApi().fetchSignalInfo(cacheSignalId, UserSession.getStAccountId())
            },
            success = {
                when {

                    it.isSuccess() -> {
                        // A transport error emits EVENT_SHOW_RECONNECT, while a server-side
                        // failure only shows a toast.
                        sendEvent(DataEvent(EVENT_ST_USER_INFO, it.data))
                    }
                    else -> {
                        ToastUtils.show(it.message())
                    }
                }
            },
            error = {
                sendEvent(DataEvent(EVENT_SHOW_RECONNECT))
            },
        )
    }

    fun getUid(): String {
        return UserSession.getUserId()
    }

    fun isKycAccount(): Boolean {
        return SpManager.isSpecialAccount()
    }

    /**
     * bindType 0 maps to Bind, 1 to Verify, and anything else, null included, to Edit. For
     * example, sensorsTrack("Email", null) records function_name "Edit" on page ProfilePage.
     */
    fun sensorsTrack(buttonName: String?, bindType: Int?) {
        val json = JSONObject()
        json.put("button_name", buttonName)
        json.put(
            "function_name",
            when (bindType) {
                0 -> "Bind"
                1 -> "Verify"
                else -> "Edit"
            }
        )
        json.put("current_page_name", "ProfilePage")
        SensorsTracker.track2("OTP_Verify_Click", json)
    }

    /**
     * The parameters are built inside execute, so they reflect the authorization data stored at
     * the time the request runs.
     */
    fun telegramBindingApi() {
        launchRequest(
            execute = {
                val params = HashMap<String, String>()
                var telegramAuthorizeBean = SpManager.getTelegramAuthorizeData()
                if (telegramAuthorizeBean != null) {
                    // ifNull keeps the map typed as String to String. If no authorization data is
                    // stored, none of these entries are added and the request still goes out with
                    // an empty parameter map.
                    params["telegramId"] = telegramAuthorizeBean.id.ifNull()
                    params["first_name"] = telegramAuthorizeBean.first_name.ifNull()
                    params["last_name"] = telegramAuthorizeBean.last_name.ifNull()
                    params["auth_date"] = telegramAuthorizeBean.auth_date.ifNull()
                    params["hash"] = telegramAuthorizeBean.hash.ifNull()
                    params["username"] = telegramAuthorizeBean.username.ifNull()
                    params["photo_url"] = telegramAuthorizeBean.photo_url.ifNull()
                }

                val requestBody = GsonUtil.toJson(params).toRequestBody(
                    "application/json".toMediaTypeOrNull()
                )

                ApiClient.appApiService().bindTelegram(requestBody)
            },
            success = {
                when {

                    it.isSuccess() -> {
                        // The event carries no data; it only signals that binding succeeded.
                        sendEvent(DataEvent(EVENT_SHOW_TELEGRAM_BINDING))
                    }
                    else -> {
                        ToastUtils.show(it.message())
                    }
                }
            },
        )
    }

    fun telegramGetBotIdApi() {
        launchRequest(
            execute = {
                ApiClient.appApiService().getTelegramBotId()
            },
            success = {
                when {

                    it.isSuccess() -> {
                        // The bot id from the response is passed on as the event payload.
                        sendEvent(DataEvent(EVENT_TELEGRAM_BOT_ID, it.data))
                    }
                    else -> {
                        ToastUtils.show(it.message())
                    }
                }
            },
        )
    }

    fun telegramUnbindingApi() {
        launchRequest(
            execute = {
                ApiClient.appApiService().unbindTelegram()
            },
            success = {
                when {

                    it.isSuccess() -> {
                        // On success the UI is told to leave the Telegram binding state; a failure
                        // only shows the server message.
                        sendEvent(DataEvent(EVENT_SHOW_TELEGRAM_UNBINDING))
                    }
                    else -> {
                        ToastUtils.show(it.message())
                    }
                }
            },
        )
    }



    /**
     * use reads the whole stream into memory and closes it inside execute, so the stream is
     * consumed even if the upload then fails. The file name appends the current millisecond time
     * between "Avatar" and ".jpg". The server message is shown whether or not the upload succeeds;
     * only success emits the returned pic value.
     */
    fun updateAvatarApi(inputStream: InputStream) {
        launchRequest(
            execute = {

                // 添加文件
                val fileBytes = inputStream.use { it.readBytes() }
                val requestBody = fileBytes.toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull(), 0,
                    fileBytes.size
                )
                val fileName = "Avatar" + System.currentTimeMillis() + ".jpg"
                val filePart = MultipartBody.Part.createFormData("avatar", fileName, requestBody)

                // 添加其它部分
                val bodyPart = HashMap<String, Any>()
                bodyPart["token"] = UserSession.getToken()
                bodyPart["userNick"] = UserSession.getUserNick()

                ApiClient.appApiService().uploadUserForumFile(filePart, bodyPart)
            },
            success = { baseResponse ->

                ToastUtils.show(baseResponse.message())

                if(!baseResponse.isSuccess()) return@launchRequest

                sendEvent(DataEvent(EVENT_UPDATE_AVATAR, baseResponse.data?.pic))

            },
            showLoading = true
        )
    }

    /**
     * On success the order is: cache signContent, update the session fields, then post the
     * profile, so observers reacting to the LiveData already see the new values. A transport error
     * emits EVENT_SHOW_RETRY.
     */
    fun userformGetUserForumApi() {
        launchRequest(
            execute = {
                ApiClient.appApiService().getUserForum()
            },
            success = {
                when {
                    it.isSuccess() -> {
                        signContent = it.data?.signcontent
                        setAreaData(it.data)
                        _profileObjLiveData.postValue(it.data)
                    }
                    else -> {
                        ToastUtils.show(it.message())
                    }
                }
            },
            error = {
                sendEvent(DataEvent(EVENT_SHOW_RETRY))
            }
        )
    }

    /**
     * The signContent parameter shadows the property, which is why the success branch writes
     * this.signContent. The token and signcontent parts are always sent, even when signContent is
     * null, so omitting it clears the signature on the server side as far as this request is
     * concerned.
     */
    fun userformUpdateApi(userNick: String? = null, signContent: String? = null) {
        launchRequest(
            execute = {
                val partsMap: HashMap<String, RequestBody> = HashMap()
                partsMap["token"] =
                    UserSession.getToken().ifNull().toRequestBody(
                        "text/plain".toMediaTypeOrNull()
                    )
                if (!TextUtils.isEmpty(userNick)) {
                    // The check is TextUtils.isEmpty, but the event below uses isBlank. A nickname
                    // of only spaces is therefore sent to the server without emitting
                    // EVENT_UPDATE_NICKNAME.
                    partsMap["userNick"] =
                        userNick.ifNull().toRequestBody(
                            "text/plain".toMediaTypeOrNull()
                        )
                }
                partsMap["signcontent"] =
                    signContent.ifNull().toRequestBody(
                        "text/plain".toMediaTypeOrNull()
                    )

                ApiClient.appApiService().updateUserForumParts(partsMap)
            },
            success = {

                ToastUtils.show(it.message())

                if (!it.isSuccess()) return@launchRequest

                if (null != userNick && !userNick.isBlank()) {
                    // EVENT_UPDATE_SIGN_CONTENT is still sent after this, even when only the
                    // nickname was changed.
                    sendEvent(DataEvent(EVENT_UPDATE_NICKNAME, userNick))
                }

                this.signContent = signContent
                sendEvent(DataEvent(EVENT_UPDATE_SIGN_CONTENT, signContent))
            },
            showLoading = true
        )
    }


    /**
     * These values are the tags on the DataEvents this class sends, so renaming one changes what
     * is emitted to observers.
     */
    companion object {

        // 错误页面显示
        const val EVENT_SHOW_RETRY = "EVENT_SHOW_RETRY"
        // 重连页面显示
        const val EVENT_SHOW_RECONNECT = "EVENT_SHOW_RECONNECT"
        // 展示telegram界面
        const val EVENT_SHOW_TELEGRAM_BINDING = "EVENT_SHOW_TELEGRAM_BINDING"
        // 取消展示telegram界面
        const val EVENT_SHOW_TELEGRAM_UNBINDING = "EVENT_SHOW_TELEGRAM_UNBINDING"
        // 获取 telegram Bot Id
        const val EVENT_TELEGRAM_BOT_ID = "EVENT_TELEGRAM_BOT_ID"

        // 更新用户信息
        const val EVENT_ST_USER_INFO = "EVENT_ST_USER_INFO"

        // 更新头像
        const val EVENT_UPDATE_AVATAR = "EVENT_UPDATE_AVATAR"
        // 更新昵称
        const val EVENT_UPDATE_NICKNAME = "EVENT_UPDATE_NICKNAME"
        // 更新签名
        const val EVENT_UPDATE_SIGN_CONTENT = "EVENT_UPDATE_SIGN_CONTENT"
    }
}
