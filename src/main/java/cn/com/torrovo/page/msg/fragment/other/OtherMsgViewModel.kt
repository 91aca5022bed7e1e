/*
 * Pages through the other-messages list using a createTime cursor and posts each outcome as a
 * ListUiState on uiListLiveData. refresh clears the cursor before calling request, while loadMore
 * reuses it. request sends the token, the cursor and a time zone id to getOtherMsg. The handler
 * chooses the state from the old cursor and the returned list, then sets the cursor from the first
 * item's reformatted createTime.
 */
package cn.com.torrovo.page.msg.fragment.other

import androidx.lifecycle.LifecycleOwner
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import unnamed.launchRequest
import unnamed.ApiClient
import cn.com.torrovo.data.msg.OtherMsgObj
import cn.com.torrovo.page.msg.ListUiState
import cn.com.torrovo.page.msg.UiListLiveData
import cn.com.torrovo.util.AccountUtil
import cn.com.torrovo.util.DateUtil
import unnamed.AppInfo
import unnamed.ListUtils
import unnamed.StringUtil
import cn.com.torrovo.util.TimeZoneUtil
import unnamed.UserSession

class OtherMsgViewModel : BaseViewModel() {
    /**
     * Paging cursor; an empty value means the first page. Error, Empty and NoMore results leave it
     * as it was.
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
     * status becomes launchRequest's showLoading flag; the default is false.
     */
    fun request(status: Boolean = false) {
        launchRequest({
            hashMapOf(
                "token" to UserSession.getToken(),
                "createTime" to createTime,
                "timeZone" to TimeZoneUtil.toTimeZoneId(AppInfo.getTimeZoneOffset()),
            ).let {
                ApiClient.appApiService().getOtherMsg(it)
            }
        }, { dataBean ->
            if (!dataBean.isSuccess) {
                uiListLiveData.value = ListUiState.Error(dataBean.responseMsg)
                return@launchRequest
            }
            // If obj is null or is not an ArrayList, the cast gives null, which the branches below
            // treat as an empty page.
            val obj = dataBean.data?.obj as? ArrayList<OtherMsgObj>
            if ((obj == null || obj.isEmpty()) && StringUtil.isEmpty(createTime)) {
                uiListLiveData.value = ListUiState.Empty
                return@launchRequest
            } else {
                // Example: a first page of 20 items gives Refresh(obj). A later page with no items
                // gives NoMore carrying that null or empty list.
                if (createTime.isEmpty()) {
                    uiListLiveData.value = ListUiState.Refresh(obj)
                } else if (obj.isNullOrEmpty()){
                    uiListLiveData.value = ListUiState.NoMore(obj)
                } else {
                    uiListLiveData.value = ListUiState.Success(obj)
                }
            }
            obj?.let {
                if (it.isNotEmpty()) {
                    // The first item's createTime goes through DateUtil.format with the dd/MM/yyyy
                    // HH:mm:ss pattern, then through AccountUtil.formatTime, before it becomes the
                    // next cursor.
                    createTime = AccountUtil.formatTime(DateUtil.format(ListUtils.first(it)?.createTime, "dd/MM/yyyy HH:mm:ss"))
                }
            }

        }, { // errorCallback 返回错误信息，这里实现失败后需要执行的操作
            uiListLiveData.value = ListUiState.Error()
        }, showLoading = status
        )
    }
}
