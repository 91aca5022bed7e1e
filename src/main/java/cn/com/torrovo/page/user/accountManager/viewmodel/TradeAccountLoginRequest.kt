/*
 * Sends a prepared request body to the trade API's account login call together with the account's
 * server and region, plus DomainManager's encoded parameters built from that same region, and
 * returns the typed response.
 */
package cn.com.torrovo.page.user.accountManager.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.account.AccountTradeBean
import cn.com.torrovo.data.init.TradeAccountLoginBean
import cn.com.torrovo.util.domain.DomainManager
import okhttp3.RequestBody
import unnamed.ApiClient

suspend fun TradeAccountLoginRequest(
    requestBody: RequestBody,
    it: AccountTradeBean
): ApiResponse<TradeAccountLoginBean.Data> {
    return ApiClient.tradeApi().apiTradeAccountLoginApi(
        requestBody,
        it.accountServer,
        it.accountRegion,
        DomainManager.buildEncodedParams(ar = it.accountRegion)
    )
}
