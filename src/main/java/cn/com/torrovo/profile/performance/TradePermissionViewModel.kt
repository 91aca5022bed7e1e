/*
 * Asks the API whether trade permission is granted for function module code 3 and saves any data
 * it returns through SpManager. Both methods send the same request: the first only saves, and the
 * second also reports the outcome through DataEvents or shows the server message.
 */
package cn.com.torrovo.profile.performance

import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import unnamed.ApiClient
import unnamed.ToastUtils
import unnamed.requestNet

class TradePermissionViewModel : BaseViewModel() {

    companion object {
        const val EVENT_ERROR_REQUEST_PERMISSION = "EVENT_ERROR_REQUEST_PERMISSION"
        const val EVENT_SUCCESS_REQUEST_PERMISSION = "EVENT_SUCCESS_REQUEST_PERMISSION"
    }

    // 只更新请求到的数据
    fun requestTradePermission() {
        val paramMap = HashMap<String, Any?>()
        paramMap["functionModuleCode"] = 3
        requestNet({ ApiClient.appApiService().checkKycFunctionPermission(paramMap) },
                {

                    // There is no isSuccess check here, so a null data saves nothing and no event
                    // is sent.
                    it.data?.let {
                        SpManager.setTradePermission(it)
                    }

                })
    }

    // 请求并更新界面
    fun requestTradePermission2() {
        val paramMap = HashMap<String, Any?>()
        paramMap["functionModuleCode"] = 3
        requestNet({ ApiClient.appApiService().checkKycFunctionPermission(paramMap) },
                {

                    if (it.isSuccess()) {
                        it.data?.let {
                            SpManager.setTradePermission(it)
                        }

                        // This event is sent even when data is null, with it.data() as its
                        // payload.
                        sendEvent(DataEvent(EVENT_SUCCESS_REQUEST_PERMISSION, it.data()))

                    } else {
                        // A failed response only shows a toast; the error event is sent only from
                        // the error callback.
                        ToastUtils.show(it.message())
                    }

                }, error = {

            sendEvent(DataEvent(EVENT_ERROR_REQUEST_PERMISSION, null))

        })
    }
}
