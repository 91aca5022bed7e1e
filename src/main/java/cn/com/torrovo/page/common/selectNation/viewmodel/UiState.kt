/*
 * States the nationality view model publishes: Empty at start, loaded groups, an error message, or
 * a search result where isBlank marks a blank query.
 */
package cn.com.torrovo.page.common.selectNation.viewmodel

import cn.com.torrovo.data.account.SelectNationalityObj
import cn.com.torrovo.data.account.SelectNationalityObjDetail

sealed class UiState {
    data class GetNationalityDataSuccess(val dataList: List<SelectNationalityObj>?) : UiState()
    data class Error(val message: String) : UiState()
    data class WordsFilterResult(
        val isBlank: Boolean,
        val dataList: ArrayList<SelectNationalityObjDetail> = arrayListOf()
    ) : UiState()
    object Empty : UiState()
}
