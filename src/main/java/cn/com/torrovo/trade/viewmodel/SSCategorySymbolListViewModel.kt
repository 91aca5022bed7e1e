/*
 * Keeps per-group lists of trading symbols in step with the shared watchlist. It publishes each
 * change on two flows: a single-entry map from group name to its new list, and an Empty or
 * NotEmpty state. Callers pass in the list they currently show. toggleOptional rebuilds that list
 * for one tapped item, emits it and then hands the product to OptionalProductHelper.
 * syncOptionalInList rebuilds the list from ShareDataManager's spare list. Both compare the group
 * name with the localized watchlist string, so they depend on getContext.
 */
package cn.com.torrovo.trade.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.viewModelScope
import cn.com.torrovo.R
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.trade.bean.SymbolItemBean
import cn.com.torrovo.trade.fragment.search.SearchResultState
import cn.com.torrovo.util.GsonUtil
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.RequestUtils
import unnamed.ShareDataManager
import unnamed.ToastUtils
import unnamed.OptionalProductHelper
import unnamed.UserSession

class SSCategorySymbolListViewModel : BaseViewModel() {

    /**
     * Held only until setContext is called again or onCleared runs; getContext falls back to the
     * application context when it is null.
     */
    @SuppressLint("StaticFieldLeak")
    private var context: Context? = null

    /**
     * Starts as Empty; a StateFlow drops an emit equal to the current value, so repeated Empty or
     * NotEmpty results do not notify collectors again.
     */
    private val _symbolListState = MutableStateFlow<SearchResultState>(SearchResultState.Empty)
    val symbolListState: StateFlow<SearchResultState> = _symbolListState.asStateFlow()

    /**
     * Has no replay, so a map emitted while nothing is collecting is lost rather than buffered.
     */
    private val _symbolList = MutableSharedFlow<Map<String, List<SymbolItemBean>>>()
    val symbolList: SharedFlow<Map<String, List<SymbolItemBean>>> = _symbolList.asSharedFlow()

    /**
     * 根据分组类型处理Symbol列表的选择状态
     *
     * @param groupName   分组名称
     * @param item        被操作的Symbol项
     * @param currentList 当前Symbol列表
     * @return 更新选择状态后的新列表
     */
    private fun buildUpdatedSymbolList(
        groupName: String,
        item: SymbolItemBean,
        currentList: List<SymbolItemBean>
    ): List<SymbolItemBean> {
        // Group identity is decided by comparing with the resource string, so the result depends
        // on the current locale of the context in use.
        val isWatchlistGroup = groupName == getContext().getString(R.string.watchlist)
        return if (isWatchlistGroup) {
            handleOptionalList(item, currentList)
        } else {
            handleNoOptionalList(item, currentList)
        }
    }
    private fun handleNoOptionalList(
        item: SymbolItemBean,
        currentList: List<SymbolItemBean>
    ): List<SymbolItemBean> {
        // Flips the matching entries to the opposite of the tapped item's state. For example, a
        // tapped item with isSelected false turns every entry with that symbol into a selected
        // copy; other entries are kept as they are.
        return currentList.map { model->
            if (model.product.symbol == item.product.symbol) {
                model.copy(isSelected = !item.isSelected)
            } else {
                model
            }
        }
    }

    private fun handleOptionalList(
        item: SymbolItemBean,
        currentList: List<SymbolItemBean>
    ): List<SymbolItemBean> {
        // Inside the watchlist, deselecting removes the symbol from the list entirely instead of
        // unmarking it. Selecting marks matching entries with copies.
        return if (item.isSelected) {
            currentList.filter { it.product.symbol != item.product.symbol }
        } else {
            currentList.map { model ->
                if (model.product.symbol == item.product.symbol) {
                    model.copy(isSelected = true)
                } else {
                    model
                }
            }
        }
    }

    private fun prodUpd(item: SymbolItemBean, symbols: String){
        val map = HashMap<String, Any>().apply {
            put("account", UserSession.getAccountCd())
            put("token", UserSession.getToken())
            put("serverId", UserSession.getServerId())
            put("symbols", symbols)
        }
        RequestUtils.requestNet(this,
            execute = {
                val requestBody = GsonUtil.toJson(map).toRequestBody("application/json".toMediaTypeOrNull())
                ApiClient.tradeApi().updateSelfProduct(requestBody) },
            success = {
                if (it.isSuccess()){
                    ToastUtils.show(getContext().getString(if (item.isSelected) R.string.removed_from_favorites else R.string.added_to_favorites))
                }
            })
    }

    private fun stAccountProductMyUpd(item: SymbolItemBean, symbols: String){
        val param = JsonObject().apply {
            addProperty("accountId", UserSession.getAccountId())
            addProperty("symbols", symbols)
        }
        RequestUtils.requestNet(this,
            execute = {
                val requestBody = param.toString().toRequestBody("application/json".toMediaTypeOrNull())
                ApiClient.tradingApi().updateBaseSymbol(requestBody) },
            success = {
                if (it.isSuccess()){
                    ToastUtils.show(getContext().getString(if (item.isSelected) R.string.removed_from_favorites else R.string.added_to_favorites))
                }
            })
    }

    //上传当前自选列表
    private fun syncUdp(item: SymbolItemBean) {
        val spareList = ShareDataManager.getSpareList()
        val symbols = spareList.map { it.symbol }.joinToString(",")
        if (UserSession.isStAccount()) {
            stAccountProductMyUpd(item, symbols)
        } else {
            prodUpd(item, symbols)
        }
    }

