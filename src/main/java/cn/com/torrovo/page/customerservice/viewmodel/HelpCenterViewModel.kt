/*
 * Loads help-center data through two separate requests: the customer-service channel key and the
 * consult department list. Each request stores its result in a public field and then sends a
 * DataEvent tagged with a string. Observers should read channelKey or data only after the matching
 * event arrives. A failed request toasts the server message and sends no event.
 */
package cn.com.torrovo.page.customerservice.viewmodel

import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.msg.CSConsultData
import cn.com.torrovo.data.msg.CSConsultObj
import cn.com.torrovo.data.msg.ChannelKeyData
import unnamed.ApiClient
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.ifNull
import unnamed.requestNet

class HelpCenterViewModel : BaseViewModel() {

    /**
     * Not cleared before a request, so after a failure it keeps the previous list.
     */
    var data: CSConsultObj? =null
    var channelKey: String? = ""

    fun getChannelKey(isAutoIntoCS: Boolean){
        // Cleared first, so after a failed request it stays empty instead of holding an older key.
        channelKey = ""
        requestNet(
            {
                ApiClient.apiService().getCustomerServiceDetail()
            },
            {response ->
                if (!response.isSuccess()){
                    ToastUtils.show(response.message())
                }else {
                    val data = response.data as ChannelKeyData?
                    channelKey = data?.obj?.keyDetail.ifNull()
                    // isAutoIntoCS is not used here; it only travels inside the event.
                    sendEvent(DataEvent("event_tag_channelkey", isAutoIntoCS))
                }
            }
        )
    }

    fun initDepartment() {
        requestNet(
            {
                val map = hashMapOf<String, Any>("userToken" to UserSession.getToken())
                ApiClient.apiService().listConsultItems(map)
            },
            {response ->
                if (!response.isSuccess()){
                    ToastUtils.show(response.message())
                }else {
                    // A null payload sets data to null but still sends the department event.
                    data = (response.data as CSConsultData?)?.obj
                    sendEvent(DataEvent("event_tag_department"))
                }
            }
        )
    }

}
