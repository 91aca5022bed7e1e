/*
 * Sends two card-payment requests through launchRequest and reports each result to the UI as a
 * DataEvent keyed by the companion constants. One request posts the user and device ids and emits
 * whether the bind check passed. The other posts the password-exempt toggle with its signature and
 * verification method, and routes the response data to the close or open key. On an unsuccessful
 * response, the result callback shows the server message as a toast and sends no event.
 */
package cn.com.torrovo.page.security

import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.card.CardPaySettingData
import cn.com.torrovo.util.GsonUtil
import unnamed.AppInfo
import unnamed.ApiClient
import unnamed.ToastUtils
import unnamed.UserIdValidator
import unnamed.UserSession
import unnamed.ifNull
import unnamed.launchRequest

class CardPasswordExemptPayViewModel : BaseViewModel() {

    companion object {
        const val EVENT_KEY_OPEN_RESULT = "EVENT_KEY_OPEN_RESULT"
        const val EVENT_KEY_CLOSE_RESULT = "EVENT_KEY_CLOSE_RESULT"
        const val EVENT_KEY_BIND_INFO_RESULT = "EVENT_KEY_BIND_INFO_RESULT"
        const val CARD_OPEN_PASSWORD_EXEMPT_EVENT = "CARD_OPEN_PASSWORD_EXEMPT_EVENT"
    }

    var cardPaySettingData: CardPaySettingData? = null

    /**
     * 请求绑卡信息
     */
    fun requestUserBindInfoApi() {
        launchRequest({
            val map = mapOf(
                "userId" to UserSession.getUserId(),
                "deviceId" to AppInfo.getDeviceId()
            )
            // The map is turned into a Gson JsonObject tree, which is the body type the service
            // call takes.
            val json = GsonUtil.createGson().toJsonTree(map).asJsonObject
            ApiClient.appApiService().getLiveInfoBinding(json)
        }, {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
                // Loading was started with isAutoDismissDialog = false, so this failure path hides
                // the indicator itself; the success path leaves it to the event's receiver.
                loadingChange.liveData.setValue(false)
                return@launchRequest
            }
            // 用户校验通过且已绑定 touchId
            val isBindSuccess = UserIdValidator.isValid(it.data()?.userId.ifNull()) &&
                it.data()?.touchIdBind == true
            // True only when both checks hold; a valid user id with touchIdBind null or false
            // still sends false.
            sendEvent(DataEvent(EVENT_KEY_BIND_INFO_RESULT, isBindSuccess))
        }, showLoading = true, isAutoDismissDialog = false)
    }

    /**
     * 开启/关闭免密支付
     */
    fun updatePaySettingApi(isFrictionless: Int, srcId: String, sign: String, verifyMethod: String) {
        launchRequest({
            val map = mapOf(
                "deviceId" to AppInfo.getDeviceId(),
                "isFrictionless" to isFrictionless,
                "srcId" to srcId,
                "sign" to sign,
                "verifyMethod" to verifyMethod
            )
            val json = GsonUtil.createGson().toJsonTree(map).asJsonObject
            ApiClient.appApiService().updateCardPaymentSetting(json)
        }, {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
                return@launchRequest
            }

            // Only 0 counts as closing; any other value, such as 1, sends the open-result event.
            if (isFrictionless == 0) {
                // 关闭结果回调
                sendEvent(DataEvent(EVENT_KEY_CLOSE_RESULT, it.data))
            } else {
                // 开启结果回调
                sendEvent(DataEvent(EVENT_KEY_OPEN_RESULT, it.data))
            }
        }, showLoading = true)
    }

}
