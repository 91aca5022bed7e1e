package cn.com.torrovo.page.notice.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class NoticeSettingViewModel :BaseViewModel(){
    val disturbLiveData = MutableStateLiveData<Boolean>()
    init {
        msgInAppSettingsApi()
    }

    fun msgInAppSettingUpdateApi() {
        requestNet({
            // Sends the opposite of the current state: true is sent as KEY_CLOSE and false or null
            // as KEY_OPEN.
            val value = if(disturbLiveData.value == true){
                KEY_CLOSE
            }else{
                KEY_OPEN
            }
            // "us0020" is the setting code backing disturbLiveData
            ApiClient.apiService().updateInAppSettings(UserSession.getToken(), "us0020",value)
        },{
            if(!it.isSuccess()){
                ToastUtils.show(it.message())
                // Re-posts the unchanged value so observers are notified even though the setting
                // did not change.
                disturbLiveData.postValue(disturbLiveData.value)
                return@requestNet
            }
            // On success the state flips to match the value just sent.
            disturbLiveData.postValue(disturbLiveData.value != true)

        })
    }

    fun msgInAppSettingsApi() {
        requestNet({
            ApiClient.apiService().getInAppSettings(UserSession.getToken())
        },{
            if(!it.isSuccess()){
                ToastUtils.show(it.message())
                return@requestNet
            }
            val data = it.data
            val value = data?.obj?.firstOrNull { it.code == "us0020" }?.value
            // A missing us0020 entry, or any value other than KEY_OPEN, yields false.
            disturbLiveData.postValue(value == KEY_OPEN)

        })
    }

    companion object{
        const val KEY_OPEN = "1"
        const val KEY_CLOSE = "0"
    }
}
