/*
 * Manages the favorite state of symbols in a search result list and publishes each updated list,
 * keyed by its group name, through a shared flow. toggleOptional builds a copy of the list with
 * the tapped item's flag inverted, emits it, and then passes the matching product to
 * OptionalProductHelper. syncOptionalInList recomputes every item's flag from the spare list in
 * ShareDataManager. The private helpers edit that spare list and send its symbols to one of two
 * update requests, chosen by account type. Network calls run through RequestUtils.requestNet bound
 * to this view model.
 */
package cn.com.torrovo.trade.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.viewModelScope
import cn.com.torrovo.R
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.trade.bean.SymbolItemBean
import cn.com.torrovo.util.GsonUtil
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.OptionalProductHelper
import unnamed.RequestUtils
import unnamed.ShareDataManager
import unnamed.ToastUtils
import unnamed.UserSession

class SSSearchSymbolListViewModel  : BaseViewModel(){
    @SuppressLint("StaticFieldLeak")
    private var _context: Context? = null

    /**
     * Falls back to the application context whenever no context was set, and again after onCleared
     * clears it. Toast strings therefore still resolve.
     */
    var context: Context
        get() = _context ?: VauApplication.appContext()
        set(value) {
            _context = value
        }

    /**
     * Created with the default settings, so it replays nothing. Only collectors that are already
     * subscribed receive an emitted map.
     */
    private val _symbolList = MutableSharedFlow<HashMap<String, List<SymbolItemBean>>>()
    val symbolList: SharedFlow<HashMap<String, List<SymbolItemBean>>> = _symbolList.asSharedFlow()


    /**
     * Inverts the flag of the entries whose symbol matches, using the flag on itemBean rather than
     * the entry's own value. Matching entries are copied and every other entry is kept as the same
     * instance, so the caller gets a new list.
     */
    private fun handleNoOptionalList(itemBean: SymbolItemBean, currentList: List<SymbolItemBean>): List<SymbolItemBean> {
        return currentList.map { productItem -> //全量更新
            if (productItem.product.symbol == itemBean.product.symbol) {
                productItem.copy(isSelected = !itemBean.isSelected)
            } else {
                productItem
            }
        }
    }

    /**
     * 有账户状态：更新接口
     */
    private fun prodUpd(itemBean: SymbolItemBean, symbols: String?) {
        val dataMap = hashMapOf<String, Any?>(
            "account" to UserSession.getAccountCd(),
            "token" to UserSession.getToken(),
            "serverId" to UserSession.getServerId(),
            "symbols" to symbols
        )

        RequestUtils.requestNet(this, {
            val jsonData = GsonUtil.toJson(dataMap)
            val requestBody = jsonData.toRequestBody("application/json".toMediaTypeOrNull())
            ApiClient.tradeApi().updateSelfProduct(requestBody)
        }, { result ->
            if (result.isSuccess()) {
                // itemBean still holds its state from before the toggle. A true value means the
                // symbol was just removed, so the removed message is shown.
                ToastUtils.show(context.getString(if (itemBean.isSelected) R.string.removed_from_favorites else R.string.added_to_favorites))
            }
        })
    }

    /**
     * st 账户状态：更新接口
     */
    private fun stAccountProductMyUpd(itemBean: SymbolItemBean, symbols: String?) {
        val requestObj = JsonObject()
        requestObj.addProperty("accountId", UserSession.getStAccountId())
        requestObj.addProperty("symbols", symbols)

        RequestUtils.requestNet(this, {
            val jsonData = requestObj.toString()
            val requestBody = jsonData.toRequestBody("application/json".toMediaTypeOrNull())
            ApiClient.tradingApi().updateBaseSymbol(requestBody)
        }, { result ->
            if (result.isSuccess()) {
                ToastUtils.show(context.getString(if (itemBean.isSelected) R.string.removed_from_favorites else R.string.added_to_favorites))
            }
        })
    }


