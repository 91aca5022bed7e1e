/*
 * Loads one account's AccountDetail by sending a string map with the session token, account id and
 * server id to getAccountDetail.
 */
package cn.com.torrovo.page.user.accountManager.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.account.AccountDetail
import cn.com.torrovo.data.account.AccountTradeBean
import unnamed.ApiClient
import unnamed.StringUtils
import unnamed.UserSession

suspend fun accountDetailRequest(accountInfo: AccountTradeBean): ApiResponse<AccountDetail> {
    return ApiClient.appApiService().getAccountDetail(
        hashMapOf(
            Pair("token", UserSession.getToken()),
            Pair("accountId", StringUtils.ifNull(accountInfo.acountCd)),
            Pair("serverId", StringUtils.ifNull(accountInfo.accountServer))
        )
    )
}
