/*
 * Fetches device history once on construction, showing loading, and emits the result object only
 * when the response reports success.
 */
package cn.com.torrovo.page.setting.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import unnamed.requestNet

class DeviceHistoryViewModel : BaseViewModel() {

     init {
         userDeviceGetHistory()
     }

    fun userDeviceGetHistory() {
        requestNet(
            execute = { DeviceHistoryRequest() },
            success = { response ->
                if (response.isSuccess()) {
                    // The event may carry null when the response has no data or no obj.
                    sendEvent(response.data?.obj)
                }
            },
            showLoading = true
        )
    }

}