    private fun syncCollectSymbolList(itemBean: SymbolItemBean) {
        // itemBean.isSelected is the state before the toggle. true removes the symbol from the
        // spare list and false adds it.
        toggleSymbol(ShareDataManager.getSpareList(), itemBean.product.symbol, itemBean.isSelected, ShareDataManager.fetchShareProducts())
    }


    private fun syncUdp(itemBean: SymbolItemBean) {
        // Sends the whole spare list as one comma-joined string. For example, symbols A and B
        // become "A,B".
        val symbols = ShareDataManager.getSpareList().joinToString(",") { product ->
            product.symbol
        }
        if (UserSession.isStAccount()) {
            stAccountProductMyUpd(itemBean, symbols)
        } else {
            prodUpd(itemBean, symbols)
        }
    }

    private fun toggleSymbol(productList: MutableList<ShareProductData>, symbol: String, isSelected: Boolean, allSymbols: List<ShareProductData>) {
        if (!isSelected) {
            // Adds only the first product with a matching symbol from the full product list. If
            // none matches, the list is left unchanged.
            allSymbols.firstOrNull { it.symbol == symbol }?.let {
                productList.add(it)
            }
        } else {
            // 删除与 symbol 匹配的元素，并记录被删除的元素
            val removedItems = ArrayList<ShareProductData>()
            for (item in productList) {
                if (item.symbol == symbol) {
                    productList.remove(item)
                    removedItems.add(item)
                }
            }
        }
    }

    private fun updateListUiState(groupName: String, updatedList: List<SymbolItemBean>) {
        viewModelScope.launch {
            _symbolList.emit(
                hashMapOf(
                    groupName to updatedList
                )
            )
        }
    }


    /**
     * 接口请求，记录用户搜索的产品的symbol编号
     */
    fun addSearchRecord(token: String, code: String, type: String?) {
        val dataMap = hashMapOf<String, Any>()
        // When the token is empty, the "token" key is left out of the request entirely.
        if (token != "") {
            dataMap["token"] = token
        }
        dataMap["code"] = code
        // The result callback is empty, so nothing is done with the response.
        RequestUtils.requestNet(this, { ApiClient.apiService().recordProduct(dataMap) }, { })

    }


    /**
     * 更新搜索结果列表的自选状态
     */
    fun syncOptionalInList(
        groupName: String,
        currentList: List<SymbolItemBean>
    ) {
        val updatedList = updateSelectionStatus(
            currentList = currentList,
            productLookup = ShareDataManager.getSpareList().associateBy { it.symbol }.keys
        )
        viewModelScope.launch {
            _symbolList.emit(hashMapOf(groupName to updatedList))
        }
    }

    /**
     * 处理自选操作并同步数据
     */
    fun toggleOptional(
        groupName: String,
        itemBean: SymbolItemBean,
        currentList: List<SymbolItemBean>
    ) {
        // Shows the toggled state first, before the products are passed to OptionalProductHelper.
        val finalList = handleNoOptionalList(itemBean, currentList)

        updateListUiState(groupName, finalList)

        // 与当前列表同步
        if (itemBean.isSelected) {
            // The item was selected before the tap, so its product is taken from the spare list
            // and passed with 0.
            ShareDataManager.getSpareList().find {
                it.symbol == itemBean.product.symbol
            }?.let { product ->
                OptionalProductHelper.updateProducts(0, mutableListOf(product))
            }
        } else {
            // The item was not selected, so products are taken from the full product list instead.
            // Every match is passed with 1.
            ShareDataManager.fetchShareProducts().forEach { item ->
                if (item.symbol == itemBean.product.symbol) {
                    OptionalProductHelper.updateProducts(1, mutableListOf(item))
                }
            }
        }
    }

    /**
     * 更新选中状态并应用到搜索结果
     */
    private fun updateSelectionStatus(
        currentList: List<SymbolItemBean>,
        productLookup: Set<String>
    ): List<SymbolItemBean> {
        // apply changes each existing item in place, so the caller's beans change as well as the
        // returned list.
        return currentList.map { productItem ->
            productItem.apply {
                isSelected = productItem.product.symbol in productLookup
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Drops the held context so the view model no longer references it. Later reads then get
        // the application context.
        _context = null
    }

}
