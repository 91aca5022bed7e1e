/*
 * Loads the notice list page by page and publishes each result as a ListUiState on uiListLiveData.
 * refresh clears the publishTime cursor and loadMore keeps it; both call request, which sends the
 * token, the cursor and a time zone id to getNotices. The success handler picks Empty, Refresh,
 * NoMore or Success from the success flag, the returned list and whether the cursor was empty.
 * Only after that does it move the cursor to the first returned item's publish time. A failed or
 * erroring call posts Error and leaves the cursor alone.
 */
package cn.com.torrovo.page.msg.fragment.notices

import androidx.lifecycle.LifecycleOwner
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import unnamed.launchRequest
import unnamed.ApiClient
import cn.com.torrovo.data.msg.NoticeData
import cn.com.torrovo.page.msg.ListUiState
import cn.com.torrovo.page.msg.UiListLiveData
import cn.com.torrovo.util.AccountUtil
import unnamed.AppInfo
import unnamed.ListUtils
import unnamed.StringUtil
import cn.com.torrovo.util.TimeZoneUtil
import unnamed.UserSession

class NoticesMsgViewModel : BaseViewModel() {
    /**
     * Paging cursor: an empty value asks for the first page. Failures and empty pages leave it
     * unchanged, so calling loadMore again after NoMore sends the same value.
     */
    private var publishTime: String = ""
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
        publishTime = ""
        request()
    }

    fun loadMore() {
        request()
    }

    /**
     * status is passed to launchRequest as showLoading; refresh and loadMore use the default
     * false.
     */
    fun request(status: Boolean = false) {
        launchRequest({
            hashMapOf(
                "token" to UserSession.getToken(),
                "publishTime" to publishTime,
                "timeZone" to TimeZoneUtil.toTimeZoneId(AppInfo.getTimeZoneOffset()),
            ).let {
                ApiClient.appApiService().getNotices(it)
            }
        }, { dataBean ->
            if (!dataBean.isSuccess) {
                uiListLiveData.value = ListUiState.Error(dataBean.responseMsg)
                return@launchRequest
            }
            // A missing obj, or one that is not an ArrayList, gives null here and is handled like
            // an empty list.
            val obj = dataBean.data?.obj as? ArrayList<NoticeData.Obj>
            // An empty cursor marks a first page. For example, a refresh that returns zero items
            // yields Empty and the cursor stays empty.
            if ((obj == null || obj.isEmpty()) && StringUtil.isEmpty(publishTime)) {
                uiListLiveData.value = ListUiState.Empty
                return@launchRequest
            } else {
                if (StringUtil.isEmpty(publishTime)) {
                    uiListLiveData.value = ListUiState.Refresh(obj)
                } else if (obj.isNullOrEmpty()){
                    uiListLiveData.value = ListUiState.NoMore(obj)
                } else {
                    uiListLiveData.value = ListUiState.Success(obj)
                }
            }
            // The cursor moves only after the state is chosen, because the checks above must see
            // the old value. Moving it first would make a first page look like a later one.
            obj?.let {
                if (it.isNotEmpty()) {
                    val nextSearchTime = ListUtils.first(it)?.publishTime
                    publishTime = AccountUtil.formatTime(nextSearchTime)
                }
            }

        }, { // errorCallback 返回错误信息，这里实现失败后需要执行的操作
            uiListLiveData.value = ListUiState.Error()
        }, showLoading = status
        )
    }
}
