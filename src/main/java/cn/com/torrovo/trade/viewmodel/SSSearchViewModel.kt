/*
 * Runs a cancellable symbol search over the product groups held by ShareDataManager and publishes
 * the outcome through two flows. searchSymbol cancels any running search and filters each group's
 * symbols on a background dispatcher. When anything matches, it puts an aggregate group first,
 * then turns the groups into an ordered map keyed by a localized header that includes a count. The
 * UI state flow receives HasResults or NoResults before the result flow receives the map. Any
 * context set from outside is used for string lookups and dropped in onCleared, after which the
 * application context is used.
 */
package cn.com.torrovo.trade.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import cn.com.torrovo.R
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.init.ShareProductGroupsData
import cn.com.torrovo.trade.bean.SearchResult
import cn.com.torrovo.trade.bean.SymbolItemBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.SearchUiState
import unnamed.ShareDataManager
import unnamed.ifNull

class SSSearchViewModel : BaseViewModel() {

    @SuppressLint("StaticFieldLeak")
    private var _context: Context? = null

    var context: Context
        get() = _context ?: VauApplication.context
        set(value) {
            _context = value
        }

    private var searchJob: Job? = null

    private val _searchUiState = MutableStateFlow<SearchUiState>(SearchUiState.Idle)
    val searchUiState: StateFlow<SearchUiState> = _searchUiState.asStateFlow()

    /**
     * With no replay and no buffer, a result emitted while nothing collects is dropped, and emit
     * suspends until every active collector has received it.
     */
    private val _searchResult = MutableSharedFlow<SearchResult>()
    val searchResult: SharedFlow<SearchResult> = _searchResult.asSharedFlow()

    /**
     * searchSymbol
     *
     * description: Search for symbols that match the input, emit the UI state and the result grouped by group name
     */
    fun searchSymbol(state: SearchUiState, input: String) {
        // Cancelling first means only the latest input reaches the flows, so a slower earlier
        // search cannot overwrite newer results.
        searchJob?.cancel()

        searchJob = viewModelScope.launch {
            // Only an Idle state with empty input emits nothing. Blank input, or empty input in
            // any other state, still runs and ends in NoResults with an empty map, because
            // filtering returns no groups for a blank key.
            if (state == SearchUiState.Idle && input.isEmpty()) {
                return@launch
            }

            val filterShareGoodList = filterShareGoodList(input)
            val symbolSearchMap = convertSearchMap(input, filterShareGoodList)

            if (symbolSearchMap.isNotEmpty()) {
                _searchUiState.emit(SearchUiState.HasResults)
            } else {
                _searchUiState.emit(SearchUiState.NoResults)
            }
            _searchResult.emit(SearchResult(input, symbolSearchMap))
        }
    }

    /**
     * filterShareGoodList
     *
     * description: Filter the product groups according to the search term
     */
    private suspend fun filterShareGoodList(searchKey: String): ArrayList<ShareProductGroupsData> =
        withContext(Dispatchers.Default) {
            val list = arrayListOf<ShareProductGroupsData>()
            val groups = ShareDataManager.shareProductGroups
            if (searchKey.isBlank()) {
                return@withContext list
            }
            val allList = arrayListOf<ShareProductData>()
            groups.forEach { data ->
                val subList = data.symbolList?.filter {
                    it.isMatch(searchKey)
                } ?: emptyList()
                allList.addAll(subList)
                if(subList.isNotEmpty()){
                    list.add(
                        ShareProductGroupsData(data.groupName, subList)
                    )
                }
            }
            // For example, group A with 2 matches and group B with 1 gives [all (3), A (2), B
            // (1)]. Inserting at index 0 makes the aggregate the first header in the ordered map.
            if(allList.isNotEmpty()){
                list.add(0,
                    ShareProductGroupsData(context.getString(R.string.all), allList)
                )
            }
            return@withContext list
        }

    private suspend fun convertSearchMap(
        searchKey: String,
        groups: List<ShareProductGroupsData>,
    ): LinkedHashMap<String, List<SymbolItemBean>> =
        withContext(Dispatchers.Default) {
            val map = linkedMapOf<String, List<SymbolItemBean>>()
            groups.forEach { data ->
                val groupName = data.groupName.ifNull()
                val groupNameLanguage = getGroupNameLanguage(groupName)
                // The header carries the group's size, e.g. "Forex (2)", so the map key and the
                // displayed count come from the same list.
                val headerInfo = "$groupNameLanguage (${data.symbolList?.size ?: 0})"
                val value = data.symbolList?.map { product ->
                    val isSpare = ShareDataManager.spareList.any { it?.symbol == product.symbol }
                    SymbolItemBean(
                        product = product,
                        isSelected = isSpare,
                        searchKey = searchKey
                    )
                } ?: listOf()
                map[headerInfo] = value
            }
            return@withContext map
        }

    /**
     * getGroupNameLanguage
     *
     * description: Convert to the group name of the selected language
     */
    private fun getGroupNameLanguage(groupNameEn: String) : String {
        if(TextUtils.isEmpty(groupNameEn)){
            return ""
        }

        val allString = context.getString(R.string.all)
        // The aggregate group's name is already a localized string, so it is returned unchanged
        // instead of being looked up as a category.
        return  if (groupNameEn != allString){
            ShareDataManager.getCategoryName(context, groupNameEn.ifNull())
        }else{
            allString
        }
    }

    override fun onCleared() {
        super.onCleared()
        _context = null
    }


    fun setSearchUiState(uiState: SearchUiState) {
        // StateFlow ignores a value equal to the current one, so setting the same state twice
        // notifies collectors once.
        viewModelScope.launch {
            _searchUiState.emit(uiState)
        }
    }
}
