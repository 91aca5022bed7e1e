/*
 * Pages through the web TV list with the date field as a cursor and loads the first page when the
 * view model is created. refresh clears the cursor before querying, and loadMore queries with the
 * cursor as it stands. Each request sends the cursor when it is set, plus the time-zone offset. A
 * successful non-empty page moves the cursor to the last item's date. Results go to
 * uiListLiveData. addRecord reports a video id and ignores the reply.
 */
package cn.com.torrovo.signals.viewModel

import android.text.TextUtils
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.discover.WebTVObj
import unnamed.ApiClient
import unnamed.AppInfo
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.UiState

class WebTvViewModel : BaseViewModel() {

    /**
     * Empty means the next query fetches the first page; otherwise it holds the last received
     * item's date as text.
     */
    var date = ""

    val uiListLiveData: MutableStateLiveData<UiState<List<WebTVObj>>> by lazy { MutableStateLiveData() }
    val playDataLiveData: MutableStateLiveData<Any> by lazy { MutableStateLiveData() }

    init {
        refresh()
    }

    private fun queryWebTVList() {
        RequestUtils.requestNet(
            this,
            execute = {
                val map = hashMapOf<String, Any>()
                if (!TextUtils.isEmpty(date)) {
                    map["date"] = date
                }
                map["timeZone"] = AppInfo.getTimeZoneOffset()
                ApiClient.apiService().listWebTv(map)
            },
            success = {
                if (it.isSuccess()) {
                    val list = it.data?.obj as? ArrayList<WebTVObj>
                    // Blank cursor with items gives EmptyState(list); blank cursor without items
                    // gives IdleState; a set cursor with items gives RefreshSuccessState; a set
                    // cursor without items gives LoadMoreSuccessState carrying that empty or null
                    // list.
                    if (!list.isNullOrEmpty() || !date.isBlank()) {
                        if (date.isBlank()) {
                            uiListLiveData.postValue(UiState.EmptyState(list))
                        } else {
                            if (!list.isNullOrEmpty()) {
                                uiListLiveData.postValue(UiState.RefreshSuccessState(list))
                            } else {
                                uiListLiveData.postValue(UiState.LoadMoreSuccessState(list))
                            }
                        }
                        if (!list.isNullOrEmpty()) {
                            // The cursor moves only when items arrived, so after an empty page a
                            // further loadMore sends the same date again.
                            date = list.last()?.date.toString()
                        }
                    } else {
                        uiListLiveData.postValue(UiState.IdleState)
                    }
                } else {
                    uiListLiveData.postValue(UiState.LoadingState(it.message()))
                }
            },
            error = {
                uiListLiveData.postValue(UiState.LoadingState())
            },
            false
        )
    }

    fun addRecord(videoId: String?) {
        RequestUtils.requestNet(
            this,
            execute = {
                ApiClient.apiService().addWebTvRecord(hashMapOf("videoId" to videoId.orEmpty()))
            },
            success = {
            }
        )
    }

    fun loadMore() {
        queryWebTVList()
    }

    fun refresh() {
        // Clearing the cursor first makes the request omit date and routes the reply through the
        // first-page branches.
        date = ""
        queryWebTVList()
    }

}
