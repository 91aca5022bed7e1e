package cn.com.torrovo.page.setting.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager

import unnamed.ToastUtil
import unnamed.UserInfoUtil
import unnamed.requestNet
import unnamed.ApiClient

class IBViewModel : BaseViewModel() {

    var crmUserId = ""
    
    fun getIbpUrl(){
        requestNet(execute = { ApiClient.apiService.getIbpUrl(UserInfoUtil.getToken()) },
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
                    ToastUtil.show(it.message())
                }
            },
            error = {
                hideLoading()
            }
        )
    }
}
