/*
 * Puts the session token and the account's acountCd, passed through StringUtils.safeString, into a
 * map, sends it to the API service's syncDemo call and returns that response.
 */
package cn.com.torrovo.page.user.accountManager.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.account.AccountTradeBean
import unnamed.ApiClient
import unnamed.StringUtils
import unnamed.UserSession

suspend fun AccountInfoRequest(it: AccountTradeBean): ApiResponse<BaseBean> {
    val map = HashMap<String, Any>()
    map["token"] = UserSession.getToken()
    map["accountId"] = StringUtils.safeString(it.acountCd)
    return ApiClient.apiService().syncDemo(map)
}
