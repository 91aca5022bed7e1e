/*
 * Backs the settings screen: on creation it always checks for an app update and, for a logged-in
 * user, also loads the server-side user settings. Results reach observers through three live data
 * fields and a one-off EVENT_SCREENSHOT event, and failed responses are shown as toasts. The
 * screenshot-share setting, stored under code us0027, is kept in step with the local SpManager
 * flag, and the local flag wins whenever the two differ.
 */
package cn.com.torrovo.page.setting.viewmodel

import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.init.AppVersionObj
import cn.com.torrovo.data.profile.UserSettingObjBean
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.AppInfo
import unnamed.MutableStateLiveData
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class SettingViewModel : BaseViewModel() {
    companion object {
        const val EVENT_SCREENSHOT = "event_screenshot"
    }

    val checkVerLiveData = MutableStateLiveData<AppVersionObj?>()
    val syncUserSettingLiveData = MutableStateLiveData<ArrayList<UserSettingObjBean>>()
    val unbindSrcLiveData = MutableStateLiveData<Boolean?>()
    var checkVersionMsgInfo: String? = null//版本检查返回的提示信息

    init {
        if(UserSession.isLogin()){
            getUserSettingInfo()
        }
        checkVersionApi()
    }

    /**
     * 版本更新检查请求
     */
    fun checkVersionApi() {
        val itemMap = HashMap<String, Any>()
        var versionName = AppInfo.getVersionName()
        itemMap.put("versionName", versionName)
        itemMap.put("apkType", "android")
        requestNet({
            ApiClient.apiService().checkAppVersion(itemMap)
        }, success = {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
            } else {
                val data = it.data?.obj
                // Only an object with id 1 keeps its message in checkVersionMsgInfo without
                // posting; any other result, including a null object, is posted to
                // checkVerLiveData.
                if (data != null && data.id == 1) {
                    checkVersionMsgInfo = it.message()
                } else {
                    checkVerLiveData.postValue(it.data?.obj)
                }
            }
        })
    }

    fun getUserSettingInfo() {
        requestNet({
            ApiClient.appApiService().getUserSetItems()
        }, success = {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
            } else {
                syncUserSettingLiveData.postValue(it.data)
                val shotBean = it.data?.firstOrNull { bean -> bean.code == "us0027" }
                //本地和线上是否一致
                if(SpManager.isScreenshotShareEnabled() != !(shotBean?.value == "0")){
                    userSetItemSet(SpManager.isScreenshotShareEnabled())
                }
            }
        })
    }

    fun unbindPhoneApi() {
        requestNet({
            ApiClient.appApiService().deletePhone(GsonUtil.toJson {  }.toRequestBody("application/json".toMediaTypeOrNull()))
        }, success = {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
            } else {
                // Posts true only on success; a failed response leaves this live data untouched
                // and only shows a toast.
                unbindSrcLiveData.postValue(true)
            }
        }, showLoading = true)
    }

    /**
     * 账户设置
     * @param isCan 是否可用 true可用，false不可用
     */
    fun userSetItemSet(isCan: Boolean) {
        // The local flag is written before the request, so it keeps the new value whatever the
        // server answers.
        SpManager.setScreenshotShareEnabled(isCan)
        val itemMap = HashMap<String, Any>()
        itemMap.put("code", "us0027")
        itemMap.put("value", if(isCan) "1" else "0")
        requestNet({
            ApiClient.appApiService().saveUserSetting(itemMap)
        }, success = {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
                sendEvent(DataEvent(EVENT_SCREENSHOT, !isCan))//未成功执行，重置之前的状态
            } else {
                sendEvent(DataEvent(EVENT_SCREENSHOT, isCan))
            }
        }, error = {
            sendEvent(DataEvent(EVENT_SCREENSHOT, !isCan))
        })
    }

}
