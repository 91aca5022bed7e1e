/*
 * Loads the first page of up to 100 promo events when the view model is created and splits the
 * result between two observable streams. The request always carries the server id. For a logged-in
 * user it also carries the user and account ids. The success handler sends events whose eventsHot
 * is 0 to uiListLiveData and all other events to bannerLiveData. Click counting is a separate
 * request keyed by event id and device id.
 */
package cn.com.torrovo.signals.viewModel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.discover.PromoEventData
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.UiState
import unnamed.UserSession

import unnamed.AppInfo
class PromoViewModel : BaseViewModel() {

    /**
     * Receives EmptyState holding the events whose eventsHot is 0, IdleState when the server
     * returns no events, LoadingState with the server message on an unsuccessful response, and
     * LoadingState with no message on a request error.
     */
    val uiListLiveData: MutableStateLiveData<UiState<List<PromoEventData>>> by lazy { MutableStateLiveData() }
    val bannerLiveData: MutableStateLiveData<List<PromoEventData>> by lazy {MutableStateLiveData() }

    init {
        refresh()
    }

    private fun queryEvenList() {
        RequestUtils.requestNet(
            this,
            execute = {
                val map = hashMapOf<String, Any>(
                    "pageNo" to 1,
                    "pageSize" to 100,
                    "serverId" to UserSession.getServerId(),
                )
                if (UserSession.isLogin()) {
                    // These ids are added only after login, so anonymous requests send just paging
                    // and server id.
                    map["userId"] = UserSession.getUserId()
                    map["mt4AccountId"] = UserSession.getAccountCd()
                }
                ApiClient.apiService().listEvents(map)
            },
            success = {
                if (it.isSuccess()) {
                    val list = it.data?.obj
                    if (!list.isNullOrEmpty()) {
                        val hotList: ArrayList<PromoEventData> = arrayListOf()
                        val normalList: ArrayList<PromoEventData> = arrayListOf()
                        // For example, eventsHot values 0, 1, 0 put the first and third items in
                        // hotList and the second in normalList.
                        list.forEach { item ->
                            if (item.eventsHot == 0) {
                                hotList.add(item)
                            } else {
                                normalList.add(item)
                            }
                        }

                        uiListLiveData.postValue(UiState.EmptyState(hotList))
                        bannerLiveData.postValue(normalList)
                    } else {
                        uiListLiveData.postValue(UiState.IdleState)
                    }
                } else {
                    uiListLiveData.postValue(UiState.LoadingState(it.message()))
                }
            },
            error = {
                uiListLiveData.postValue(UiState.LoadingState())
            }
        )
    }

    fun eventsAddClicksCount(
        eventId: String
    ) {
        // The success callback is empty, so the response is dropped and neither LiveData changes.
        RequestUtils.requestNet(
            this,
            execute = { ApiClient.apiService().addEventClicksCount(eventId,AppInfo.getDeviceId()) },
            success = {

            }
        )
    }

    fun refresh() {
        queryEvenList()
    }

}
