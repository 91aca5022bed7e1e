/*
 * Fetches account equities as one AccountsEquities response from appApiService's
 * getAccountEquityList and takes no parameters.
 */
package cn.com.torrovo.page.user.accountManager.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.account.AccountsEquities
import unnamed.ApiClient

suspend fun accountsEquitiesRequest(): ApiResponse<AccountsEquities> {
    return ApiClient.appApiService().getAccountEquityList()
}
