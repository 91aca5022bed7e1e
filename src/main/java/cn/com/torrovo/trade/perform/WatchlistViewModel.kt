/*
 * Loads the user's watchlist and maps each returned symbol onto the shared product groups.
 * requestWatchlist chooses one of two endpoints by session type. Each success handler rebuilds
 * ShareDataManager.spareList from enabled group entries whose symbol matches, then either repeats
 * its request once or posts an EventBus string announcing the update. requestNum is the state that
 * limits this to one repeat: it starts at 1, is raised to 2 before the second call, and this class
 * never sets it back.
 */
package cn.com.torrovo.trade.perform

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import org.greenrobot.eventbus.EventBus
import unnamed.ShareDataManager
import unnamed.UserSession
import unnamed.cleanList
import unnamed.requestNet

class WatchlistViewModel : BaseViewModel() {

    /**
     * At 1, a count mismatch triggers a repeat; once it is 2, saProdListApi sends type "rematch".
     */
    var requestNum = 1

    private fun accountProductMyApi() {
        requestNet({
            val params = hashMapOf<String, String?>(
                "accountId" to UserSession.getAccountId()
            )
            ApiClient.tradingApi().fetchSuperAppOptionalSymbols(params)
        }, success = { response ->
            if (response.isSuccess()) {
                // Products are used only when data exists and isPopular is false; otherwise the
                // list is empty, spareList ends at size 0, the sizes match and no repeat happens.
                val list = if (response.data != null && response.data.isPopular == false) {
                    response.data.products
                } else {
                    null
                } ?: arrayListOf()

                ShareDataManager.spareList.clear()
                // This leaves the success lambda with spareList already cleared and no event
                // posted.
                if (ShareDataManager.shareProductGroups.isEmpty()) return@requestNet

                list.cleanList()

                for (product in list) {
                    for (group in ShareDataManager.shareProductGroups) {
                        val symbolList = group.symbolList
                        // A null symbolList becomes an empty list, and an empty one is skipped, so
                        // neither adds anything.
                        if (symbolList != null && symbolList.isEmpty()) continue
                        val data = symbolList ?: arrayListOf()
                        for (productGroup in data) {
                            if (productGroup.symbol == product.symbol && productGroup.enable != "0") {
                                ShareDataManager.spareList.add(productGroup)
                                // break stops at the first enabled match in this group only; a
                                // symbol found in two groups is added twice, making spareList
                                // larger than list.
                                break
                            }
                        }
                    }
                }
                // Retry once when not every returned product could be matched
                if (UserSession.isLogin() && ShareDataManager.spareList.size != list.size && requestNum == 1) {
                    // Example: 5 products with 4 matched while logged in and requestNum at 1
                    // raises it to 2 and calls again; the second pass posts the event whatever the
                    // counts.
                    requestNum++
                    accountProductMyApi()

                } else {
                    EventBus.getDefault().post("change_product_optional_product_list_update")
                }
            }
        })
    }

    private fun saProdListApi() {
        val gson = JsonObject().apply {
            // A logged-out user sends an empty account.
            addProperty("account", if (UserSession.isLogin()) UserSession.getAccountCd() else "")
            addProperty("type", if (requestNum == 1) "" else "rematch")
        }
        val body = gson.toString().toRequestBody("application/json".toMediaTypeOrNull())
        requestNet({
            ApiClient.tradeApi().getSelfOrPopularProducts(body)
        }, success = { response ->
            if (response.isSuccess()) {
                val list = if (response.data != null && response.data.isPopular == false) {
                    response.data.products
                } else {
                    null
                } ?: arrayListOf()
                ShareDataManager.spareList.clear()
                if (ShareDataManager.shareProductGroups.isEmpty()) return@requestNet

                list.cleanList()

                for (product in list) {
                    for (group in ShareDataManager.shareProductGroups) {
                        // Here a null symbolList is skipped and an empty one is just iterated with
                        // no effect.
                        val data = group.symbolList ?: continue
                        for (productGroup in data) {
                            if (productGroup.symbol == product.symbol && productGroup.enable != "0") {
                                ShareDataManager.spareList.add(productGroup)
                                break
                            }
                        }
                    }
                }
                // Retry once with "rematch" when not every returned product could be matched
                if (UserSession.isLogin() && ShareDataManager.spareList.size != list.size && requestNum == 1) {
                    requestNum++
                    saProdListApi()

                } else {
                    EventBus.getDefault().post("change_product_optional_product_list_update")
                }

            }
        })
    }
    /**
     * Logged-in copy-trading (st) accounts use the account endpoint. Everyone else,
     * including logged-out users, uses the other endpoint.
     */
    fun requestWatchlist() {
        if (UserSession.isLogin() && UserSession.isStAccount()) {
            accountProductMyApi()
        } else {
            saProdListApi()
        }
    }
}
