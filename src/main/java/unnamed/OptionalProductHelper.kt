package unnamed

import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.util.GsonUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/** The watchlist ("optional" products) as a screen changes it: the local list first, then the server's copy. */
object OptionalProductHelper {

    private val scope = MainScope()

    /**
     * [type] 1 adds [products] to the watchlist, 0 removes them; the whole list is then sent to the
     * trade server. [onResult] hears (the list, [type], whether the server took it, whether the
     * request is still running): once with true as the request leaves, once with false when it ends.
     */
    fun updateProducts(
        type: Int,
        products: List<ShareProductData?>,
        onResult: (List<ShareProductData>, Int, Boolean, Boolean) -> Unit
    ) {
        val list = ShareDataManager.getSpareList()
        products.filterNotNull().forEach { product ->
            if (type == 1) {
                if (list.none { it.symbol == product.symbol }) list.add(product)
            } else {
                list.removeAll { it.symbol == product.symbol }
            }
        }
        onResult(list, type, false, true)
        val body = GsonUtil.toJson(mapOf("account" to UserSession.account(), "symbols" to list.joinToString(",") { it.symbol }))
            .toRequestBody("application/json".toMediaTypeOrNull())
        scope.launch {
            val accepted = runCatching {
                withContext(DispatcherProvider.io()) { ApiClient.tradeApi().updateSelfProduct(body) }.isSuccess()
            }.getOrDefault(false)
            onResult(list, type, accepted, false)
        }
    }
}
