/*
 * Holds the authentication screen's shared state. getAuditStatusApi fetches the audit status, then
 * posts the data to accountStatusLiveData when the response succeeds or shows its message as a
 * toast when it fails. isLv1VerifyNowShow is written and read by the fragment between its two
 * rendering passes.
 */
package cn.com.torrovo.profile.activity.authentication

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.account.AuditStatusData
import unnamed.MutableStateLiveData
import unnamed.apiService
import unnamed.requestNet
import unnamed.showToast

class AuthViewModel : BaseViewModel() {

    // Lv1 认证按钮是否可见
    var isLv1VerifyNowShow = false

    // 账户状态
    val accountStatusLiveData by lazy { MutableStateLiveData<AuditStatusData.Obj>() }

    fun getAuditStatusApi() {
        requestNet(
            execute = { apiService().getAuditStatusObj() },
            success = { response ->
                if (!response.isSuccess()) {
                    response.message().showToast()
                } else {
                    accountStatusLiveData.postValue(response.data)
                }
            },
        )
    }

}
