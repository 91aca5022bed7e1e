/*
 * Manages fingerprint binding for card payment: it reads the user's bind status and the card
 * payment setting, and sends bind or unbind requests. Bind and unbind both go through
 * updateBindSetting, which reports the result as a DataEvent whose boolean is the switch state the
 * UI should show. The bind-status query also syncs local state: it stores the server's touchIdBind
 * flag and deletes the user's local key when the server says the user is not bound. The enabled
 * event it sends requires both the server flag and local fingerprint enablement.
 */
package cn.com.torrovo.page.security

import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.card.CardPaySettingData
import cn.com.torrovo.util.GsonUtil
import unnamed.ApiClient
import unnamed.AppInfo
import unnamed.MutableStateLiveData
import unnamed.RequestIdGenerator
import unnamed.RequestUtils
import unnamed.FingerprintKeyStore
import unnamed.UserSession
import unnamed.nullToDef
import unnamed.toast

import unnamed.KeyStoreHelper
/**
 * [页面] 卡内扣款 设置Vm
 */
class CardPaySettingViewModel : BaseViewModel() {

    companion object {
        //指纹校验结果, 绑定成功
        const val EVENT_KEY_BIND_RESULT_OK = "EVENT_KEY_BIND_RESULT_OK"
        //指纹校验结果, 绑定失败
        const val EVENT_KEY_BIND_RESULT_FAIL = "EVENT_KEY_BIND_RESULT_FAIL"
        //用户绑定结果 获取
        const val EVENT_KEY_USER_BIND_RESULT = "EVENT_KEY_USER_BIND_RESULT"
    }

    //扣款设置数据
    val paySettingLiveData by lazy { MutableStateLiveData<CardPaySettingData>() }


    /**
     * Both queries start when the ViewModel is created, so observers get bind status and payment
     * settings without calling anything.
     */
    init {
        requestUserBindInfoApi()
        requestPaySettingApi()
    }

    /**
     * [功能] 绑定/解绑 指纹登录接口共用方法
     */
    private fun updateBindSetting(map: Map<String, Any>, bindType: Boolean) {
        RequestUtils.requestNet(this, {
            val body = GsonUtil.createGson().toJsonTree(map).asJsonObject
            ApiClient.appApiService().saveUserLiveInfoBinding(body)
        },
            success = { httpData ->
                if (!httpData.isSuccess()) {
                    httpData.message().toast()
                    // A failure carries the opposite of the attempted state, so the switch can go
                    // back; for example, a failed bind (true) sends false.
                    sendEvent(DataEvent(EVENT_KEY_BIND_RESULT_FAIL, !bindType))
                } else {
                    // A success carries the attempted state, so a successful unbind sends false.
                    sendEvent(DataEvent(EVENT_KEY_BIND_RESULT_OK, bindType))
                }
            },
            error = {
                sendEvent(DataEvent(EVENT_KEY_BIND_RESULT_FAIL, !bindType))
            }
        )
    }

    /**
     * [功能] 点击绑定/目前绑定
     * @param businessId OTP验证时的BusinessId
     */
    fun bindKeyApi(publicKey: String?, businessId: String?) {
        val param: MutableMap<String, Any> = mutableMapOf(
            "userId" to UserSession.getUserId(),
            "deviceId" to AppInfo.getDeviceId(),
            "deviceType" to 0,
            "touchIdBind" to true,
            "encryptKey" to publicKey.nullToDef(),
            "requestId" to RequestIdGenerator.generate(),
        )
        // businessId is added only when present, so the map never holds a null value for a key.
        businessId?.let {
            param["businessId"] = it
        }
        // Bind requests always pass true here, so both result events refer to an attempted bind.
        updateBindSetting(param.toMap(), true)
    }

    /**
     * [功能] 点击解绑
     */
    fun unBindKeyApi() {
        val param = mapOf(
            "userId" to UserSession.getUserId(),
            "deviceId" to AppInfo.getDeviceId(),
            "deviceType" to 0,
            "touchIdBind" to false,
            "encryptKey" to "",
            "requestId" to RequestIdGenerator.generate()
        )
        updateBindSetting(param, false)
    }

    /**
     * [功能] 请求卡内扣款设置接口
     */
    fun requestPaySettingApi() {
        // Errors are ignored here; a response that is not successful only shows its message, and
        // the LiveData keeps its previous value.
        RequestUtils.requestNet(this, {
            val param = mapOf(
                "deviceId" to AppInfo.getDeviceId()
            )
            val body = GsonUtil.createGson().toJsonTree(param).asJsonObject
            ApiClient.appApiService().queryCardPaymentSetting(body)
        },
            success = { httpData ->
                if (!httpData.isSuccess()) {
                    httpData.message().toast()
                } else {
                    paySettingLiveData.postValue(httpData.data)
                }
            },
            error = {},
            true
        )
    }

    /**
     * [功能] 请求用户是否绑定信息接口 接口
     */
    fun requestUserBindInfoApi() {
        // No error callback is passed, and a response that is not successful only shows a toast,
        // so in both cases EVENT_KEY_USER_BIND_RESULT is not sent.
        RequestUtils.requestNet(this, {
            val param: Map<String, Any> = mapOf(
                "userId" to UserSession.getUserId(),
                "deviceId" to AppInfo.getDeviceId(),
            )
            val body = GsonUtil.createGson().toJsonTree(param).asJsonObject
            ApiClient.appApiService().getLiveInfoBinding(body)
        },
            success = { httpData ->
                if (!httpData.isSuccess()) {
                    httpData.message().toast()
                } else {
                    // True is stored only when data exists and touchIdBind is true; a missing body
                    // or flag stores false.
                    SpManager.setBindTouchId(httpData.data()?.touchIdBind == true)
                    if (httpData.data()?.touchIdBind != true) {
                        // The key is deleted when touchIdBind is false or missing, so a device the
                        // server treats as unbound keeps no key for this user.
                        KeyStoreHelper.deleteKey(UserSession.getUserId())
                    }
                    // Both checks must hold; for example, the server reports true but fingerprint
                    // is not enabled locally for that userId, so isEnable is false.
                    val isEnable = FingerprintKeyStore.isFingerprintEnabled(httpData.data()?.userId.nullToDef())
                            && httpData.data()?.touchIdBind == true

                    sendEvent(DataEvent(EVENT_KEY_USER_BIND_RESULT, isEnable))
                }
            },
        )
    }


}
