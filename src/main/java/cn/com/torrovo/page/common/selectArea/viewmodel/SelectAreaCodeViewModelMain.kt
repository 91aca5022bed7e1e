/*
 * Loads the grouped country list from the app API and keeps a flat list of the countries in every
 * group after group 0 for searching. Results reach the screen through events keyed by strings.
 * handleSearch matches nothing until a load has succeeded, because allData starts empty.
 */
package cn.com.torrovo.page.common.selectArea.viewmodel

import androidx.lifecycle.viewModelScope
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.account.SelectCountryNumberObj
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import kotlinx.coroutines.launch
import unnamed.ApiClient
import unnamed.ToastUtils
import unnamed.requestNet

open class SelectAreaCodeViewModelMain : BaseViewModel() {

    var selectAreaCode = ""

    /**
     * Replaced only by a successful load with at least one group.
     */
    private var allData = arrayListOf<SelectCountryNumberObjDetail>()
    /**
     * The same list object is sent with every search event and cleared when the next search
     * starts.
     */
    private val filterData = arrayListOf<SelectCountryNumberObjDetail>()


    fun getAreaCodeApi() {
        requestNet<ApiResponse<List<SelectCountryNumberObj>>>(
            execute = { ApiClient.appApiService().getCountryNumberList() },
            success = { returnBean ->
                if (returnBean.isSuccess()) {
                    val result = returnBean.data() ?: emptyList()
                    if (!result.isNullOrEmpty()) {
                        // Clearing happens only inside the non-empty branch, so an empty response
                        // keeps the earlier search data.
                        allData.clear()
                        // 第 0 组不计入搜索数据，其余分组的国家全部加入
                        for(i in 0 until result.size){
                            if(i != 0){
                                if(!result.getOrNull(i)?.list.isNullOrEmpty()){
                                    result.getOrNull(i)?.list?.let { itemList->
                                        for(eachData in itemList) {
                                            allData.add(eachData)
                                        }
                                    }

                                }
                            }
                        }

                    }
                    // Sent for every successful response, even when the list is empty.
                    sendEvent(DataEvent("NewSelectAreaCodeActivity_refresh_data", result))
                } else {
                    ToastUtils.show(returnBean.message())
                }
            },
            showLoading = true)
    }

    fun handleSearch(query: String) {
        filterData.clear()
        if (query.isBlank()) {
            // A blank query, including one made only of spaces, sends false with an empty list.
            sendEvent(DataEvent("NewSelectAreaCodeActivity_show_search_results", false to filterData))
        } else {
            val list = allData.filter {
                // For example, "chi" matches a name such as "China" by case-insensitive prefix,
                // and "86" matches any dialing number containing it, such as "86" or "886".
                it.countryName?.startsWith(query, ignoreCase = true) == true || it.countryNum?.contains(query) == true
            }
            filterData.addAll(list)

            sendEvent(DataEvent("NewSelectAreaCodeActivity_show_search_results", true to filterData))
        }
    }

    fun selectAreaCode(item: SelectCountryNumberObjDetail) {
        // The event is posted from a coroutine in viewModelScope, so it is not sent once the view
        // model has been cleared.
        viewModelScope.launch {
            sendEvent(DataEvent("NewSelectAreaCodeActivity_select_area_code",item))
        }
    }
}
