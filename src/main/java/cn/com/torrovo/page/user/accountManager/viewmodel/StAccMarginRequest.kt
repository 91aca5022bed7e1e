/*
 * Fetches margin entries through tradingApi's fetchAccountMargin, sending the caller's
 * stAccountToken in place of the session token.
 */
package cn.com.torrovo.page.user.accountManager.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.account.StAccMarginBean
import unnamed.ApiClient

suspend fun stAccMarginRequest(stAccountToken: String): ApiResponse<List<StAccMarginBean.Data>> {
    return ApiClient.tradingApi().fetchAccountMargin(stAccountToken)
}
