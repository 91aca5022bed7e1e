/*
 * Shared view model for the residence picker screens. It keeps the chosen country, province and
 * city in selectionState and fetches one level of addresses through queryAddressApi. The result is
 * either published as uiState for the page to show or sent as a DataEvent tagged with the page
 * name for the next step. handleSearch filters allData, a flat copy of the last shown list, so
 * search has data only after a page-showing query has succeeded.
 */
package cn.com.torrovo.page.common.selectResidence.viewmodel

import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.account.ResidenceObj
import cn.com.torrovo.data.account.ResidenceObjList
import cn.com.torrovo.util.GsonUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.SelectPageType
import unnamed.SelectionState
import unnamed.requestNet

class SelectRPCViewModel : BaseViewModel() {

    /**
     * Flat list of entries from the single-letter A–Z groups of the last page-showing response.
     * Search reads it; event-mode queries leave it alone.
     */
    private val allData = ArrayList<ResidenceObjList>()

    private val _uiState = MutableStateFlow<ResidenceUiState>(ResidenceUiState.Loading)
    val uiState = _uiState.asStateFlow()

    private val _selectionState = MutableStateFlow(SelectionState())
    val selectionState: StateFlow<SelectionState> = _selectionState


    /**
     * 根据搜索关键词过滤已加载的数据
     * @param page SelectPageType
     * @param words String
     */
    fun handleSearch(page: SelectPageType, words: String) {
        if (words.isBlank()) _uiState.value = ResidenceUiState.WordsFilterResult(true)
        else {
            // Matching is a case-insensitive substring test on the English name for the current
            // level, and entries with a null name never match. Example: "new" on SELECT_PROVINCE
            // keeps "New South Wales".
            val filterData = when (page) {
                SelectPageType.SELECT_RESIDENCE -> {
                    allData.filter { it.countryNameEn?.contains(words, true) == true }
                }

                SelectPageType.SELECT_PROVINCE -> {
                    allData.filter { it.provinceNameEn?.contains(words, true) == true }
                }

                SelectPageType.SELECT_CITY -> {
                    allData.filter { it.cityNameEn?.contains(words, true) == true }
                }
            }
            _uiState.value = ResidenceUiState.WordsFilterResult(false, ArrayList(filterData))
        }
    }


    /**
     * 根据用户选中的国家/ 省/ 市- 更新交互状态
     *
     * @param cityCode String
     * @param cityEn String
     */
    fun updateCitySelection(cityCode: String, cityEn: String) {
        // update retries the copy if another write lands at the same moment, so each setter
        // changes only its own pair of fields without losing another setter's change.
        _selectionState.update {
            it.copy(cityEn = cityEn, cityCode = cityCode)
        }
    }
    fun updateCountrySelection(countryId: String, countryEn: String) {
        _selectionState.update {
            it.copy(countryEn = countryEn, countryId = countryId)
        }
    }
    fun updateProvinceSelection(provinceCode: String, provinceEn: String) {
        _selectionState.update {
            it.copy(provinceEn = provinceEn, provinceCode = provinceCode)
        }
    }


    /**
     *   获取三级联查接口，包括国家查询/省查询/市查询
     *
     * @param map hashmap-> eg:使用国家时传递国家英文 country：国家英文或者地区英文
     * @param page 三级联查接口，包括：国家查询/省查询/市查询,通过枚举传入
     * @param isPageShow true 时刷新页面数据，否则以事件形式发送结果
     *
     */
    fun queryAddressApi(
        map: HashMap<String, Any>,
        page: SelectPageType,
        isPageShow: Boolean = true
    ) {
        requestNet(
            execute = {
                val requestBody =
                    GsonUtil.toJson(map).toRequestBody("application/json".toMediaTypeOrNull())
                ApiClient.appApiService().queryResidenceAddress(requestBody)
            }, success = {
                if (it.isSuccess()) {
                    if (isPageShow) {
                        allData.clear()
                        // Only groups whose letterName is exactly one letter A–Z feed search. With
                        // groups "A", "B" and "#", the entries of A and B are flattened into
                        // allData, while the page still receives all three groups.
                        val letterData = it.data()?.filter { obj ->
                            obj.letterName?.let { it.length == 1 && it[0] in 'A'..'Z' } == true
                        }
                        letterData?.forEach { group -> allData.addAll(group.list.orEmpty().filterNotNull()) }
                        _uiState.value = ResidenceUiState.QueryAddressShowPage(it.data() ?: emptyList())
                    } else {
                        // Event mode leaves allData and uiState untouched, so the current screen's
                        // list and search stay as they were while the result goes out tagged with
                        // page.name.
                        sendEvent(
                            DataEvent(
                            page.name,
                            it.data() ?: emptyList<ResidenceObj>()
                        ))
                    }
                }else {
                    // A failed response status becomes an Error state even in event mode, so the
                    // caller sees the failure on uiState and no event is sent.
                    _uiState.value = ResidenceUiState.Error(it.message())
                }
            }, showLoading = true)
    }
}
