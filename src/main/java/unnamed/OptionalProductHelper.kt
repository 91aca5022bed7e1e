package unnamed

import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.util.GsonUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus

/** The watchlist ("optional" products) as a screen changes it: the local list first, then the server's copy. */
object OptionalProductHelper {

    private val scope = MainScope()

    /**
     * [type] 1 adds [products] to the watchlist, 0 removes them; the whole list is then sent to the
     * trade server (a copy-trading account's to the copy-trading server). [onResult] hears (the list,
     * [type], whether the server took it, whether the request is still running): once with true as
     * the request leaves, once with false when it ends. The open screens hear the same through the
     * bus: "watchlist_add_or_remove_loading" with that running flag, "market_collect_symbol_change"
     * ("insert" or "delete" with the products) and "optional_product_list_update" once the list has
     * changed, and the add or delete success once the server took it.
     */
    fun updateProducts(
        type: Int,
        products: List<ShareProductData?>,
        onResult: ((List<ShareProductData>, Int, Boolean, Boolean) -> Unit)? = null
    ) {
        val list = ShareDataManager.getSpareList()
        val changed = ArrayList(products.filterNotNull())
        changed.forEach { product ->
            if (type == 1) {
                if (list.none { it.symbol == product.symbol }) list.add(product)
            } else {
                list.removeAll { it.symbol == product.symbol }
            }
        }
        onResult?.invoke(list, type, false, true)
        EventBus.getDefault().post(DataEvent("watchlist_add_or_remove_loading", true))
        EventBus.getDefault().post(DataEvent("market_collect_symbol_change", Pair(if (type == 1) "insert" else "delete", changed)))
        EventBus.getDefault().post("optional_product_list_update")
        // A copy-trading account keeps its list on the copy-trading server, by its account id.
        val st = UserSession.isStAccount()
        val symbols = list.joinToString(",") { it.symbol }
        val body = GsonUtil.toJson(if (st) mapOf("accountId" to UserSession.getAccountId(), "symbols" to symbols) else mapOf("account" to UserSession.getAccountCd(), "symbols" to symbols))
            .toRequestBody("application/json".toMediaTypeOrNull())
        scope.launch {
            val accepted = runCatching {
                withContext(DispatcherProvider.io()) {
                    if (st) ApiClient.tradingApi().updateBaseSymbol(body) else ApiClient.tradeApi().updateSelfProduct(body)
                }.isSuccess()
            }.getOrDefault(false)
            onResult?.invoke(list, type, accepted, false)
            EventBus.getDefault().post(DataEvent("watchlist_add_or_remove_loading", false))
            if (accepted) {
                val tag = if (type == 1) "optional_product_list_add_success" else "optional_product_list_delete_success"
                EventBus.getDefault().post(DataEvent(tag))
            }
        }
    }
}
