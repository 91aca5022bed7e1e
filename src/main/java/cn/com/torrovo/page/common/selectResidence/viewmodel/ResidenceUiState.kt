/*
 * States the picker view model emits: loading before any result, a fetched list to show, a server
 * error message, and the outcome of a search filter.
 */
package cn.com.torrovo.page.common.selectResidence.viewmodel

import cn.com.torrovo.data.account.ResidenceObj
import cn.com.torrovo.data.account.ResidenceObjList

sealed class ResidenceUiState {
    // 初始化
    object Loading : ResidenceUiState()
    // 正常状态
    data class QueryAddressShowPage(val dataList: List<ResidenceObj>) : ResidenceUiState()
    // 异常状态
    data class Error(val message: String) : ResidenceUiState()

    /**
     * isBlank true comes with an empty list for a blank query. isBlank false carries the matches,
     * which may themselves be empty.
     */
    data class WordsFilterResult(val isBlank: Boolean, val dataList: ArrayList<ResidenceObjList> = ArrayList()) :
        ResidenceUiState()
}
