/*
 * Fetches price alert messages page by page and posts a ListUiState for each response to
 * uiListLiveData. refresh empties the createTime cursor and loadMore keeps it. Both call the
 * private request, which sends the token, the cursor and a time zone id to getPriceAlert. The
 * response handler decides the state using the cursor as it was before the call, then advances the
 * cursor from the first returned item.
 */
package cn.com.torrovo.page.msg.fragment.pricealert

import androidx.lifecycle.LifecycleOwner
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import unnamed.launchRequest
import unnamed.ApiClient
import cn.com.torrovo.data.msg.PriceAlertMsgData
import cn.com.torrovo.page.msg.ListUiState
import cn.com.torrovo.page.msg.UiListLiveData
import cn.com.torrovo.util.AccountUtil
import cn.com.torrovo.util.DateUtil
import unnamed.AppInfo
import unnamed.ListUtils
import unnamed.StringUtil
import cn.com.torrovo.util.TimeZoneUtil
import unnamed.UserSession

class PriceAlertMsgViewModel : BaseViewModel() {
    /**
     * Paging cursor; empty means the next request is a first page. Only a non-empty successful
     * page changes it.
     */
    private var createTime: String = ""
    val uiListLiveData by lazy { UiListLiveData() }
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    fun refresh() {
        createTime = ""
        request()
    }

    fun loadMore() {
        request()
    }

    /**
     * Private and without a status parameter, so launchRequest runs with its default showLoading.
     */
    private fun request() {
        launchRequest({
            hashMapOf(
                "token" to UserSession.getToken(),
                "createTime" to createTime,
                "timeZone" to TimeZoneUtil.toTimeZoneId(AppInfo.getTimeZoneOffset()),
            ).let {
                ApiClient.appApiService().getPriceAlert(it)
            }
        }, { dataBean ->
            if (!dataBean.isSuccess) {
                uiListLiveData.value = ListUiState.Error(dataBean.responseMsg)
                return@launchRequest
            }
            val obj = dataBean.data?.obj as? ArrayList<PriceAlertMsgData.Obj>
            // An empty cursor with no items posts Empty. With a non-empty cursor, no items posts
            // NoMore below, and the cursor stays the same.
            if ((obj == null || obj.isEmpty()) && StringUtil.isEmpty(createTime)) {
                uiListLiveData.value = ListUiState.Empty
                return@launchRequest
            } else {
                if (createTime.isEmpty()) {
                    uiListLiveData.value = ListUiState.Refresh(obj)
                } else if (obj.isNullOrEmpty()){
                    uiListLiveData.value = ListUiState.NoMore(obj)
                } else {
                    uiListLiveData.value = ListUiState.Success(obj)
                }
            }
            // Runs after the state is posted, because the branches above must read the old cursor
            // to tell a first page from a later one.
            obj?.let {
                if (it.isNotEmpty()) {
                    // The next cursor is the first item's createTime, formatted with the
                    // dd/MM/yyyy HH:mm:ss pattern and then passed through AccountUtil.formatTime.
                    createTime = AccountUtil.formatTime(DateUtil.format(ListUtils.first(it)?.createTime, "dd/MM/yyyy HH:mm:ss"))
                }
            }

        }, { // errorCallback 返回错误信息，这里实现失败后需要执行的操作
            uiListLiveData.value = ListUiState.Error()
        },
        )
    }
}
