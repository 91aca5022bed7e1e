/*
 * Keeps fragment and title lists plus hidden and paused flags, and loads stock list detail for the
 * current account and server. The whole response is published to stockListDetailLiveData only when
 * its result code is V00000 and data.obj is non-empty.
 */
package cn.com.torrovo.trade.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.trade.FreeOrdersBean
import unnamed.ApiClient
import unnamed.UserSession
import unnamed.requestQueued

class OrderThemeViewModel : BaseViewModel() {

    var isHidden = false
    var isPaused = false
    val fragmentList = arrayListOf<Fragment>()
    val titleList = arrayListOf<String>()
    /**
     * Created on first access, so observers see only responses that passed the checks below.
     */
    val stockListDetailLiveData: MutableLiveData<FreeOrdersBean> by lazy { MutableLiveData<FreeOrdersBean>() }
    fun stockActivityStockListDetail(){
        val paramMap: HashMap<String, Any> = HashMap<String, Any>()
        // Account and server are read from UserSession at call time, not when the view model is
        // built.
        paramMap["login"] = UserSession.getAccountCd()
        paramMap["serverID"] = UserSession.getServerId()
        requestQueued(
            requestSet = {
                ApiClient.apiService().getStockListDetail(paramMap)
            },
            onResponse = { response-> //成功回调
                if (response?.resultCode == "V00000") {
                    val obj = response?.data?.obj
                    // A null response, data or obj counts as size 0, so nothing is posted.
                    val size = obj?.size ?: 0
                    if (size > 0) {
                        // postValue lets this callback deliver from any thread.
                        stockListDetailLiveData.postValue(response)
                    }
                }
            }
        )
    }
}
