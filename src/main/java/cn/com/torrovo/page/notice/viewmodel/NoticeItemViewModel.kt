package cn.com.torrovo.page.notice.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.msg.NoticeBean
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.ToastUtils
import unnamed.UiState
import unnamed.UserSession
import unnamed.requestNet

class NoticeItemViewModel: BaseViewModel() {

    private var page = 1

    var type: String = ""
    val uiListLiveData by lazy { MutableStateLiveData<UiState<*>>() }

    private fun msgInAppListApi() {
        requestNet({
            // Requests are fixed at 10 items per page, and page starts at 1.
            ApiClient.apiService().listInAppMessages(UserSession.getToken(), type, page, 10)
        }, {
            if(!it.isSuccess()){
                ToastUtils.show(it.message())
                return@requestNet
            }
            val data = it.data
            val listData = data?.obj as? ArrayList<NoticeBean>
            // An empty or missing first page posts IdleState and stops here. Empty later pages
            // fall through to the when below.
            if(listData.isNullOrEmpty() && page == 1){
                uiListLiveData.postValue(UiState.IdleState)
                return@requestNet
            }

            when{
                // Page 1 with items posts EmptyState carrying the list. Later pages post
                // LoadMoreSuccessState when they have items, otherwise RefreshSuccessState with a
                // null or empty list.
                page == 1 -> uiListLiveData.postValue(UiState.EmptyState(listData))
                !listData.isNullOrEmpty() -> uiListLiveData.postValue(UiState.LoadMoreSuccessState(listData))
                else -> uiListLiveData.postValue(UiState.RefreshSuccessState(listData))
            }

        }, {
            uiListLiveData.postValue(UiState.LoadingState())
        })
    }

    fun loadMore() {
        // page is advanced before the request, so the call fetches the next page.
        page++
        msgInAppListApi()
    }

    fun refresh() {
        page = 1
        msgInAppListApi()
    }

    fun msgInAppReadApi(id: String?) {
        requestNet({
            ApiClient.apiService().markInAppMessageRead(id,UserSession.getToken())
        }, {

        })
    }
}
