/*
 * Requests the IB page URL with the session token. A returned crmUserId is kept in memory and in
 * SpManager, and the URL is sent as an event. A failed reply shows its message; a network error
 * hides the loading state.
 */
package cn.com.torrovo.page.setting.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager

import unnamed.ToastUtil
import unnamed.UserSession
import unnamed.requestNet
import unnamed.ApiClient

import unnamed.ToastUtils
class IBViewModel : BaseViewModel() {

    /**
     * Stays empty until a successful reply carries crmUserId.
     */
    var crmUserId = ""
    
    fun getIbpUrl(){
        requestNet(execute = { ApiClient.apiService().getIbpUrl(UserSession.getToken()) },
            success = {
                if (it.isSuccess()) {
                    val data = it.data
                    val obj = data?.obj
                    obj?.crmUserId?.let { crmId ->
                        crmUserId = crmId
                        SpManager.setCrmUserId(crmId)
                    }
                    val ibUrl = it.data?.obj?.url
                    sendEvent(ibUrl)
                }else{
                    ToastUtils.show(it.message())
                }
            },
            error = {
                hideLoading()
            }
        )
    }
}
