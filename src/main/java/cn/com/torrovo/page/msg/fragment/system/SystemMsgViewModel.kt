/*
 * Drives a paged list of system messages. refresh() clears the createTime cursor and loadMore()
 * keeps it, and both go through request(). request() sends the cursor with the token and a
 * time-zone id. onRequestSuccess turns the reply into a ListUiState on uiListLiveData, then moves
 * the cursor to a time taken from the returned items. An empty cursor marks a first-page load. A
 * failed or unsuccessful reply leaves the cursor unchanged.
 */
package cn.com.torrovo.page.msg.fragment.system

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.msg.SystemMsgData
import cn.com.torrovo.data.msg.SystemMsgObj
import cn.com.torrovo.util.AccountUtil
import unnamed.DateUtil
import unnamed.ListUiLiveData
import unnamed.ListUiState
import unnamed.ListUtils
import unnamed.MsgApiProvider
import unnamed.StringUtil
import cn.com.torrovo.util.TimeZoneUtil
import unnamed.UserSession
import unnamed.AppInfo
import unnamed.request

class SystemMsgViewModel : BaseViewModel() {

    /**
     * Paging cursor sent as "createTime". It is empty before the first page and after refresh(),
     * and holds a formatted time once a page has returned items.
     */
    private var createTime: String = ""

    val uiListLiveData by lazy { ListUiLiveData() }

    fun refresh() {
        createTime = ""
        request()
    }

    fun loadMore() {
        request()
    }

    /**
     * showDailogView is passed on as showLoading. refresh() and loadMore() both use the default
     * false.
     */
    fun request(showDailogView: Boolean = false) {
        request(
            request = {
                MsgApiProvider.msgApi.getSystemMsg(
                    hashMapOf(
                        "token" to UserSession.getToken(),
                        "createTime" to createTime,
                        "timeZone" to TimeZoneUtil.toTimeZoneId(AppInfo.getTimeZoneOffset())
                    )
                )
            },
            onSuccess = {
                onRequestSuccess(it)
            },
            onError = {
                onRequestError()
            },
            showLoading = showDailogView
        )
    }

    private fun onRequestSuccess(dataBean: ApiResponse<SystemMsgData>) {
        if (!dataBean.isSuccess()) {
            uiListLiveData.value = ListUiState.Error(dataBean.responseMsg)
            return
        }

        val obj = dataBean.data?.obj as? ArrayList<SystemMsgObj>
        // A first-page load that returns nothing becomes Empty, not NoData.
        if (obj.isNullOrEmpty() && StringUtil.isEmpty(createTime)) {
            uiListLiveData.value = ListUiState.Empty
            return
        }

        when {
            createTime.isEmpty() -> uiListLiveData.value = ListUiState.Refreshed(obj)
            obj.isNullOrEmpty() -> uiListLiveData.value = ListUiState.NoData(obj)
            else -> uiListLiveData.value = ListUiState.Loaded(obj)
        }

        // The cursor only advances when items came back. It is parsed from the "dd/MM/yyyy
        // HH:mm:ss" createTime of the item ListUtils.first picks, then re-formatted by
        // AccountUtil.
        if (!obj.isNullOrEmpty()) {
            val firstItem = ListUtils.first(obj)
            val formattedTime = DateUtil.parse(firstItem?.createTime, "dd/MM/yyyy HH:mm:ss")
            createTime = AccountUtil.format(formattedTime)
        }
    }

    private fun onRequestError() {
        uiListLiveData.value = ListUiState.Error()
    }
}