    private fun updateListUiState(groupName: String, updatedList: List<SymbolItemBean>) {
        // The map always holds only the one group just changed. The Empty/NotEmpty state is pushed
        // only for the watchlist group, so toggling in other groups leaves the state flow
        // untouched.
        viewModelScope.launch {
            _symbolList.emit(hashMapOf(groupName to updatedList))
            if (groupName == getContext().getString(R.string.watchlist)) {
                val state = if (updatedList.isEmpty()) SearchResultState.Empty else SearchResultState.NotEmpty
                _symbolListState.emit(state)
            }
        }
    }

    //添加搜索记录
    fun addSearchRecord(token: String, code: String, type: String?) {
        val map = HashMap<String, Any>()
        // The token is sent only when it is non-empty; code is always sent. The success callback
        // does nothing with the response.
        if ("" != token) {
            map["token"] = token
        }
        map["code"] = code
        RequestUtils.requestNet(this,
            execute = { ApiClient.apiService().recordProduct(map) },
            success = {
            })
    }

    //更新自选列表
    private fun syncWatchlist(currentList: List<SymbolItemBean>, selectedSymbols: Set<String>): MutableList<SymbolItemBean> {
        // 过滤出当前列表中属于选中符号的交易品种项
        val filteredList = currentList.filter { it.product.symbol in selectedSymbols }.toMutableList()
        // Appends watchlist symbols whose symbol is absent from the whole of currentList as new
        // selected beans. Example: currentList [A, B] and spare list [A, C] keep A, drop B and
        // append C, giving [A, C].
        ShareDataManager.getSpareList().filterNot {symbolData ->
            currentList.any { model ->  model.product.symbol == symbolData.symbol }
        }.map { symbolData ->
            // 构建交易品种项
            SymbolItemBean(symbolData, true)
        }.let { filteredList.addAll(it) }
        return filteredList
    }

    // 设置Context
    fun setContext(context: Context) {
        this.context = context
    }
    // 获取Context（如果未设置，则使用VauApplication的Context）
    fun getContext(): Context {
        // Never returns null: without an explicit context the application context is used, which
        // is enough for getString.
        return context ?: VauApplication.appContext()
    }
    // 在ViewModel销毁时清理Context引用
    override fun onCleared() {
        super.onCleared()
        // Drops the reference so the ViewModel no longer holds a screen's Context after it is
        // cleared.
        context = null
    }

    fun setSymbolListState(state:SearchResultState) {
        viewModelScope.launch { _symbolListState.emit(state) }
    }

    /**
     * 同步并更新给定列表中每个符号的可选状态。
     * @param groupName 要更新的分组名称。
     * @param currentList 当前的符号列表。
     */
    fun syncOptionalInList(groupName: String, currentList: List<SymbolItemBean>) {
        val isWatchlistGroup = groupName == getContext().getString(R.string.watchlist)
        val updatedList = if (isWatchlistGroup) {
            // 获取自选符号集合
            val selectedSymbols = ShareDataManager.getSpareList().associateBy { it.symbol }.keys

            // 过滤出当前列表中属于选中符号的交易品种项
            val filteredList = syncWatchlist(currentList,selectedSymbols)

            filteredList
        } else {
            // 非自选列表的处理，更新每个项的选中状态
            updateSelectionStatus(currentList, ShareDataManager.getSpareList().associateBy { it.symbol }.keys)
        }

        viewModelScope.launch {
            _symbolList.emit(hashMapOf(groupName to updatedList))
            // Unlike updateListUiState, this path emits the Empty/NotEmpty state for every group,
            // not only the watchlist.
            val state = if (updatedList.isEmpty()) SearchResultState.Empty else SearchResultState.NotEmpty
            _symbolListState.emit(state)
        }
    }

    private fun updateSelectionStatus(
        currentList: List<SymbolItemBean>,
        spareListSymbols: Set<String>
    ): List<SymbolItemBean> {
        // Sets isSelected on the caller's own items rather than on copies, so the list passed in
        // is changed as well as the returned one.
        return currentList.map { item ->
            item.isSelected = item.product.symbol in spareListSymbols
            item
        }
    }

    fun toggleOptional(groupName: String, itemBean: SymbolItemBean, currentList: List<SymbolItemBean>) {
        // The rebuilt list uses copies or filtering, so itemBean keeps its pre-toggle isSelected,
        // and the branch below reads that old state.
        val updatedList = buildUpdatedSymbolList(groupName, itemBean, currentList)

        updateListUiState(groupName, updatedList)

        // A selected item is being removed: it is looked up in the spare list and passed with 0,
        // and nothing is sent if it is not found there. An unselected item is looked up among all
        // shared products, and each match is passed with 1.
        if (itemBean.isSelected) {
            // 已选中时，从自选列表中取对应的产品
            val matchingSymbolData = ShareDataManager.getSpareList().find { it.symbol == itemBean.product.symbol }
            matchingSymbolData?.let {
                OptionalProductHelper.updateProducts(0,listOf(it))
            }
        } else {
            // 未选中时，从全部产品中取对应的产品
            ShareDataManager.fetchShareProducts().forEach { symbolData ->
                if (symbolData.symbol == itemBean.product.symbol) {
                    OptionalProductHelper.updateProducts(1,listOf(symbolData))
                }
            }
        }
    }
}
