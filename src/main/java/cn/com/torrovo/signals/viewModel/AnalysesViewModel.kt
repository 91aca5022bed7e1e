/*
 * Loads analysis newsletters one page at a time and publishes them through two LiveData streams,
 * using createTime as the paging cursor. A blank cursor marks the first page: its first three
 * items feed the banner and any further items go to the list state. Later pages only post list
 * states. After each non-empty response, the cursor moves to the last item's createTime. refresh
 * resets the cursor before requesting, while loadMore reuses it.
 */
package cn.com.torrovo.signals.viewModel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.discover.NewsLetterObjData
import unnamed.AppInfo
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.UiState
import unnamed.formatTimeZone
import unnamed.ifNull
import unnamed.requestNet

class AnalysesViewModel : BaseViewModel() {
    /**
     * Blank means the next response is handled as the first page; otherwise it holds the last
     * loaded item's createTime and is sent as the request cursor.
     */
    var createTime = ""
    val bannerLiveData: MutableStateLiveData<List<NewsLetterObjData>> by lazy { MutableStateLiveData() }
    val uiListLiveData: MutableStateLiveData<UiState<*>> by lazy { MutableStateLiveData() }

    init {
        // Starts loading the first page as soon as the view model is created.
        refresh()
    }

    private fun analysesList() {
        requestNet({
            ApiClient.apiService().listAnalyses(
                hashMapOf(
                    "createTime" to createTime,
                    "timeZone" to formatTimeZone(AppInfo.getTimeZoneOffset())
                )
            )
        }, success = {
            if (!it.isSuccess()) {
                // An unsuccessful response returns before the cursor update, so the next call
                // requests the same page again.
                uiListLiveData.postValue(UiState.LoadingState(it.message()))
                return@requestNet
            }
            val obj = it.data?.obj as? ArrayList<NewsLetterObjData>
            // 数据为空判断，包括首次加载和刷新
            if (obj.isNullOrEmpty() && createTime.isBlank()) {
                // Only an empty first page clears the banner and marks the list idle; an empty
                // later page falls through to the list-state branch.
                uiListLiveData.postValue(UiState.IdleState)
                bannerLiveData.postValue(null)
                return@requestNet
            }

            // banner显示
            if (createTime.isBlank()) {
                val size = obj?.size.ifNull()
                // 超过3份时，前3份作为轮播图，其余显示为列表
                if (size > 3) {
                    // Example: 5 items put items 0–2 in the banner and items 3–4 in the list; with
                    // 3 or fewer, all go to the banner and no list state is posted.
                    bannerLiveData.postValue(obj?.subList(0, 3))
                    uiListLiveData.postValue(
                        UiState.EmptyState(obj?.subList(3, obj.size))
                    )
                } else {
                    bannerLiveData.postValue(obj)
                }
            } else {
                if (obj.isNullOrEmpty()) {
                    uiListLiveData.postValue(UiState.LoadMoreSuccessState(obj))
                } else {
                    uiListLiveData.postValue(UiState.RefreshSuccessState(obj))
                }
            }

            if (obj.isNullOrEmpty().not()) {
                // Advances the cursor only on non-empty data, so an empty page leaves it
                // unchanged.
                createTime = obj!!.lastOrNull()?.createTime.toString()
            }

        }, error = {
            uiListLiveData.postValue(UiState.LoadingState())
        }, false)
    }

    fun loadMore() {
        analysesList()
    }

    fun refresh() {
        // Clearing the cursor makes the response be treated as a first page again, which replaces
        // the banner.
        createTime = ""
        analysesList()
    }


}
