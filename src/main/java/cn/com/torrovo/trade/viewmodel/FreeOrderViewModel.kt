/*
 * Loads the account's stock positions and closes one of them through the API, publishing results
 * through two lazily created live data holders. Both requests take login and server ID from
 * UserSession and show loading while they run. Any resultCode other than "V00000" shows the
 * server's msgInfo as a toast and posts nothing.
 */
package cn.com.torrovo.trade.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.trade.FreeOrdersBean
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.request

class FreeOrderViewModel : BaseViewModel() {
    val stockListLiveData by lazy {
        MutableStateLiveData<Pair<Boolean, FreeOrdersBean>>()
    }
    val closeStockLiveData by lazy {
        MutableStateLiveData<String>()
    }

    /**
     * 平仓
     */
    fun closeStock(closeStockPosition: Int, dataList: ArrayList<FreeOrdersBean.Obj>) {
        // A position outside the list yields "-1" for both order and symbol, and the close request
        // is still sent with those values.
        val order =
            dataList.getOrNull(closeStockPosition)?.order ?: "-1"
        val closeStockParams = HashMap<String, Any>().apply {
            put("login", UserSession.getAccountCd())
            put("serverID", UserSession.getServerId())
            put("token", UserSession.getToken())
            put("order", order)
            put("symbol", dataList.getOrNull(closeStockPosition)?.name ?: "-1")
        }
        request(
            request = { ApiClient.apiService().closeStock(closeStockParams) },
            onSuccess = {
                if (it?.resultCode != "V00000") {
                    ToastUtils.show(it?.msgInfo ?: "")
                } else {
                    // Observers receive the order number rather than the list position that was
                    // passed in.
                    closeStockLiveData.postValue(order)
                }
            },
            showLoading = true
        )
    }

    /**
     * 查询股票列表
     */
    fun stockListDetail(finishRefresh: Boolean) {
        val params = HashMap<String, Any>().apply {
            put("login", UserSession.getAccountCd())
            put("serverID", UserSession.getServerId())
        }
        request(
            request = { ApiClient.apiService().getStockListDetail(params) },
            onSuccess = {
                if (it?.resultCode != "V00000") {
                    ToastUtils.show(it?.msgInfo)
                } else {
                    // The caller's finishRefresh flag is paired with the response and passed
                    // through to observers unchanged.
                    stockListLiveData.postValue(Pair(finishRefresh, it))
                }
            },
            showLoading = true
        )
    }
}
