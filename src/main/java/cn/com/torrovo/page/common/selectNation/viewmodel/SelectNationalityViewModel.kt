/*
 * Loads nationality groups through a network request and publishes the outcome as UiState on a
 * StateFlow. On success it flattens the items of every group after the first into a private
 * searchable list. wordsFilter then searches that list, so it returns nothing until
 * getNationalityDataApi has succeeded with a non-empty response.
 */
package cn.com.torrovo.page.common.selectNation.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.account.SelectNationalityObj
import cn.com.torrovo.data.account.SelectNationalityObjDetail
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.RetrofitClient
import unnamed.requestNet

import unnamed.ApiClient
class SelectNationalityViewModel : BaseViewModel() {
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Empty)
    val uiState = _uiState.asStateFlow()

    // 按搜索结果重新处理数据
    private var allData: ArrayList<SelectNationalityObjDetail> = ArrayList()

    var selectId = ""

    fun getNationalityDataApi(){
        requestNet(
            execute = {
                ApiClient.appApiService().getNationalityList()
            }, success = {
                if (it.isSuccess()){
                    _uiState.value = UiState.GetNationalityDataSuccess(it.data)
                    setAllData(it.data)
                } else {
                    _uiState.value = UiState.Error(it.message())
                }
            },
            showLoading = true
        )
    }

    private fun setAllData(list: List<SelectNationalityObj>?) {
        // On a null or empty response the previous searchable data is kept, because clear runs
        // only after this check.
        if (list.isNullOrEmpty()) return

        allData.clear()
        for (index in list.indices) {
            // the first group is not part of the searchable data
            if (index == 0) {
                continue
            }
            if (list.getOrNull(index)?.list.isNullOrEmpty()) {
                continue
            }
            list.getOrNull(index)?.list?.forEach {
                allData.add(it)
            }
        }
    }

    var filterClick = false

    fun wordsFilter(words: String){
        if (words.isBlank()) {
            // A blank or whitespace-only query reports isBlank true with an empty list instead of
            // filtering.
            _uiState.value = UiState.WordsFilterResult(true)
        } else {
            // nationality matches ignoring case and nationalityCn matches case-sensitively, so the
            // query "chi" matches a nationality of "China".
            _uiState.value = UiState.WordsFilterResult(false, allData.filter {
                (it.nationality?.contains(words, true) == true)
                        || (it.nationalityCn.isNullOrEmpty().not() && (it.nationalityCn?.contains(words) == true))
            }.toCollection(arrayListOf()))
        }
    }
}
