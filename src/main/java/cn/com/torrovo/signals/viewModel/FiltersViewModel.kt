/*
 * Requests the calendar area list as soon as the view model is created and posts it to
 * uiListLiveData. The two selection holders are declared here but not written by this code.
 */
package cn.com.torrovo.signals.viewModel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.UiState
import unnamed.request

class FiltersViewModel : BaseViewModel() {

    // 选择地区列表
    val selectedCountryLivedata: MutableStateLiveData<String?> by lazy { MutableStateLiveData() }

    // 选择刷选列表
    val selectedPriorityLivedata: MutableStateLiveData<String?> by lazy { MutableStateLiveData() }

    val uiListLiveData: MutableStateLiveData<UiState<*>> by lazy { MutableStateLiveData() }

    init {
        finCalendarAreas()
    }

    /**
     * A non-success result posts nothing and leaves uiListLiveData unchanged. Success wraps the
     * possibly null obj in EmptyState.
     */
    fun finCalendarAreas() {
        request(request = {
            ApiClient.apiService().getFinCalendarAreas()
        }, onSuccess = {
            if (!it.isSuccess()) {
                return@request
            }
            uiListLiveData.postValue(UiState.EmptyState(it.data?.obj))
        })
    }
}
