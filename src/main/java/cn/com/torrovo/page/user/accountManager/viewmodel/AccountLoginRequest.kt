/*
 * Passes a prepared request body to the trading API's account login call with the account's
 * region, given once directly and once inside the encoded parameters that DomainManager builds
 * from it.
 */
package cn.com.torrovo.page.user.accountManager.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.account.AccountTradeBean
import cn.com.torrovo.data.account.StAccountLoginBean
import cn.com.torrovo.util.domain.DomainManager
import okhttp3.RequestBody
import unnamed.ApiClient

suspend fun AccountLoginRequest(requestBody: RequestBody, it: AccountTradeBean): ApiResponse<StAccountLoginBean.Data> {
    return ApiClient.tradingApi().accountLoginWithAccountApi(
        requestBody,
       it.accountRegion,
        DomainManager.buildEncodedParams(ar = it.accountRegion)
    )
}
