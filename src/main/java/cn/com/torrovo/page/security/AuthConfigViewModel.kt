/*
 * Fetches the auth configuration for one function code and reports the outcome through two
 * LiveData streams, with a loading indicator shown during the request. A success response posts
 * the requested code paired with the response's obj, which may be null. A failed response hides
 * loading, toasts the server message and posts an empty string.
 */
package cn.com.torrovo.page.security

import androidx.lifecycle.LiveData
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.profile.AuthConfigObjBean
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.ToastUtils

class AuthConfigViewModel : BaseViewModel() {
    private val _getAuthConfigSuccessLiveData = MutableStateLiveData<Pair<String, AuthConfigObjBean?>>()
    val getAuthConfigSuccessLiveData: LiveData<Pair<String, AuthConfigObjBean?>> = _getAuthConfigSuccessLiveData

    private val _getAuthConfigErrorLiveData = MutableStateLiveData<String>()
    val getAuthConfigErrorLiveData: LiveData<String> = _getAuthConfigErrorLiveData

    fun getAuthConfigApi(functionCode: String) {
        val queryMap = HashMap<String, Any>()
        queryMap["functionCode"] = functionCode
        RequestUtils.requestNet(this, {
            return@requestNet ApiClient.apiService().getAuthConfig(queryMap)
        }, success = {
            if (!it.isSuccess()) {
                hideLoading()
                ToastUtils.show(it.message())
                // The error stream carries no detail, because the message was already shown in the
                // toast.
                _getAuthConfigErrorLiveData.postValue("")
                return@requestNet
            }
            _getAuthConfigSuccessLiveData.postValue(Pair(functionCode, it.data?.obj))
        }, showLoading = true)
    }
}
