/*
 * Sends a binding-apply request to the server, keeps its response, and after OTP confirmation
 * hands that response's businessId to one waiting caller. The OTP notice is matched to the stored
 * response by srcId, so userLiveInformationBindingApplyApi must have posted a response before
 * handleBindingApplyOtpResult is called, or the notice is dropped. The businessId goes through a
 * shared flow that replays one value, so a caller that starts collecting after the emit still
 * receives it.
 */
package cn.com.torrovo.page.security

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.card.OtpNoticeBean
import cn.com.torrovo.ui.card.otp.data.UserLiveInformationBindingApplyData
import cn.com.torrovo.util.GsonUtil
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.ApiClient
import unnamed.AppInfo
import unnamed.Logger8
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.UserSession

/**
 * [页面] 绑定激活口令，需要通过OTP口令确认申请时的ViewModel
 */
class CardPaySettingBindingApplyViewModel : BaseViewModel() {

    companion object {
        //绑定激活口令API 失败
        const val EVENT_KEY_BINDING_APPLY_FAIL = "EVENT_KEY_BINDING_APPLY_FAIL"
        //绑定激活口令 获取OTP 成功
        const val EVENT_TYPE_BINDING_APPLY = "EVENT_TYPE_BINDING_APPLY"
    }

    //绑定激活口令 Response 数据
    private val bindingApplyResponseLiveData by lazy {
        MutableStateLiveData<ApiResponse<UserLiveInformationBindingApplyData>>()
    }
    val bindingApplyLiveData: LiveData<ApiResponse<UserLiveInformationBindingApplyData>>
        get() = bindingApplyResponseLiveData

    // otp验证后事件 replay=1
    private val bindingApplyOtpEvent = MutableSharedFlow<String>(replay = 1)

    //绑定激活口令 订阅者
    suspend fun bindingApplyOtpCollectOnce(onEvent: (String) -> Unit) {
        // first() suspends until a value exists and returns at once if one is replayed; the replay
        // cache is cleared after onEvent so a later collector does not get the same businessId
        // again.
        val event = bindingApplyOtpEvent.first()
        onEvent(event)
        //清除缓存
        bindingApplyOtpEvent.resetReplayCache()
    }

    /**
     * [bindingApplyOtpEvent] 发送消息【businessId】通知使用方
     */
    fun handleBindingApplyOtpResult(otpNoticeBean: OtpNoticeBean?) {
        //return:没有srcId 返回
        val resId = otpNoticeBean?.srcId ?: return
        //return:如果不是绑定激活口令 返回
        val repData = bindingApplyResponseLiveData.value?.data()
        // If no response has been posted yet, repData is null, so a non-null srcId never matches
        // and the notice is ignored.
        if (resId != repData?.srcId) return
        //return:如果没有businessId 返回
        val businessId = repData?.businessId ?: return
        // emit is a suspend function, so it runs in viewModelScope and is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            bindingApplyOtpEvent.emit(businessId)
        }
    }

    /**
     * [功能] 绑定激活口令
     */
    fun userLiveInformationBindingApplyApi() {
        // The success callback posts the whole response without checking isSuccess; only the error
        // callback sends the failure event.
        RequestUtils.requestNet(this, {
            val param = mapOf(
                "userId" to UserSession.getUserId(),
                "deviceId" to AppInfo.getDeviceId(),
                "deviceType" to 0,
                "lnSenserId" to SpManager.getTmxSessionId(""),
            )
            // Gson turns the parameter map into a JsonObject that is used as the request body.
            val body = GsonUtil.createGson().toJsonTree(param).asJsonObject
            ApiClient.appApiService().applyLiveInfoBinding(body)
        },
            success = {
                Logger8.d("userLiveInformationBindingApplyApi", it.toString())
                bindingApplyResponseLiveData.postValue(it)
            },
            error = {
                Logger8.i("userLiveInformationBindingApplyApi", it.toString())
                sendEvent(DataEvent(EVENT_KEY_BINDING_APPLY_FAIL))
            }
        )
    }
}
