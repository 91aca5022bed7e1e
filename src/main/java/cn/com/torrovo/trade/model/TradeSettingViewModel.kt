/*
 * Saves three trade confirmation switches to the server as user settings, each under its own
 * setting code with the value 1 or 0. Each setter sends its request through requestNet. On success
 * it stores the same value in UserSession as "1" or "0", posts to its own LiveData, and sends a
 * tracking event. On failure it shows the server's message as a toast and changes no local state.
 */
package cn.com.torrovo.trade.model

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.SensorsTracker
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class TradeSettingViewModel:BaseViewModel(){

    val orderConfirmLiveData = MutableStateLiveData<Boolean>()
    fun setOrderConfirmation(isChecked:Boolean){
        var paramsMap = HashMap<String, Any>()
        paramsMap["code"] = "us0019"
        // The server gets a number, while UserSession below gets the string form, so both must be
        // changed together.
        paramsMap["value"] = if (isChecked) 1 else 0
        requestNet({
            ApiClient.appApiService().saveUserSetting(paramsMap)
        },{
            if (it.isSuccess()){
                UserSession.setOrderConfirmation(if (isChecked) "1" else "0")
                // Posts the opposite of the new state: checking the switch stores "1" and posts
                // false.
                orderConfirmLiveData.postValue(!isChecked)
                sensorsData("Order Confirmation", isChecked)
            } else {
                ToastUtils.show(it.message())
            }
        })
    }

    val fastCloseLiveData = MutableStateLiveData<Boolean>()
    fun setFastClose(isChecked:Boolean){
        var paramsMap = HashMap<String, Any>()
        paramsMap["code"] = "us0003"
        paramsMap["value"] = if (isChecked) 1 else 0
        requestNet({
            ApiClient.appApiService().saveUserSetting(paramsMap)
        },{
            if (it.isSuccess()){
                UserSession.setFastCloseState(if (isChecked) "1" else "0")
                fastCloseLiveData.postValue(!isChecked)
                // The label names the switch in the tracking event, and the other setters use
                // their own labels.
                sensorsData("Close Confirmation", isChecked)
            } else {
                ToastUtils.show(it.message())
            }
        })
    }

    val fastStopCopyLiveData = MutableStateLiveData<Boolean>()
    fun setFastStopCopy(isChecked:Boolean){
        var paramsMap = HashMap<String, Any>()
        paramsMap["code"] = "us0018"
        paramsMap["value"] = if (isChecked) 1 else 0
        requestNet({
            ApiClient.appApiService().saveUserSetting(paramsMap)
        },{
            if (it.isSuccess()){
                UserSession.setFastCloseCopyOrder(if (isChecked) "1" else "0")
                fastStopCopyLiveData.postValue(!isChecked)
                sensorsData("Stop copy Confirmation", isChecked)
            } else {
                ToastUtils.show(it.message())
            }
        })
    }

    private fun sensorsData(fileName:String, isChecked: Boolean){
        val jsonObj = JSONObject()
        jsonObj.put("field_name", fileName)
        // A checked switch is reported as "Close" and an unchecked one as "Open".
        jsonObj.put("switch_status", if (isChecked) "Close" else "Open")
        SensorsTracker.track("TradeSettingConfirmation_Switch_Click", jsonObj)
    }
}
